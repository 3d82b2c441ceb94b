/*
 * Runnable that opens a chat with the adapter header's first consultant. It is posted when the
 * first chat login fails with code 200.
 */
package com.bw.diary.ui.adapter;

import com.bw.diary.im.chat.ac.ChatActivity;

class HuZhuGuangChangAdapter$24$4 implements Runnable {
    final HuZhuGuangChangAdapter$24 this$1;

    HuZhuGuangChangAdapter$24$4(final HuZhuGuangChangAdapter$24 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        // It needs at least one entry in the pourout consultants list, since every value comes
        // from index 0.
        ChatActivity.actionStart(this.this$1.this$0.context, this.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(0).cid, 1, "2", this.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(0).status, this.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(0).messages, this.this$1.this$0.mainHeaderBean.data.pourout.consultants.get(0).offline_messages);
    }
}
