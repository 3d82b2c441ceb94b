/*
 * Stand-in for the Umeng common/analytics SDK (com.umeng.commonsdk.utils), written for this
 * project.
 */
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;

public final class UMUtils {

    private UMUtils() {
    }

    /** Whether this process is the app's main process (named after the package). */
    public static boolean isMainProgress(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
