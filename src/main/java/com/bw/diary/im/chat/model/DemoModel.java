package com.bw.diary.im.chat.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.chat.EMClient;

/**
 * The chat settings and drafts DemoHelper.getModel() hands out, kept in shared preferences.
 */
public class DemoModel {
    private final SharedPreferences prefs;

    public DemoModel(Context context) {
        prefs = context.getSharedPreferences("im_model", Context.MODE_PRIVATE);
    }

    /** Whether the peer is told while this user types. Off unless set. */
    public boolean isShowMsgTyping() {
        return prefs.getBoolean("show_typing", false);
    }

    /** Whether older messages are fetched from the server. Off unless set. */
    public boolean isMsgRoaming() {
        return prefs.getBoolean("msg_roaming", false);
    }

    /** The draft left in a conversation; the signed-in user's own. */
    public void saveUnSendMsg(String conversationId, String content) {
        prefs.edit().putString("draft_" + EMClient.getInstance().getCurrentUser() + "_" + conversationId, content).apply();
    }

    public String getUnSendMsg(String conversationId) {
        return prefs.getString("draft_" + EMClient.getInstance().getCurrentUser() + "_" + conversationId, "");
    }

    /** A contact is someone the signed-in user has a one-to-one conversation with. */
    public boolean isContact(String username) {
        return EMClient.getInstance().chatManager().getConversation(username) != null;
    }

    /** True until the conversations have once been fetched from the server. */
    public boolean isFirstInstall() {
        return prefs.getBoolean("first_install", true);
    }

    public void setFirstInstall(boolean first) {
        prefs.edit().putBoolean("first_install", first).apply();
    }
}
