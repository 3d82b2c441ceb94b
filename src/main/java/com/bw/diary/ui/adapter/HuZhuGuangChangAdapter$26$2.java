/*
 * Runnable that opens a chat screen with the second consultant of the adapter's header data when
 * run on the UI thread.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.im.chat.ac.ChatActivity;

class HuZhuGuangChangAdapter$26$2 implements Runnable {
    final HuZhuGuangChangAdapter$26 this$1;

    HuZhuGuangChangAdapter$26$2(final HuZhuGuangChangAdapter$26 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        // Every argument comes from index 1 of the pourout consultants list, so that list must
        // hold at least two entries. The 1 and "2" are passed through unchanged.
        ChatActivity.actionStart(this.this$1.this$0.context, this.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(1).cid, 1, "2", this.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(1).status, this.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(1).messages, this.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(1).offline_messages);
    }
}
