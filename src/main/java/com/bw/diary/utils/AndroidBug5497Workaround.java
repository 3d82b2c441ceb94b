package com.bw.diary.utils;

import android.app.Activity;

/**
 * Resizes a full-screen activity's content above the soft keyboard (Android issue 5497);
 * SoftHideKeyBoardUtil does the work.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        SoftHideKeyBoardUtil.assistActivity(activity, null);
    }
}
