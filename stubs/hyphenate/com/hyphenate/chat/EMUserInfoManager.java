// Stand-in for Easemob's com.hyphenate.chat.EMUserInfoManager: a replacement written for this project.
// Profiles are kept by the in-process IM, one per account.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMUserInfoManager {
    private final EMClient client;

    EMUserInfoManager(EMClient client) {
        this.client = client;
    }

    /** Saves the signed-in account's profile; the answer is the saved profile as JSON. */
    public void updateOwnInfo(EMUserInfo info, EMValueCallBack<String> callback) {
        String me = client.getCurrentUser();
        if (me == null) {
            callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        EMUserInfo saved = info.copy();
        saved.setUserId(me);
        synchronized (EMServer.INSTANCE) {
            EMServer.INSTANCE.userInfos.put(me, saved);
        }
        callback.onSuccess(saved.toString());
    }

    /** The saved profiles of those of {@code userIds} that have one. */
    public void fetchUserInfoByAttribute(String[] userIds, EMUserInfo.EMUserInfoType[] attributes,
                                         EMValueCallBack<Map<String, EMUserInfo>> callback) {
        if (client.getCurrentUser() == null) {
            callback.onError(EMError.USER_NOT_LOGIN, "User is not logged in");
            return;
        }
        Map<String, EMUserInfo> result = new HashMap<>();
        synchronized (EMServer.INSTANCE) {
            for (String id : userIds) {
                EMUserInfo info = EMServer.INSTANCE.userInfos.get(id);
                if (info != null) {
                    result.put(id, info.copy());
                }
            }
        }
        callback.onSuccess(result);
    }
}
