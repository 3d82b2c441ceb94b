/*
 * Sends messages to Android's error log, tagged OkHttp, only while enabled is true.
 */
package net.jalvovia.platform;

import android.util.Log;

public class DebugLog {

    private static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) Log.e("OkHttp", msg);
    }
}
