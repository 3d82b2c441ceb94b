package com.bw.diary.chat;

import com.bw.diary.chat.bean.GGBean;
import com.bw.diary.dialog.BanYinListFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

class ChatGroupActivity$59 extends CallBackUtil.CallBackString {
    final ChatGroupActivity activity;

    ChatGroupActivity$59(ChatGroupActivity chatGroupActivity) {
        this.activity = chatGroupActivity;
    }

    /**
     * A non-200 code shows no list and gives no feedback.
     */
    public void onResponse(String str) {
        GGBean gGBean = GsonUtils.jsonToBean(str, GGBean.class);
        if (gGBean.getCode() == 200) {
            BanYinListFragment newInstance = BanYinListFragment.newInstance(gGBean.getData());
            newInstance.show(this.activity.getSupportFragmentManager(), "banyin");
            // The listener is attached after show() and keeps the fragment so it can dismiss it.
            newInstance.setProductsListListener(new ChatGroupActivity$59$1(this, newInstance));
        }
    }

    /**
     * Failures are ignored, so nothing is shown.
     */
    public void onFailure(Call call, Exception exception) {
    }
}
