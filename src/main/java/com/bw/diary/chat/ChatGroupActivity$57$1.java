package com.bw.diary.chat;

import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

class ChatGroupActivity$57$1 extends CallBackUtil.CallBackString {
    final ChatGroupActivity$57 publicParent;

    ChatGroupActivity$57$1(ChatGroupActivity$57 parent) {
        super();
        this.publicParent = parent;
    }

    public void onFailure(Call call, Exception exception) {
        exception.getMessage();
    }

    /**
     * The result code is read and discarded, so the seat removal outcome never changes the screen
     * flow.
     */
    public void onResponse(String str) {
        GsonUtils.jsonToBean(str, SuccessBean.class).getCode();
    }
}
