package com.bw.diary.im.chat.widget;

import android.app.Activity;

import com.bw.diary.utils.SoftHideKeyBoardUtil;

/**
 * Keeps a screen's content above the soft keyboard: SoftHideKeyBoardUtil without a view to hide.
 */
public class AutoFitKeyBoardUtil {
    private static final AutoFitKeyBoardUtil INSTANCE = new AutoFitKeyBoardUtil();

    public static AutoFitKeyBoardUtil getInstance() {
        return INSTANCE;
    }

    /** Call after setContentView. */
    public void assistActivity(Activity activity) {
        SoftHideKeyBoardUtil.assistActivity(activity, null);
    }
}
