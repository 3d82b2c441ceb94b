/*
 * Claims custom messages whose event is one of ten fixed names and displays them with a
 * MychatRowUserCard row wrapped in a MyChatUserCardViewHolder. isForViewType decides the match,
 * and getEaseChatRow and createViewHolder supply the row and holder for matched items.
 */
package com.bw.diary.chat.chatview;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMCustomMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;

public class MyChatUserCardAdapterDelegate extends MyEaseMessageAdapterDelegate<EMMessage, MyEaseChatRowViewHolder> {
    @Override
    public boolean isForViewType(EMMessage item, int position) {
        // Stays false unless the message is CUSTOM and its event matches exactly.
        boolean result = false;
        if (item.getType() == EMMessage.Type.CUSTOM){
            EMCustomMessageBody body = (EMCustomMessageBody)item.getBody();
            String event = body.event();
            // Matching is exact and case-sensitive against these ten names. Any other event,
            // including userCard, is not claimed here.
            if (event.equals("assistantMsg1")||event.equals("assistant_question")||event.equals("assistantMsg3")||event.equals("consultant")||event.equals("assistantMeditation")||event.equals("assistantWrite")||event.equals("assistantPlan")||event.equals("assistanEvaluation")
                    ||event.equals("assistanPayment")||event.equals("assistanOrderCompletion")){
                result = true;
            }
        }
        return result;
    }

    @Override
    protected MyEaseChatRow getEaseChatRow(ViewGroup parent, boolean isSender) {
        // The row is built from the parent's context with the sender flag passed in by the base
        // delegate.
        return new MychatRowUserCard(parent.getContext(), isSender);
    }

    @Override
    protected MyEaseChatRowViewHolder createViewHolder(View view, MessageListItemClickListener itemClickListener) {
        // The holder receives the inflated row view together with the shared click listener.
        return new MyChatUserCardViewHolder(view, itemClickListener);
    }
}
