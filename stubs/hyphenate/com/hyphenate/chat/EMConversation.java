// Stand-in for Easemob's com.hyphenate.chat.EMConversation: a replacement written for this project.
// One account's messages with one peer, group or chat room, oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    private final EMConversationType type;
    final List<EMMessage> messages = new ArrayList<>();
    private String extField = "";

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    static EMConversationType typeOf(EMMessage.ChatType chatType) {
        return chatType == EMMessage.ChatType.GroupChat ? EMConversationType.GroupChat
                : chatType == EMMessage.ChatType.ChatRoom ? EMConversationType.ChatRoom : EMConversationType.Chat;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    /**
     * Returns a copy of every stored message, oldest first, since all are held in memory; the
     * SDK's list holds only the messages loaded into memory.
     */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        for (EMMessage m : messages) {
            if (m.msgId.equals(msgId)) {
                if (markAsRead) {
                    m.unread = false;
                }
                return m;
            }
        }
        return null;
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) {
            if (m.unread) {
                n++;
            }
        }
        return n;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) {
            m.unread = false;
        }
    }

    public synchronized void removeMessage(String msgId) {
        messages.remove(getMessage(msgId, false));
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    synchronized void insert(EMMessage message) {
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).msgTime > message.msgTime) {
            i--;
        }
        messages.add(i, message);
    }

    synchronized void replace(EMMessage message) {
        EMMessage old = getMessage(message.msgId, false);
        if (old != null && old != message) {
            messages.set(messages.indexOf(old), message);
        }
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField == null ? "" : extField;
    }

    long lastTime() {
        EMMessage last = getLastMessage();
        return last == null ? 0 : last.msgTime;
    }
}
