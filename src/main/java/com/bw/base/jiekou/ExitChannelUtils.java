/*
 * Holds one ExitChannleListener in a lazily created shared instance, so one part of the app can
 * register the listener and another can fetch it later with getExitChannel.
 */
package com.bw.base.jiekou;

import android.content.Context;

public class ExitChannelUtils {

    public ExitChannleListener exitChannleListener;

    public void setExitChannel(ExitChannleListener exitChannleListener) {
        this.exitChannleListener = exitChannleListener;
    }

    public ExitChannleListener getExitChannel() {
        return exitChannleListener;
    }


    private static ExitChannelUtils instance;

    public static ExitChannelUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (ExitChannelUtils.class) {
                if (instance == null) {
                    instance = new ExitChannelUtils();
                }
            }
        }
        return instance;
    }

}
