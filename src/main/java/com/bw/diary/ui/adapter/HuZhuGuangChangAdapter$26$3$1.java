/*
 * Completes the second chat login for the second consultant, made after the chat account was
 * registered. On success it loads groups and conversations into the chat client and builds the
 * user's own profile from locally stored user data. It then uploads that profile with a result
 * callback and posts the chat screen opening to the UI thread. The upload result is not awaited
 * before the screen is queued. A failed second login is only logged.
 */
package com.bw.diary.ui.adapter;

import android.util.Log;

import com.bw.diary.net.okhttputil.bean.ExtBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

class HuZhuGuangChangAdapter$26$3$1 implements EMCallBack {
    /**
     * Register callback whose loginCallback.adapter provides the context and the activity used
     * below.
     */
    final HuZhuGuangChangAdapter$26$3 registerCallback;

    HuZhuGuangChangAdapter$26$3$1(final HuZhuGuangChangAdapter$26$3 registerCallback) {
        this.registerCallback = registerCallback;
    }

    @Override
    public void onError(final int code, final String message) {
        LogUtils.e("\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668\u5931\u8d25\uff01");
    }

    @Override
    public void onProgress(final int progress, final String status) {
    }

    @Override
    public void onSuccess() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        Log.d("main", "\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668\u6210\u529f\uff01");
        final EMUserInfo emUserInfo = new EMUserInfo();
        // The profile is keyed by whichever user the chat client now reports as current, that is,
        // the account this login just signed in.
        emUserInfo.setUserId(EMClient.getInstance().getCurrentUser());
        emUserInfo.setNickname(UserHelper.getUserName(this.registerCallback.loginCallback.adapter.context));
        emUserInfo.setAvatarUrl(UserHelper.getUserBean(this.registerCallback.loginCallback.adapter.context).user.avatar);
        emUserInfo.setPhoneNumber(UserHelper.getUserMobile(this.registerCallback.loginCallback.adapter.context));
        final ExtBean extBean = new ExtBean();
        // widget and widget_id come from user.head_widget. A null user bean, user or head_widget
        // throws NullPointerException here, before any upload starts.
        extBean.widget = UserHelper.getUserBean(this.registerCallback.loginCallback.adapter.context).user.head_widget.widget;
        extBean.widget_id = UserHelper.getUserBean(this.registerCallback.loginCallback.adapter.context).user.head_widget.widget_id;
        // The widget pair travels in the profile's ext field as a JSON string built by GsonUtils.
        emUserInfo.setExt(GsonUtils.beanToJson(extBean));
        EMClient.getInstance().userInfoManager().updateOwnInfo(emUserInfo, new HuZhuGuangChangAdapter$26$3$1$1(this));
        // Queued right after the upload starts, without waiting for its callback.
        this.registerCallback.loginCallback.adapter.activity.runOnUiThread(new HuZhuGuangChangAdapter$26$3$1$2(this));
    }
}
