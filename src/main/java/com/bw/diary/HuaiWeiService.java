/*
 * Forwards each new HMS push token to the chat client's server after the base class has handled
 * it.
 */
package com.bw.diary;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;

public class HuaiWeiService  extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        EMClient.getInstance().sendHMSPushTokenToServer(token);
    }
}
