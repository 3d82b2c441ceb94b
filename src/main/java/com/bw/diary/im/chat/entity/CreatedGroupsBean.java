/*
 * A code and a list of created groups, each with phase numbers, start date and time, price, state,
 * id, timestamp and members. Fields have only getters, so they hold defaults unless filled
 * reflectively.
 */
package com.bw.diary.im.chat.entity;

import java.util.List;

public class CreatedGroupsBean {

    private int code;
    private List<GroupsBean> groups;

    public int getCode() {
        return code;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public static class GroupsBean {

        private String name;
        /**
         * Phase numbers are text, so parse both before comparing; as strings, "10" sorts before
         * "9".
         */
        private String currentPhaseNum;
        private String totalPhaseNum;
        private String startDate;
        private String startTime;
        private int singlePrice;
        private int state;
        private String id;
        /**
         * A long, so a 13-digit value fits where an int would overflow.
         */
        private long timestamp;
        private List<MembersBean> members;
        private String memberNum;

        public String getName() {
            return name;
        }

        public String getCurrentPhaseNum() {
            return currentPhaseNum;
        }

        public String getTotalPhaseNum() {
            return totalPhaseNum;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getSinglePrice() {
            return singlePrice;
        }

        public int getState() {
            return state;
        }

        public String getId() {
            return id;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public String getMemberNum() {
            return memberNum;
        }

        /**
         * This class has no fields, so a members list carries only its size, not member data.
         */
        public static class MembersBean {
        }
    }
}
