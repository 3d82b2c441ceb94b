/*
 * Text helpers that map a font name to a Typeface from the assets fonts folder, turn bracketed
 * markers such as [name] into inline images, and test whether a string parses as a decimal number.
 * All methods are static and share no state.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.math.BigDecimal;

public class TextStringUtils {
    /**
     * 根据字体名称获取对应的字体 typeface
     */
    public static Typeface getAssets(Context mContext, String face) {
        String path;
        // A null face throws NullPointerException from the string switch.
        switch (face) {
            case "zihun27hao-budingti":
                path = "fonts/1.ttf";
                break;
            case "YOUSHEhaoshenti":
                path = "fonts/2.ttf";
                break;
            case "SourceHanSerifCN-Bold":
                path = "fonts/3.otf";
                break;
            case "YouSheBiaoTiHei":
                path = "fonts/4.ttf";
                break;
            case "lixukexingshu":
                path = "fonts/5.ttf";
                break;
            case "HappyZcool-2016":
                path = "fonts/6.ttf";
                break;
            case "PangMenZhengDao":
                path = "fonts/7.ttf";
                break;
            case "PingFangSC-Regular":
                path = null;
                break;
            default:
                path = "";
                break;
        }
        // PingFangSC-Regular gives null and any unknown name gives the empty path; both return
        // null without loading a file.
        return TextUtils.isEmpty(path) ? null : TypefaceHelper.get(mContext, path);
    }

    /**
     * 匹配特定标记，显示表情图片
     *
     * @param context 上下文
     * @param str     需要显示表情图标的包含特定标识[ ]的字符串
     * @return 带表情图片的字符串
     */
    public static SpannableString ChangeFacePic2TextView(Context context, String str) {
        SpannableString spannableString = new SpannableString(str == null ? "" : str);
        if (str == null || "".equals(str)) {
            return spannableString;
        }
        try {
            int index = 0;
            int x = 0;
            int y = 0;
            while (index < str.length()) {
                // x is where the next [ is searched from and y where the next ] is searched from.
                // Example "a[ok]b": [ at 1 and ] at 4 give a span over 1 to 5; then x is 4 and y
                // is 5, no further [ exists, so the else branch steps x and y until index reaches
                // the length 6 and the loop ends.
                if (str.indexOf("[", x) != -1 && str.indexOf("]", y) != -1) {
                    int start = str.indexOf("[", x);
                    // Searching from at least start keeps end after the opening bracket, so a ]
                    // that appears before the [ is never paired with it.
                    int end = str.indexOf("]", Math.max(y, start));
                    if (end == -1) {
                        break;
                    }
                    String key = str.substring(start, end + 1);
                    // The text between the brackets is looked up through ImageUtils; a result of 0
                    // means no image, and the marker stays as plain text.
                    int value = ImageUtils.getResource(context, ImageUtils.getEmjName(key.substring(key.indexOf("[") + 1, key.indexOf("]"))));
                    if (value != 0) {
                        try {
                            Drawable drawable = context.getResources().getDrawable(value);
                            // Each image is drawn at 60 by 60 pixels whatever the text size.
                            drawable.setBounds(0, 0, 60, 60);
                            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                            spannableString.setSpan(span, start, end + 1,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                    x = end;
                    y = end + 1;
                    index = end;
                } else {
                    x += 1;
                    y += 1;
                    index = y;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    //判断一个字符串是否为数字
    public static boolean isNumeric(String str) {
        try {
            // BigDecimal accepts forms such as -3.5, +7 and 1e5 but not surrounding spaces; null
            // and empty input both throw and give false.
            BigDecimal num = new BigDecimal(str);
            String f = num.toString();
            return true;
        } catch (Exception d) {
            return false;
        }
    }


}
