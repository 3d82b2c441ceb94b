package com.bw.diary.utils;

import android.app.Activity;

/**
 * Hides the soft keyboard; KeyboardUtils does the work.
 */
public class SoftInputUtils {

    public static void hideSoftInput(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
