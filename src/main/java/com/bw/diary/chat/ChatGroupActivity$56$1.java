package com.bw.diary.chat;

import android.text.TextUtils;

import com.bw.diary.dialog.ProductsListFragment;
import com.bw.diary.net.okhttputil.bean.ProductsBean;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

class ChatGroupActivity$56$1 implements ProductsListFragment.ProductsListListener {
    final ChatGroupActivity$56 parent;
    final ProductsListFragment publicParent;

    ChatGroupActivity$56$1(ChatGroupActivity$56 parent, ProductsListFragment productsListFragment) {
        this.parent = parent;
        this.publicParent = productsListFragment;
    }

    /**
     * Broadcasts the chosen product to the group as a "product" command message, closes the list,
     * then loads that product for this group locally.
     */
    public void productsList(ProductsBean.Products products) {
        EMMessage sendMessage = EMMessage.createSendMessage(EMMessage.Type.CMD);
        sendMessage.setChatType(EMMessage.ChatType.GroupChat);
        sendMessage.setAttribute("goodId", products.id);
        sendMessage.setAttribute("littleGroupId", this.parent.activity.id + "");
        sendMessage.setAttribute("mode", products.mode + "");
        EMCmdMessageBody eMCmdMessageBody = new EMCmdMessageBody("product");
        sendMessage.setTo(this.parent.activity.groupId);
        sendMessage.addBody(eMCmdMessageBody);
        this.parent.activity.send(sendMessage);
        this.publicParent.dismiss();
        // Unlike the "mode" attribute above, a null or empty mode is passed here as an empty
        // string.
        this.parent.activity.getGroupGoods(products.id, !TextUtils.isEmpty(products.mode) ? products.mode : "");
    }
}
