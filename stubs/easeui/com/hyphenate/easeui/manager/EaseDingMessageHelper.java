// Stand-in for EaseIMKit's EaseDingMessageHelper (group messages that ask for read receipts): a
// replacement written for this project.
package com.hyphenate.easeui.manager;

import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseDingMessageHelper {
    /** The attribute EaseChatLayout.sendTextMessage(content, true) sets. */
    public static final String KEY_NEED_GROUP_ACK = "em_need_group_ack";
    private static final EaseDingMessageHelper INSTANCE = new EaseDingMessageHelper();
    private final Map<String, IAckUserUpdateListener> listeners = new HashMap<>();

    public interface IAckUserUpdateListener {
        void onUpdate(List<String> list);
    }

    public static EaseDingMessageHelper get() {
        return INSTANCE;
    }

    public boolean isDingMessage(EMMessage message) {
        return message.getChatType() == EMMessage.ChatType.GroupChat && message.getBooleanAttribute(KEY_NEED_GROUP_ACK, false);
    }

    /** The listener hears who has read the message; the IM here sends no group read receipts. */
    public void setUserUpdateListener(EMMessage message, IAckUserUpdateListener listener) {
        listeners.put(message.getMsgId(), listener);
    }
}
