package com.bw.diary.im.chat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

/**
 * Group facts for the chat screens' titles.
 */
public class GroupHelper {

    /** The group's name, or its id when the chat client does not know the group. */
    public static String getGroupName(String groupId) {
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        return group == null ? groupId : group.getGroupName();
    }
}
