/*
 * Binds chat messages to recycled list rows and routes their taps. For each position the adapter
 * calls setData, which hands the message and the shared click listener to the item view when that
 * view is an EaseChatRow. It then sets a click handler that passes the same message to
 * onBubbleClick, which subclasses may extend.
 */
package com.bw.diary.chat.chatview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * Holds one chat row. setData binds a message to the row; a tap on the row goes to onBubbleClick.
 */
public abstract class MyEaseChatRowViewHolder extends RecyclerView.ViewHolder {
    protected final MessageListItemClickListener itemClickListener;

    public MyEaseChatRowViewHolder(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView);
        this.itemClickListener = itemClickListener;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void setData(EMMessage message, int position) {
        // Only EaseChatRow views are bound to the message; any other item view just gets the click
        // handler.
        if (itemView instanceof EaseChatRow) {
            ((EaseChatRow) itemView).setUpView(message, position, itemClickListener);
        }
        // This handler is set again on every bind, so a recycled row reports the message it shows
        // now, not the one it held before.
        itemView.setOnClickListener(v -> onBubbleClick(message));
    }

    /** Tells the list's listener. */
    public void onBubbleClick(EMMessage message) {
        if (itemClickListener != null) {
            itemClickListener.onBubbleClick(message);
        }
    }
}
