// Stand-in for EaseCallKit's EaseCallFloatWindow (the floating window of a running call): a
// replacement written for this project. No call runs here, so it never shows.
package com.hyphenate.easecallkit.base;

import android.content.Context;

public class EaseCallFloatWindow {
    private static final EaseCallFloatWindow INSTANCE = new EaseCallFloatWindow();

    public static EaseCallFloatWindow getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isShowing() {
        return false;
    }
}
