// Stand-in for EaseIMKit's OnChatLayoutListener (what the chat layout tells its screen): a
// replacement written for this project.
package com.hyphenate.easeui.modules.chat.interfaces;

import android.view.View;

import com.hyphenate.chat.EMMessage;

public interface OnChatLayoutListener {
    boolean onBubbleClick(EMMessage message);

    boolean onBubbleLongClick(View v, EMMessage message);

    void onUserAvatarClick(String username);

    void onUserAvatarLongClick(String username, View v, EMMessage message);

    void onChatExtendMenuItemClick(View view, int itemId);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void onChatSuccess(EMMessage message);

    void onChatError(int code, String errorMsg);

    /** action is "TypingBegin" or "TypingEnd". */
    void onOtherTyping(String action);
}
