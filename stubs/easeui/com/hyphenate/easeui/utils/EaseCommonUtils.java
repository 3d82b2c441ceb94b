// Stand-in for EaseIMKit's EaseCommonUtils: a replacement written for this project.
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    /** 1 one-to-one, 2 group, 3 chat room. */
    public static int getChatType(EMConversation conversation) {
        switch (conversation.getType()) {
            case GroupChat:
                return CHATTYPE_GROUP;
            case ChatRoom:
                return CHATTYPE_CHATROOM;
            default:
                return CHATTYPE_SINGLE;
        }
    }

    public static EMMessage.ChatType toChatType(int chatType) {
        return chatType == CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat
                : chatType == CHATTYPE_CHATROOM ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.Chat;
    }

    /** A line of text standing for the message, as lists show it. */
    public static String getMessageDigest(EMMessage message) {
        // The labels here are fixed strings whatever the device language, unlike EaseIMKit, whose
        // digest method takes a Context and reads these labels from string resources.
        switch (message.getType()) {
            case TXT:
                return String.valueOf(((com.hyphenate.chat.EMTextMessageBody) message.getBody()).getMessage());
            case IMAGE:
                return "[图片]";
            case VOICE:
                return "[语音]";
            case VIDEO:
                return "[视频]";
            case FILE:
                return "[文件]";
            case LOCATION:
                return "[位置]";
            case CUSTOM:
                com.hyphenate.chat.EMCustomMessageBody body = (com.hyphenate.chat.EMCustomMessageBody) message.getBody();
                String content = body.getParams().get("content");
                return content != null ? content : "[" + body.event() + "]";
            default:
                return "[消息]";
        }
    }
}
