package com.bw.diary.chat.chatview;

import android.content.Context;
import android.util.AttributeSet;

import com.hyphenate.easeui.modules.chat.EaseChatMessageListLayout;

/**
 * The chat message list with the app's row display types.
 */
public class MyEaseChatMessageListLayout extends EaseChatMessageListLayout {

    /** NORMAL: own messages right, others left; LEFT: all on the left. */
    public enum ShowType { NORMAL, LEFT }

    public MyEaseChatMessageListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
