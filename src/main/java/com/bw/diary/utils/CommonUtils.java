/*
 * Null-safe string helpers that turn null or empty text into "", plus shared animation timing
 * constants.
 */
package com.bw.diary.utils;

import android.text.TextUtils;

/***
 * 功能：工具类
 *
 */

public class CommonUtils {

    //平移效果
    public static final int Animation_Time = 800;
    public static final int GIF_Animation_Time = 2500;
    public static final int ANIMATION_TIME_WAIT = 2000;//平移等待时间

    /***
     * 获取非空字符串
     * @param text
     * @return
     */
    public static String getStr(String text) {
        // Never returns null: both null and "" give "".
        return TextUtils.isEmpty(text) ? "" : text;
    }

    /***
     * 获取非空字符串
     * @param text
     * @return
     */
    public static String getStr(CharSequence text) {
        return TextUtils.isEmpty(text) ? "" : text.toString();
    }

    public static String getStr(String text, String preStr) {
        // Falls back to preStr, itself null-checked: getStr(null, "x") gives "x", getStr(null,
        // null) gives "".
        return TextUtils.isEmpty(text) ? getStr(preStr) : text;
    }
}
