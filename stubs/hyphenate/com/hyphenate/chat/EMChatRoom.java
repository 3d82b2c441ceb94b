// Stand-in for Easemob's com.hyphenate.chat.EMChatRoom: a replacement written for this project.
// A chat room of the in-process IM: it comes to exist with its first message; senders join it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatRoom {
    private final String id;
    final List<String> members = new ArrayList<>();

    EMChatRoom(String id) {
        this.id = id;
    }

    /** Rooms get no name of their own here: the name is the id. */
    public String getName() {
        return id;
    }
}
