// Stand-in for Easemob's com.hyphenate.chat.EMGroup: a replacement written for this project.
// A group of the in-process IM: it comes to exist when first joined or sent to; senders join it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    final List<String> members = new ArrayList<>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    /** Groups get no name of their own here: the name is the id. */
    public String getGroupName() {
        return groupId;
    }

    public List<String> getMembers() {
        synchronized (EMServer.INSTANCE) {
            return new ArrayList<>(members);
        }
    }
}
