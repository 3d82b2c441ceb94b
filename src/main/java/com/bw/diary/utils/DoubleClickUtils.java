package com.bw.diary.utils;

import app.ui.widget.FastClickGuard;

/**
 * Guards against a quick second tap; FastClickGuard keeps the click times.
 */
public class DoubleClickUtils {

    /**
     * True when the previous call came less than 1.5 s ago.
     */
    public static boolean isFastDoubleClick() {
        return FastClickGuard.isFastClick();
    }
}
