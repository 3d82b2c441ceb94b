package com.bw.diary.ui.adapter;

import com.bw.diary.im.chat.ac.ChatActivity;

/**
 * Opens the chat screen with the second consultant when the first login's onError reports code
 * 200. Its body matches the success-path runnable.
 */
class HuZhuGuangChangAdapter$26$4 implements Runnable {
    final HuZhuGuangChangAdapter$26 loginCallback;

    HuZhuGuangChangAdapter$26$4(final HuZhuGuangChangAdapter$26 loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        // Needs at least two consultants when it runs, or get(1) throws IndexOutOfBoundsException.
        ChatActivity.actionStart(this.loginCallback.adapter.context, this.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(1).cid, 1, "2", this.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(1).status, this.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(1).messages, this.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(1).offline_messages);
    }
}
