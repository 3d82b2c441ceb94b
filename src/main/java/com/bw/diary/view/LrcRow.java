package com.bw.diary.view;

/**
 * 一行歌词: the text and the time (ms) it starts at.
 */
public class LrcRow implements Comparable<LrcRow> {

    public long startTime;
    public String content;

    public LrcRow(long startTime, String content) {
        this.startTime = startTime;
        this.content = content;
    }

    @Override
    public int compareTo(LrcRow other) {
        return Long.compare(startTime, other.startTime);
    }
}
