/*
 * Parses raw lyric text into LrcRow entries after dropping carriage returns. Any "-->" selects SRT
 * mode, which reads one start time and its text from each blank-line-separated block. Otherwise,
 * each leading time tag on a line becomes a row carrying the rest of the line. Both paths convert
 * times to milliseconds through millis, and the list is sorted by start time before returning.
 */
package com.bw.diary.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads lyrics in LRC form ("[01:02.50]text", several tags on a line allowed, lines without a
 * time tag skipped) or subtitles in SRT form ("00:01:02,500 --> ..." followed by the text), into
 * rows sorted by time.
 */
public class DefaultLrcBuilder implements ILrcBuilder {

    private static final Pattern LRC_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");
    private static final Pattern SRT_TIME = Pattern.compile("(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->");

    @Override
    public List<LrcRow> getLrcRows(String rawLrc) {
        List<LrcRow> rows = new ArrayList<>();
        if (rawLrc == null) {
            return rows;
        }
        String text = rawLrc.replace("\r", "");
        if (text.contains("-->")) {
            for (String block : text.split("\n\\s*\n")) {
                Matcher m = SRT_TIME.matcher(block);
                if (!m.find()) {
                    continue;
                }
                // 00:01:02,500 gives 0 + 60000 + 2000 + 500 = 62500 ms.
                long time = Long.parseLong(m.group(1)) * 3600000 + Long.parseLong(m.group(2)) * 60000
                        + Long.parseLong(m.group(3)) * 1000 + millis(m.group(4));
                int lineEnd = block.indexOf('\n', m.end());
                // The text starts on the line after the timestamp line. Multi-line text is joined
                // with spaces, and a block with only a timestamp gives an empty row.
                String content = lineEnd < 0 ? "" : block.substring(lineEnd + 1).trim().replace("\n", " ");
                rows.add(new LrcRow(time, content));
            }
        } else {
            for (String line : text.split("\n")) {
                Matcher m = LRC_TAG.matcher(line);
                List<Long> times = new ArrayList<>();
                int end = 0;
                // Only tags packed at the start of the line count: "[00:01.00][00:05.00]hi" gives
                // two rows of "hi", while a tag after text stops the loop and stays in the
                // content.
                while (m.find() && m.start() == end) {
                    times.add(Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000
                            + (m.group(3) == null ? 0 : millis(m.group(3))));
                    end = m.end();
                }
                // A line with no leading tag leaves times empty, so it adds no row.
                String content = line.substring(end).trim();
                for (long time : times) {
                    rows.add(new LrcRow(time, content));
                }
            }
        }
        // The sort is stable, so rows with equal times keep their input order.
        Collections.sort(rows);
        return rows;
    }

    /** "5" → 500, "50" → 500, "500" → 500. */
    private static long millis(String fraction) {
        // Pads with zeros and keeps three digits, so extra digits are cut: "1234" gives 123.
        String digits = (fraction + "00").substring(0, 3);
        return Long.parseLong(digits);
    }
}
