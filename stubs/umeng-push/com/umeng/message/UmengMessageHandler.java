/*
 * Stand-in for the Umeng push SDK (UPush API, com.umeng.message), written for this project: what
 * happens to a received message. The stand-in receives none.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage message) {
    }

    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    /** null: no notification of the handler's own. */
    public Notification getNotification(Context context, UMessage message) {
        return null;
    }
}
