/*
 * Handles a successful conversation delete by closing the chat screen and posting a
 * "conversation_delete" message event through the shared MessageViewModel, so observers of message
 * changes can refresh.
 */
package com.bw.diary.im.chat.ac;

import com.bw.diary.im.chat.interfaceOrImplement.OnResourceParseCallback;
import com.bw.diary.im.chat.viewmodel.MessageViewModel;
import com.hyphenate.easeui.model.EaseEvent;

class ConversationDeleteCallback extends OnResourceParseCallback<Boolean> {
    final ChatActivity chatActivity;
    final MessageViewModel messageViewModel;

    ConversationDeleteCallback(final ChatActivity chatActivity, final MessageViewModel messageViewModel) {
        this.chatActivity = chatActivity;
        this.messageViewModel = messageViewModel;
    }

    @Override
    public void onSuccess(Boolean data) {
        chatActivity.finish();
        EaseEvent event = EaseEvent.create("conversation_delete", EaseEvent.TYPE.MESSAGE);

        messageViewModel.setMessageChange(event);
    }
}
