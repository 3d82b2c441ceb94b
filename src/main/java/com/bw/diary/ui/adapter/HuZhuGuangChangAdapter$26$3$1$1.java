package com.bw.diary.ui.adapter;

import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.EMValueCallBack;

/**
 * Handles the profile-upload result on the register-then-login path for the second consultant.
 * Errors are ignored. A success passes the user's mobile number to DemoHelper.updateUserInfo and
 * then writes a log line.
 */
class HuZhuGuangChangAdapter$26$3$1$1 implements EMValueCallBack<String> {
    final HuZhuGuangChangAdapter$26$3$1 retryLoginCallback;

    HuZhuGuangChangAdapter$26$3$1$1(final HuZhuGuangChangAdapter$26$3$1 retryLoginCallback) {
        this.retryLoginCallback = retryLoginCallback;
    }

    @Override
    public void onError(final int error, final String errorMsg) {
    }

    @Override
    public void onSuccess(final String value) {
        // The context is reached through three links: retry login, then register callback, then
        // the original login callback's adapter.
        DemoHelper.getInstance().updateUserInfo(UserHelper.getUserMobile(this.retryLoginCallback.registerCallback.loginCallback.adapter.context));
        LogUtils.e("\u767b\u5f55\u804a\u5929\u5934\u50cf\u8bbe\u7f6e\u6210\u529f\uff01");
    }
}
