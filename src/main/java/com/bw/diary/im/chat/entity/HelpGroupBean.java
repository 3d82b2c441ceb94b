/*
 * A code and a list of groups that carry only an id; both stay 0 or null unless filled.
 */
package com.bw.diary.im.chat.entity;

import java.util.List;

public class HelpGroupBean {

    private int code;
    private List<GroupsBean> groups;

    public int getCode() {
        return code;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public static class GroupsBean {

        private String id;

        public String getId() {
            return id;
        }
    }
}
