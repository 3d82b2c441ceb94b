// Stand-in for Easemob's com.hyphenate.chat.EMPushManager: a replacement written for this project.
// There is no push service here: enabling offline push only needs a signed-in user, and binding a
// device token reports that push is not available.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

public class EMPushManager {
    private final EMClient client;

    EMPushManager(EMClient client) {
        this.client = client;
    }

    public void enableOfflinePush() throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
    }

    public void bindDeviceToken(String notifierName, String deviceToken, EMCallBack callback) {
        callback.onError(EMError.GENERAL_ERROR, "Push is not available");
    }
}
