package com.bw.diary.ui.adapter;

import com.bw.diary.im.chat.ac.ChatActivity;

/**
 * Opens the chat screen with the first consultant when the first login's onError reports code 200.
 * Its body matches the success-path runnable.
 */
class HuZhuGuangChangAdapter$24$4 implements Runnable {
    final HuZhuGuangChangAdapter$24 loginCallback;

    HuZhuGuangChangAdapter$24$4(final HuZhuGuangChangAdapter$24 loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        // Needs at least one consultant when it runs, or get(0) throws IndexOutOfBoundsException.
        ChatActivity.actionStart(this.loginCallback.adapter.context, this.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(0).cid, 1, "2", this.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(0).status, this.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(0).messages, this.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(0).offline_messages);
    }
}
