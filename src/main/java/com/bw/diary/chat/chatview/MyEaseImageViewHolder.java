/*
 * Extends the tap on a picture row. The list listener still hears the tap first, through the
 * superclass. Then, for image messages only, LookImageActivity opens with a one-item list holding
 * the picture's remote URL.
 */
package com.bw.diary.chat.chatview;

import android.content.Intent;
import android.view.View;

import com.bw.diary.square.LookImageActivity;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.interfaces.MessageListItemClickListener;

import java.util.ArrayList;

/**
 * Holder of a picture row: a tap also opens the picture full screen.
 */
public class MyEaseImageViewHolder extends MyEaseChatRowViewHolder {

    public MyEaseImageViewHolder(View itemView, MessageListItemClickListener itemClickListener) {
        super(itemView, itemClickListener);
    }

    @Override
    public void onBubbleClick(EMMessage message) {
        super.onBubbleClick(message);
        // A tap on a message with any other body only notifies the listener.
        if (message.getBody() instanceof EMImageMessageBody) {
            ArrayList<String> images = new ArrayList<>();
            images.add(((EMImageMessageBody) message.getBody()).getRemoteUrl());
            // The list has a single entry, so currentPosition 0 selects that entry.
            getContext().startActivity(new Intent(getContext(), LookImageActivity.class)
                    .putStringArrayListExtra("image", images).putExtra("currentPosition", 0));
        }
    }
}
