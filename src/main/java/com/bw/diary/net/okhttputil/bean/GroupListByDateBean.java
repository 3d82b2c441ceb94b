/*
 * Holds a result code and a list of dated group entries, each with a theme, times, a price, a
 * leader, members and a member count. The show flag is the only field a caller can change, through
 * setShow.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GroupListByDateBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String theme;
        private LeaderBean leader;
        private String startDate;
        private String startTime;
        private String name;
        private String singlePrice;
        private String endTime;
        /**
         * MembersBean declares no fields, so the elements of this list carry no data, and
         * memberNum is the only member count here.
         */
        private List<MembersBean> members;
        private String memberNum;
        /**
         * Defaults to false, and setShow overwrites it on this instance only.
         */
        private boolean show;

        public String getId() {
            return id;
        }

        public String getTheme() {
            return theme;
        }

        public LeaderBean getLeader() {
            return leader;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getName() {
            return name;
        }

        public String getSinglePrice() {
            return singlePrice;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public static class LeaderBean {

            private String name;
            private String avatar;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * Empty, so whatever a member holds is not kept.
         */
        public static class MembersBean {
        }
    }
}
