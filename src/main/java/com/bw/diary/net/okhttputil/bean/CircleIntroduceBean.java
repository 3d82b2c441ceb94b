/*
 * Models one circle's details: a code and a DataBean with text fields, a list of latest members
 * and a joined flag. Most fields have only getters. The circle's joined flag and each member's
 * followed flag also have setters, so these two flags can be flipped on the loaded objects without
 * rebuilding them.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class CircleIntroduceBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String icon;
        private String name;
        /**
         * memberNum is a String, not a number, so arithmetic on it needs parsing first.
         */
        private String memberNum;
        private String subtile;
        private String profile;
        /**
         * Stays null unless filled, so iterating it needs a null check.
         */
        private List<LatestMembersBean> latestMembers;
        private String id;
        private String type;
        private boolean joined;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public String getSubtile() {
            return subtile;
        }

        public String getProfile() {
            return profile;
        }

        public List<LatestMembersBean> getLatestMembers() {
            return latestMembers;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public boolean isJoined() {
            return joined;
        }

        /**
         * One of two mutators in this file; the other is setFollowed on each member.
         */
        public void setJoined(boolean joined) {
            this.joined = joined;
        }

        public static class LatestMembersBean {

            private String avatar;
            private String name;
            private String sign;
            private String mobile;
            private boolean followed;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getSign() {
                return sign;
            }

            public String getMobile() {
                return mobile;
            }

            public boolean isFollowed() {
                return followed;
            }

            /**
             * Changes one member's flag in place. getLatestMembers returns the stored list rather
             * than a copy, so the change is visible through it.
             */
            public void setFollowed(boolean followed) {
                this.followed = followed;
            }
        }
    }
}
