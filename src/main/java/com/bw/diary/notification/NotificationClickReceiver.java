package com.bw.diary.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bw.diary.manager.ActivityManager;

/**
 * A tap on the playback notification: brings the screen that was last on top back to the front,
 * or starts the app when none is open.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Activity top = ActivityManager.getInstance().getTopActivity();
        Intent open = top != null ? new Intent(context, top.getClass())
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (open == null) {
            return;
        }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(open);
    }
}
