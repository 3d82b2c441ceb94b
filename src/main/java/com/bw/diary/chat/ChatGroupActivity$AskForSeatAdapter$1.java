package com.bw.diary.chat;

import com.bw.diary.net.okhttputil.CallBackUtil;

import okhttp3.Call;

class ChatGroupActivity$AskForSeatAdapter$1 extends CallBackUtil.CallBackString {
    final ChatGroupActivity.AskForSeatAdapter parent;

    ChatGroupActivity$AskForSeatAdapter$1(ChatGroupActivity.AskForSeatAdapter parent) {
        super();
        this.parent = parent;
    }

    /**
     * Both outcomes are ignored; the request's result never changes the adapter.
     */
    public void onFailure(Call call, Exception e) {
    }

    public void onResponse(String str) {
    }
}
