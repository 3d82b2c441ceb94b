package com.bw.diary.chat.view;

import com.bw.diary.net.okhttputil.CallBackUtil;

import okhttp3.Call;

class ChatGroupRoomActivity$47 extends CallBackUtil.CallBackString {
    final ChatGroupRoomActivity this$0;

    ChatGroupRoomActivity$47(final ChatGroupRoomActivity this$0) {
        this.this$0 = this$0;
        super();
    }

    /**
     * Failures are ignored, so the activity stays open.
     */
    @Override
    public void onFailure(final Call call, final Exception e) {
    }

    @Override
    public void onResponse(final String s) {
        // Any successful response closes the screen without reading the body.
        this.this$0.finish();
    }
}
