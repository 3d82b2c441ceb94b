/*
 * Handles the server reply to the registration request sent when the first login for the second
 * consultant fails with code 204. If the parsed code in the body is 200, it starts a new chat
 * login. That login uses the stored mobile number as user name and MD5.encrypt2md5 of that number
 * as password. Any other parsed code shows a login-failure toast, and a network failure shows a
 * retry toast.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.chat.EMClient;
import android.widget.Toast;

import okhttp3.Call;

class HuZhuGuangChangAdapter$26$3 extends CallBackUtil.CallBackString {
    final HuZhuGuangChangAdapter$26 loginCallback;

    HuZhuGuangChangAdapter$26$3(final HuZhuGuangChangAdapter$26 loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onFailure(final Call call, final Exception e) {
        Toast.makeText(this.loginCallback.adapter.context, "网络错误，请重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(final String response) {
        if (GsonUtils.jsonToBean(response, SuccessBean.class).getCode() == 200) {
            // The mobile number is read twice from UserHelper: once as the user name, once as the
            // input to the password derivation.
            EMClient.getInstance().login(UserHelper.getUserMobile(this.loginCallback.adapter.context), MD5.encrypt2md5(UserHelper.getUserMobile(this.loginCallback.adapter.context)), new HuZhuGuangChangAdapter$26$3$1(this));
        } else {
            Toast.makeText(this.loginCallback.adapter.context, "登录聊天服务器失败", Toast.LENGTH_SHORT).show();
        }
    }
}
