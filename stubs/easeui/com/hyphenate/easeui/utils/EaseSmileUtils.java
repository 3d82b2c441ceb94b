// Stand-in for EaseIMKit's EaseSmileUtils: a replacement written for this project.
// "[name]" in a text shows as the picture of the emoticon of that name (from the panel's groups).
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.bw.base.bean.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EaseSmileUtils {
    private static final Pattern CODE = Pattern.compile("\\[([^\\[\\]]+)]");
    private static final Map<String, Integer> ICONS = new HashMap<>();

    /** Called when a group is added to the emoticon panel. */
    public static void addGroup(EaseEmojiconGroupEntity group) {
        for (EaseEmojicon e : group.getEmojiconList()) {
            if (e.getName() != null && !ICONS.containsKey(e.getName())) {
                ICONS.put(e.getName(), e.getBigIcon());
            }
        }
    }

    public static Spannable getSmiledText(Context context, CharSequence text) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        Matcher m = CODE.matcher(span);
        while (m.find()) {
            Integer icon = ICONS.get(m.group(1));
            if (icon != null && icon != 0) {
                span.setSpan(new ImageSpan(context, icon), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
