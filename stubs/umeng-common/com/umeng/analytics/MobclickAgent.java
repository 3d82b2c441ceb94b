/*
 * Stand-in for the Umeng common/analytics SDK (com.umeng.analytics), a plain stand-in written for
 * this project: events are not sent anywhere; with UMConfigure's log on they are written to the
 * log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public final class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL
    }

    private MobclickAgent() {
    }

    /** Pages are not collected here. */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
        log(eventId, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log(eventId, label);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        log(eventId, map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        log(eventId, map + " value=" + value);
    }

    private static void log(String eventId, Object detail) {
        if (UMConfigure.isDebugLog()) {
            Log.d("MobclickAgent", "event " + eventId + (detail != null ? " " + detail : ""));
        }
    }
}
