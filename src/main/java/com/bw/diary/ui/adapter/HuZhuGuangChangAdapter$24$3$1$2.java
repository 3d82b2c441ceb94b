/*
 * Runnable that the register-then-log-in path posts to the UI thread to open a chat with the
 * adapter header's first consultant.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.im.chat.ac.ChatActivity;

class HuZhuGuangChangAdapter$24$3$1$2 implements Runnable {
    final HuZhuGuangChangAdapter$24$3$1 this$3;

    HuZhuGuangChangAdapter$24$3$1$2(final HuZhuGuangChangAdapter$24$3$1 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void run() {
        // It reads index 0 of the pourout consultants list four times, for cid, status, messages
        // and offline_messages, so the list needs at least one entry when this runs.
        ChatActivity.actionStart(this.this$3.this$2.this$1.this$0.context, this.this$3.this$2.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(0).cid, 1, "2", this.this$3.this$2.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(0).status, this.this$3.this$2.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(0).messages, this.this$3.this$2.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(0).offline_messages);
    }
}
