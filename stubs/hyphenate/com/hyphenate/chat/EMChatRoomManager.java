// Stand-in for Easemob's com.hyphenate.chat.EMChatRoomManager: a replacement written for this project.
package com.hyphenate.chat;

public class EMChatRoomManager {

    /** The room, or null while no message has been sent to it. */
    public EMChatRoom getChatRoom(String roomId) {
        synchronized (EMServer.INSTANCE) {
            return EMServer.INSTANCE.rooms.get(roomId);
        }
    }
}
