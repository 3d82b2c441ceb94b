// Stand-in for EaseIMKit's MessageListItemClickListener: a replacement written for this project.
package com.hyphenate.easeui.interfaces;

import android.view.View;

import com.hyphenate.chat.EMMessage;

public interface MessageListItemClickListener {
    boolean onBubbleClick(EMMessage message);

    boolean onBubbleLongClick(View v, EMMessage message);

    default boolean onResendClick(EMMessage message) {
        return false;
    }

    void onUserAvatarClick(String username);

    default void onUserAvatarLongClick(String username, View v, EMMessage message) {
    }

    default void onMessageCreate(EMMessage message) {
    }

    default void onMessageSuccess(EMMessage message) {
    }

    default void onMessageError(EMMessage message, int code, String error) {
    }

    default void onMessageInProgress(EMMessage message, int progress) {
    }

    default void onQuoteViewClick(EMMessage message) {
    }

    default boolean onQuoteViewLongClick(View v, EMMessage message) {
        return false;
    }
}
