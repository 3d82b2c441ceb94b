// Stand-in for Easemob's com.hyphenate.chat.EMGroupManager: a replacement written for this project.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

public class EMGroupManager {
    private final EMClient client;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Groups are kept in memory: there is nothing to load. */
    public void loadAllGroups() {
    }

    public EMGroup getGroup(String groupId) {
        synchronized (EMServer.INSTANCE) {
            return EMServer.INSTANCE.groups.get(groupId);
        }
    }

    /** The signed-in user joins the group (made if the IM does not know it yet). */
    public void joinGroup(String groupId) throws HyphenateException {
        String me = client.getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "User is not logged in");
        }
        synchronized (EMServer.INSTANCE) {
            // An unknown group id is created here, where the SDK fails to join a group its server
            // does not know.
            EMGroup group = EMServer.INSTANCE.group(groupId);
            if (!group.members.contains(me)) {
                group.members.add(me);
            }
        }
    }

    /**
     * No permission is checked here, so any caller may remove any member; the SDK allows this only
     * to the group's owner or admins.
     */
    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = getGroup(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "No such group: " + groupId);
        }
        synchronized (EMServer.INSTANCE) {
            group.members.remove(username);
        }
    }

    public void asyncLeaveGroup(String groupId, EMCallBack callback) {
        try {
            if (getGroup(groupId) == null || !getGroup(groupId).getMembers().contains(client.getCurrentUser())) {
                throw new HyphenateException(EMError.GROUP_NOT_JOINED, "Not a member of " + groupId);
            }
            removeUserFromGroup(groupId, client.getCurrentUser());
            callback.onSuccess();
        } catch (HyphenateException e) {
            callback.onError(e.getErrorCode(), e.getDescription());
        }
    }
}
