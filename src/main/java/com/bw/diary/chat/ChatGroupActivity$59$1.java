package com.bw.diary.chat;

import com.bw.diary.chat.bean.GGBean;
import com.bw.diary.dialog.BanYinListFragment;

class ChatGroupActivity$59$1 implements BanYinListFragment.ProductsListListener {
    final ChatGroupActivity$59 parent;
    final BanYinListFragment publicParent;

    ChatGroupActivity$59$1(ChatGroupActivity$59 parent, BanYinListFragment banYinListFragment) {
        this.parent = parent;
        this.publicParent = banYinListFragment;
    }

    /**
     * The effect starts before the list closes, so closing the list does not stop it.
     */
    public void productsList(GGBean.NoticesBean noticesBean) {
        this.parent.activity.playEffect(noticesBean);
        this.publicParent.dismiss();
    }
}
