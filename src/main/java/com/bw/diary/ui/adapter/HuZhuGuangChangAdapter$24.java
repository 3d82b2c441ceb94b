/*
 * Login callback for chat access to the first consultant in the adapter's header data. onSuccess
 * loads groups and conversations and uploads the user's nickname, avatar, phone and head widget as
 * their chat profile. It then posts the chat screen start to the UI thread. onError branches on
 * the code: 204 sends a registration request whose reply drives a second login through a nested
 * callback chain, and 200 opens the chat screen directly. Other codes are only logged. Every
 * nested callback reaches the adapter through the field kept here.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ExtBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

class HuZhuGuangChangAdapter$24 implements EMCallBack {
    final HuZhuGuangChangAdapter adapter;

    HuZhuGuangChangAdapter$24(final HuZhuGuangChangAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onError(final int code, final String message) {
        LogUtils.e("\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668\u5931\u8d25\uff01" + code);
        // Example: code 204 calls registeredHxUser, and a reply parsed with code 200 then logs in
        // again with a new retry login callback.
        if (code == 204) {
            // register the chat account first, then log in again
            AppNetApi.registeredHxUser(new HuZhuGuangChangAdapter$24$3(this));
        } else if (code == 200) {
            // With code 200, the chat screen opens without the group, conversation or profile
            // steps of onSuccess.
            this.adapter.activity.runOnUiThread(new HuZhuGuangChangAdapter$24$4(this));
        }
    }

    @Override
    public void onProgress(final int progress, final String status) {
    }

    @Override
    public void onSuccess() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
        LogUtils.e("\u767b\u5f55\u804a\u5929\u670d\u52a1\u5668\u6210\u529f\uff01");
        final EMUserInfo emUserInfo = new EMUserInfo();
        emUserInfo.setUserId(EMClient.getInstance().getCurrentUser());
        emUserInfo.setNickname(UserHelper.getUserName(this.adapter.context));
        emUserInfo.setAvatarUrl(UserHelper.getUserBean(this.adapter.context).user.avatar);
        emUserInfo.setPhoneNumber(UserHelper.getUserMobile(this.adapter.context));
        final ExtBean extBean = new ExtBean();
        extBean.widget = UserHelper.getUserBean(this.adapter.context).user.head_widget.widget;
        extBean.widget_id = UserHelper.getUserBean(this.adapter.context).user.head_widget.widget_id;
        emUserInfo.setExt(GsonUtils.beanToJson(extBean));
        // The upload result arrives in a separate result callback. The chat screen start below is
        // posted without waiting for it.
        EMClient.getInstance().userInfoManager().updateOwnInfo(emUserInfo, new HuZhuGuangChangAdapter$24$1(this));
        this.adapter.activity.runOnUiThread(new HuZhuGuangChangAdapter$24$2(this));
    }
}
