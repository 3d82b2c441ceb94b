/*
 * Receives the result of the profile upload started after a direct chat login for the second
 * consultant succeeds. A failure logs its code and its message on two separate lines. A success
 * hands the user's stored mobile number to DemoHelper.updateUserInfo.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.EMValueCallBack;

class HuZhuGuangChangAdapter$26$1 implements EMValueCallBack<String> {
    /**
     * Login callback that created this object; its adapter supplies the context from which the
     * mobile number is read.
     */
    final HuZhuGuangChangAdapter$26 loginCallback;

    HuZhuGuangChangAdapter$26$1(final HuZhuGuangChangAdapter$26 loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onError(final int error, final String errorMsg) {
        LogUtils.e("\u767b\u5f55\u804a\u5929\u5934\u50cf\u8bbe\u7f6e\u5931\u8d25----" + error);
        LogUtils.e("\u767b\u5f55\u804a\u5929\u5934\u50cf\u8bbe\u7f6e\u5931\u8d25----" + errorMsg);
    }

    @Override
    public void onSuccess(final String value) {
        LogUtils.e("\u767b\u5f55\u804a\u5929\u5934\u50cf\u8bbe\u7f6e\u6210\u529f\uff01");
        // The context is read through loginCallback.adapter when the upload completes.
        DemoHelper.getInstance().updateUserInfo(UserHelper.getUserMobile(this.loginCallback.adapter.context));
    }
}
