/*
 * Wraps the greenrobot default EventBus so a Context is registered or unregistered at most once.
 */
package com.bw.diary.event;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Context mContext) {
        // EventBus throws when a subscriber registers twice, so this check makes repeated calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(mContext)) {
            EventBus.getDefault().register(mContext);
        }
    }

    public static void unregister(Context mContext) {
        if (EventBus.getDefault().isRegistered(mContext)) {
            EventBus.getDefault().unregister(mContext);
        }
    }
}
