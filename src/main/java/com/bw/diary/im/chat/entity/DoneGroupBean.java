/*
 * A code and a list of done groups with name, phases, start date and time, price and id. This
 * GroupsBean has no state or timestamp, unlike the undone and created ones.
 */
package com.bw.diary.im.chat.entity;

import java.util.List;

public class DoneGroupBean {

    private int code;
    private List<GroupsBean> groups;

    public int getCode() {
        return code;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    /**
     * This type is unrelated to the other GroupsBean classes, so moving a group between lists
     * means copying fields by hand.
     */
    public static class GroupsBean {

        private String name;
        private String currentPhaseNum;
        private String totalPhaseNum;
        private String startDate;
        private String startTime;
        private int singlePrice;
        private String id;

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

        public String getId() {
            return id;
        }
    }
}
