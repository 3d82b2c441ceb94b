/*
 * View holder for notification rows that adds nothing of its own and passes the view and click
 * listener straight to MyEaseChatRowViewHolder.
 */
package com.bw.diary.chat.chatview;

import android.view.View;

import com.hyphenate.easeui.interfaces.MessageListItemClickListener;

public class MyChatNotificationViewHolder extends MyEaseChatRowViewHolder{
    public MyChatNotificationViewHolder(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

}
