// Stand-in for EaseCallKit's EaseCallKitListener: a replacement written for this project.
package com.hyphenate.easecallkit.base;

import android.content.Context;

import com.hyphenate.easecallkit.EaseCallKit;

import org.json.JSONObject;

public interface EaseCallKitListener {
    void onEndCallWithReason(EaseCallType callType, String channelName, EaseCallEndReason reason, long callTime);

    void onInviteUsers(Context context, String[] users, JSONObject ext);

    void onReceivedCall(EaseCallType callType, String fromUserId, JSONObject ext);

    void onCallError(EaseCallKit.EaseCallError type, int errorCode, String description);

    void onInViteCallMessageSent();

    default void onGenerateToken(String userId, String channelName, String appKey, EaseCallKitTokenCallback callback) {
    }

    default void onRemoteUserJoinChannel(String channelName, String userName, int uid, EaseGetUserAccountCallback callback) {
    }
}
