/*
 * Supplies image-message rows to the message list. isForViewType accepts only items of type IMAGE,
 * getEaseChatRow builds a MyEaseChatRowImage for the sent or received side, and createViewHolder
 * wraps the row in a MyEaseImageViewHolder bound to the click listener.
 */
package com.bw.diary.chat.chatview;

import android.view.View;
import android.view.ViewGroup;

import com.bw.diary.utils.LogUtils;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;

public class MyEaseImageAdapterDelegate extends MyEaseMessageAdapterDelegate<EMMessage, MyEaseChatRowViewHolder> {
    
    public MyEaseImageAdapterDelegate() {
        super();
    }
    
    public MyEaseImageAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        super(itemClickListener, itemStyle);
    }
    
    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // This log runs on every type check, including checks for messages that are not images.
        LogUtils.e("环信发送图片");
        return item.getType() == EMMessage.Type.IMAGE;
    }

    @Override
    protected MyEaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        MyEaseChatRowImage rowImage = new MyEaseChatRowImage(parent.getContext(), isSender);
        return rowImage;
    }

    @Override
    protected MyEaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        return new MyEaseImageViewHolder(view, itemClickListener);
    }


}
