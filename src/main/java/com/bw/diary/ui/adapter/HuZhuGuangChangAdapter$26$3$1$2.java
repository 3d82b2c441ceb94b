/*
 * Runnable that the register-then-log-in path posts to the UI thread to open a chat with the
 * header's second consultant.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.im.chat.ac.ChatActivity;

class HuZhuGuangChangAdapter$26$3$1$2 implements Runnable {
    final HuZhuGuangChangAdapter$26$3$1 this$3;

    HuZhuGuangChangAdapter$26$3$1$2(final HuZhuGuangChangAdapter$26$3$1 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void run() {
        // It reads cid, status, messages and offline_messages from index 1 of the pourout
        // consultants list, so that list needs at least two entries.
        ChatActivity.actionStart(this.this$3.this$2.this$1.this$0.context, this.this$3.this$2.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(1).cid, 1, "2", this.this$3.this$2.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(1).status, this.this$3.this$2.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(1).messages, this.this$3.this$2.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(1).offline_messages);
    }
}
