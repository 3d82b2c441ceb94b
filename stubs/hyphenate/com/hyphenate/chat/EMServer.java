// Part of the replacement of Easemob's IM SDK written for this project: the in-process "server".
// All accounts of this process live here: passwords, each account's conversations, groups, chat
// rooms, user profiles and the command messages waiting for an account to sign in.
package com.hyphenate.chat;

import com.hyphenate.EMError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EMServer {
    static final EMServer INSTANCE = new EMServer();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<String, List<EMMessage>> pendingCmd = new HashMap<>();
    final Map<String, EMGroup> groups = new LinkedHashMap<>();
    final Map<String, EMChatRoom> rooms = new LinkedHashMap<>();
    final Map<String, EMUserInfo> userInfos = new HashMap<>();

    /** An unknown account is registered by its first sign-in; a known one must give its password. */
    synchronized int login(String user, String password) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            return EMError.USER_ILLEGAL_ARGUMENT;
        }
        String known = passwords.putIfAbsent(user, password);
        return known == null || known.equals(password) ? EMError.EM_NO_ERROR : EMError.USER_AUTHENTICATION_FAILED;
    }

    synchronized Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> map = conversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            conversations.put(user, map);
        }
        return map;
    }

    synchronized EMConversation conversation(String user, String id, EMConversation.EMConversationType type, boolean create) {
        Map<String, EMConversation> map = conversationsOf(user);
        EMConversation c = map.get(id);
        if (c == null && create) {
            c = new EMConversation(id, type == null ? EMConversation.EMConversationType.Chat : type);
            map.put(id, c);
        }
        return c;
    }

    /** The group, made when it is first joined or sent to. */
    synchronized EMGroup group(String id) {
        EMGroup g = groups.get(id);
        if (g == null) {
            g = new EMGroup(id);
            groups.put(id, g);
        }
        return g;
    }

    /** Members of the group or room a message goes to; the sender joins it by sending. */
    private List<String> members(EMMessage msg) {
        List<String> list;
        if (msg.chatType == EMMessage.ChatType.GroupChat) {
            list = group(msg.to).members;
        } else {
            EMChatRoom r = rooms.get(msg.to);
            if (r == null) {
                r = new EMChatRoom(msg.to);
                rooms.put(msg.to, r);
            }
            list = r.members;
        }
        if (!list.contains(msg.from)) {
            list.add(msg.from);
        }
        return list;
    }

    /**
     * Stores the sender's copy and one copy per recipient. Command messages are not stored: they
     * wait for a recipient who is not signed in. Returns the copies for {@code current}.
     */
    synchronized List<EMMessage> deliver(EMMessage msg, String current) {
        List<String> recipients = new ArrayList<>();
        if (msg.chatType == EMMessage.ChatType.Chat) {
            recipients.add(msg.to);
        } else {
            recipients.addAll(members(msg));
        }
        recipients.remove(msg.from);
        EMConversation.EMConversationType type = EMConversation.typeOf(msg.chatType);
        if (msg.type != EMMessage.Type.CMD) {
            EMConversation mine = conversation(msg.from, msg.conversationId(), type, true);
            if (mine.getMessage(msg.msgId, false) == null) {
                mine.insert(msg);
            }
        }
        List<EMMessage> forCurrent = new ArrayList<>();
        for (String r : recipients) {
            EMMessage copy = msg.receivedCopy();
            if (msg.type != EMMessage.Type.CMD) {
                conversation(r, copy.conversationId(), type, true).insert(copy);
            } else if (!r.equals(current) && !msg.onlineOnly) {
                List<EMMessage> waiting = pendingCmd.get(r);
                if (waiting == null) {
                    waiting = new ArrayList<>();
                    pendingCmd.put(r, waiting);
                }
                waiting.add(copy);
            }
            if (r.equals(current)) {
                forCurrent.add(copy);
            }
        }
        return forCurrent;
    }

    synchronized List<EMMessage> takePendingCmd(String user) {
        List<EMMessage> list = pendingCmd.remove(user);
        return list == null ? new ArrayList<>() : list;
    }

    /** Every account's copy of the message with this id. */
    synchronized List<EMMessage> copiesOf(String msgId) {
        List<EMMessage> list = new ArrayList<>();
        for (Map<String, EMConversation> map : conversations.values()) {
            for (EMConversation c : map.values()) {
                EMMessage m = c.getMessage(msgId, false);
                if (m != null) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /** Removes every account's copy; returns the copies that {@code current} had received. */
    synchronized List<EMMessage> recall(String msgId, String current) {
        List<EMMessage> forCurrent = new ArrayList<>();
        for (Map.Entry<String, Map<String, EMConversation>> e : conversations.entrySet()) {
            for (EMConversation c : e.getValue().values()) {
                EMMessage m = c.getMessage(msgId, false);
                if (m != null) {
                    c.removeMessage(msgId);
                    if (e.getKey().equals(current) && m.direct == EMMessage.Direct.RECEIVE) {
                        forCurrent.add(m);
                    }
                }
            }
        }
        return forCurrent;
    }
}
