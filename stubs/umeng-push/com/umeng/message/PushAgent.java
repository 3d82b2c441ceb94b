/*
 * Stand-in for the Umeng push SDK (UPush API, com.umeng.message), a plain stand-in written for this
 * project: there is no push service, so registration, the switch, aliases and tags all report
 * failure ("push unavailable"). A message arrives only when the host, standing in for the push
 * service, delivers one (the start command's push: step): it reaches the app's message handler
 * and then, tapped, its notification click handler.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushSettingCallback;
import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.common.inter.ITagManager;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class PushAgent {

    private static final String ERROR_CODE = "-1";
    private static final String UNAVAILABLE = "push unavailable";
    private static PushAgent sInstance;

    private final TagManager mTagManager = new TagManager();
    private UmengMessageHandler mMessageHandler;
    private UmengNotificationClickHandler mClickHandler;

    public static void setup(Context context, String appKey, String messageSecret) {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void register(UPushRegisterCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_CODE, UNAVAILABLE);
        }
    }

    public void enable(UPushSettingCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_CODE, UNAVAILABLE);
        }
    }

    public void addAlias(String alias, String type, UPushAliasCallback callback) {
        aliasFailed(callback);
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        aliasFailed(callback);
    }

    public void deleteAlias(String alias, String type, UPushAliasCallback callback) {
        aliasFailed(callback);
    }

    private static void aliasFailed(UPushAliasCallback callback) {
        if (callback != null) {
            callback.onMessage(false, UNAVAILABLE);
        }
    }

    public TagManager getTagManager() {
        return mTagManager;
    }

    /** No vendor channel hands out a token here. */
    public void setThirdTokenCallback(UPushThirdTokenCallback callback) {
    }

    public void onAppStart() {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void setNotificationOnForeground(boolean show) {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        mClickHandler = handler;
    }

    /**
     * The push service's part: a notification message (its JSON body) arrives, then the user taps
     * it, which opens the app. Handlers not yet registered are not asked.
     */
    public void deliver(Context context, String json) throws JSONException {
        UMessage message = new UMessage(new JSONObject(json));
        if (mMessageHandler != null) {
            mMessageHandler.dealWithNotificationMessage(context, message);
        }
        if (mClickHandler != null) {
            mClickHandler.launchApp(context, message);
        }
    }

    public static class TagManager {

        public void addTags(UPushTagCallback<ITagManager.Result> callback, String... tags) {
            callback.onMessage(false, new ITagManager.Result("fail", UNAVAILABLE));
        }

        public void deleteTags(UPushTagCallback<ITagManager.Result> callback, String... tags) {
            callback.onMessage(false, new ITagManager.Result("fail", UNAVAILABLE));
        }

        public void getTags(UPushTagCallback<List<String>> callback) {
            callback.onMessage(false, Collections.emptyList());
        }
    }
}
