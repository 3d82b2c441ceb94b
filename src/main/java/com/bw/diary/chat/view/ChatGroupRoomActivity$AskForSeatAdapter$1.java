package com.bw.diary.chat.view;

import com.bw.diary.net.okhttputil.CallBackUtil;

import okhttp3.Call;

/**
 * The result of this request is not used: neither a response nor a failure changes the adapter.
 */
class ChatGroupRoomActivity$AskForSeatAdapter$1 extends CallBackUtil.CallBackString {
    final ChatGroupRoomActivity.AskForSeatAdapter this$1;

    ChatGroupRoomActivity$AskForSeatAdapter$1(final ChatGroupRoomActivity.AskForSeatAdapter this$1) {
        this.this$1 = this$1;
        super();
    }

    @Override
    public void onFailure(final Call call, final Exception e) {
    }

    @Override
    public void onResponse(final String s) {
    }
}
