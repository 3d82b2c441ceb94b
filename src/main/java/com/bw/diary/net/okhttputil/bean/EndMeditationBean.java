/*
 * Holds a code and one DataBean that summarises a finished session, with member avatars and reward
 * entries as nested lists.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class EndMeditationBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String typeName;
        /**
         * minutes, todayMinutes, num and memberNum are strings, so callers must parse them before
         * arithmetic, and a non-numeric value makes Integer.parseInt throw NumberFormatException.
         */
        private String minutes;
        private String todayMinutes;
        private String time_str;
        private String num;
        /**
         * memberNum is stored apart from members, so it can differ from members.size(); code
         * should not infer one from the other.
         */
        private String memberNum;
        private List<MembersBean> members;
        private List<RewardsBean> rewards;

        public String getName() {
            return name;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getMinutes() {
            return minutes;
        }

        public String getTodayMinutes() {
            return todayMinutes;
        }

        public String getTime_str() {
            return time_str;
        }

        public String getNum() {
            return num;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public List<RewardsBean> getRewards() {
            return rewards;
        }

        public static class MembersBean {

            private String avatar;

            public String getAvatar() {
                return avatar;
            }
        }

        /**
         * type is an int with no mapping defined here, and value stays a string whatever the type.
         */
        public static class RewardsBean {

            private String value;
            private int type;

            public String getValue() {
                return value;
            }

            public int getType() {
                return type;
            }
        }
    }
}
