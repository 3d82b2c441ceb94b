// Stand-in for Easemob's com.hyphenate.chat.EMChatManager: a replacement written for this project.
// Sends through the in-process IM (EMServer) and reads the signed-in account's conversations.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private static final long RECALL_LIMIT = 2 * 60 * 1000;
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Delivers the message at once; its status callback, if any, hears the result. */
    public void sendMessage(EMMessage message) {
        // Unlike the SDK, which sends in the background, this delivers on the caller's thread: the
        // message is SUCCESS and its status callback has fired before sendMessage returns.
        String me = client.getCurrentUser();
        int error = me == null ? EMError.USER_NOT_LOGIN
                : message.to == null || message.to.isEmpty() || message.body == null ? EMError.MESSAGE_INVALID : EMError.EM_NO_ERROR;
        if (error != EMError.EM_NO_ERROR) {
            message.status = EMMessage.Status.FAIL;
            if (message.statusCallback != null) {
                message.statusCallback.onError(error, error == EMError.USER_NOT_LOGIN ? "User is not logged in" : "Message has no receiver or body");
            }
            return;
        }
        if (message.from == null) {
            message.from = me;
        }
        message.direct = EMMessage.Direct.SEND;
        message.status = EMMessage.Status.SUCCESS;
        List<EMMessage> mine = EMServer.INSTANCE.deliver(message, me);
        if (message.statusCallback != null) {
            message.statusCallback.onSuccess();
        }
        notifyReceived(mine);
    }

    /** Tells the listeners, on the main thread, about messages the signed-in account received. */
    void notifyReceived(List<EMMessage> messages) {
        List<EMMessage> chat = new ArrayList<>();
        List<EMMessage> cmd = new ArrayList<>();
        for (EMMessage m : messages) {
            (m.type == EMMessage.Type.CMD ? cmd : chat).add(m);
        }
        if (!chat.isEmpty() || !cmd.isEmpty()) {
            EMClient.runOnMain(() -> {
                for (EMMessageListener l : listeners) {
                    if (!chat.isEmpty()) {
                        l.onMessageReceived(chat);
                    }
                    if (!cmd.isEmpty()) {
                        l.onCmdMessageReceived(cmd);
                    }
                }
            });
        }
    }

    /** The signed-in account's conversation, or null when it has none with this id. */
    public EMConversation getConversation(String id) {
        return getConversation(id, null, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String me = client.getCurrentUser();
        return me == null || id == null ? null : EMServer.INSTANCE.conversation(me, id, type, createIfNotExists);
    }

    /** Conversations are kept in memory: there is nothing to load. */
    public void loadAllConversations() {
    }

    public List<EMConversation> getAllConversations() {
        String me = client.getCurrentUser();
        if (me == null) {
            return new ArrayList<>();
        }
        synchronized (EMServer.INSTANCE) {
            return new ArrayList<>(EMServer.INSTANCE.conversationsOf(me).values());
        }
    }

    /** Newest last message first. */
    public List<EMConversation> getAllConversationsBySort() {
        List<EMConversation> list = getAllConversations();
        Collections.sort(list, (a, b) -> Long.compare(b.lastTime(), a.lastTime()));
        return list;
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        String me = client.getCurrentUser();
        if (me == null) {
            return false;
        }
        synchronized (EMServer.INSTANCE) {
            // The deleteMessages argument is ignored, so the whole conversation leaves memory
            // either way, whereas the SDK keeps the stored messages when it is false.
            return EMServer.INSTANCE.conversationsOf(me).remove(id) != null;
        }
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation c : getAllConversations()) {
            EMMessage m = c.getMessage(msgId, false);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    public boolean updateMessage(EMMessage message) {
        EMConversation c = message == null ? null : getConversation(message.conversationId());
        if (c == null || c.getMessage(message.msgId, false) == null) {
            return false;
        }
        c.replace(message);
        return true;
    }

    public int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations()) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    /** Marks the message acked (read by its receiver) in every account's copy. */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        // Only the acked flags change here; no listener hears onMessageRead, whereas with the SDK
        // the sender's listeners are told that the receiver read the message.
        for (EMMessage m : EMServer.INSTANCE.copiesOf(msgId)) {
            m.acked = true;
        }
    }

    /** Files are local here, so a thumbnail is there at once. */
    public void downloadThumbnail(EMMessage message) {
        if (message.body instanceof EMFileMessageBody) {
            ((EMFileMessageBody) message.body).thumbnailStatus = EMFileMessageBody.EMDownloadStatus.SUCCESSED;
        }
    }

    /** Takes a sent message back from every account, within two minutes of sending. */
    public void recallMessage(EMMessage message) throws HyphenateException {
        if (message.direct != EMMessage.Direct.SEND || System.currentTimeMillis() - message.msgTime > RECALL_LIMIT) {
            throw new HyphenateException(EMError.MESSAGE_RECALL_TIME_LIMIT, "The message can no longer be recalled");
        }
        List<EMMessage> recalled = EMServer.INSTANCE.recall(message.msgId, client.getCurrentUser());
        if (!recalled.isEmpty()) {
            EMClient.runOnMain(() -> {
                for (EMMessageListener l : listeners) {
                    l.onMessageRecalled(recalled);
                }
            });
        }
    }
}
