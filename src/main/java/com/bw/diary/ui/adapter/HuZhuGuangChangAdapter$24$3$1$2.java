package com.bw.diary.ui.adapter;

import com.bw.diary.im.chat.ac.ChatActivity;

/**
 * Opens the chat screen with the first consultant once the login retried after registration
 * succeeds. It is run through the activity's UI thread, like the direct-login runnable.
 */
class HuZhuGuangChangAdapter$24$3$1$2 implements Runnable {
    final HuZhuGuangChangAdapter$24$3$1 retryLoginCallback;

    HuZhuGuangChangAdapter$24$3$1$2(final HuZhuGuangChangAdapter$24$3$1 retryLoginCallback) {
        this.retryLoginCallback = retryLoginCallback;
    }

    @Override
    public void run() {
        // Uses the same arguments as the direct path, reached through the retry, register and
        // login callbacks. Consultants must hold at least one entry when this runs, or get(0)
        // throws.
        ChatActivity.actionStart(this.retryLoginCallback.registerCallback.loginCallback.adapter.context, this.retryLoginCallback.registerCallback.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(0).cid, 1, "2", this.retryLoginCallback.registerCallback.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(0).status, this.retryLoginCallback.registerCallback.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(0).messages, this.retryLoginCallback.registerCallback.loginCallback.adapter.mainHeaderBean.data.pourout.consultants.get(0).offline_messages);
    }
}
