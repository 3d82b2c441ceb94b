/*
 * Stand-in for the Umeng common/analytics SDK (com.umeng.commonsdk), a plain stand-in written for
 * this project: keeps the settings; nothing is sent anywhere and no OAID is available.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sLogEnabled;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static boolean isDebugLog() {
        return sLogEnabled;
    }

    /** Nothing is sent, so the key and channel are not needed. */
    public static void preInit(Context context, String appKey, String channel) {
    }

    /** Nothing is sent, so the key and channel are not needed. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    /** There is no OAID service here: the listener gets null. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            listener.onGetOaid(null);
        }
    }
}
