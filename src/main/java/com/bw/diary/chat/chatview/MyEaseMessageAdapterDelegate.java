/*
 * Each delegate builds the rows and holders for one kind of message. onCreateViewHolder asks the
 * subclass for the row view, makes it span the parent's width with a wrap-content height, and
 * wraps it in the subclass's holder. The holder gets the delegate's click listener. With the
 * no-argument constructor, that listener and the style stay null, and the holder's onBubbleClick
 * checks for a null listener.
 */
package com.bw.diary.chat.chatview;

import android.view.ViewGroup;

import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.model.styles.EaseMessageListItemStyle;

/**
 * One kind of row of a MyEaseBaseDelegateAdapter: which messages it shows (isForViewType), the row
 * (getEaseChatRow) and its holder (createViewHolder).
 */
public abstract class MyEaseMessageAdapterDelegate<T, VH extends MyEaseChatRowViewHolder> {
    protected MessageListItemClickListener itemClickListener;
    protected EaseMessageListItemStyle itemStyle;

    public MyEaseMessageAdapterDelegate() {
    }

    public MyEaseMessageAdapterDelegate(MessageListItemClickListener itemClickListener, EaseMessageListItemStyle itemStyle) {
        this.itemClickListener = itemClickListener;
        this.itemStyle = itemStyle;
    }

    public abstract boolean isForViewType(T item, int position);

    protected abstract MyEaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender);

    protected abstract VH createViewHolder(android.view.View view, MessageListItemClickListener itemClickListener);

    /**
     * isSender is passed straight to getEaseChatRow, so the subclass picks the sent or received
     * layout.
     */
    public VH onCreateViewHolder(ViewGroup parent, boolean isSender) {
        MyEaseChatRow row = getEaseChatRow(parent, isSender);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return createViewHolder(row, itemClickListener);
    }
}
