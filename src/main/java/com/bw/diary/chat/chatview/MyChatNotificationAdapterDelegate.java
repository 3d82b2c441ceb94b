/*
 * Adapter delegate that claims text or custom chat messages flagged with the em_notification_type
 * attribute. It draws each claimed message with a MyChatRowNotification row and wraps that row in
 * a MyChatNotificationViewHolder.
 */
package com.bw.diary.chat.chatview;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;

public class MyChatNotificationAdapterDelegate extends MyEaseMessageAdapterDelegate<EMMessage, MyEaseChatRowViewHolder> {
    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // Logs the body of every message checked, at error level with the tag tb, before the type
        // test runs.
        Log.e("tb","123item-------------------------"+item.getBody().toString());
        // A missing em_notification_type attribute counts as false, so ordinary text and custom
        // messages are left for other delegates.
        return (item.getType() == EMMessage.Type.TXT || item.getType() == EMMessage.Type.CUSTOM)
                && item.getBooleanAttribute("em_notification_type", false);
    }

    @Override
    protected MyEaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        return new MyChatRowNotification(parent.getContext(), isSender);
    }

    @Override
    protected MyEaseChatRowViewHolder createViewHolder(View view,MessageListItemClickListener itemClickListener) {
        return new MyChatNotificationViewHolder(view,itemClickListener);
    }
}
