/*
 * Holds a result code and a list of group entries. Each entry carries display text and a leader.
 * It also has a list of members that each wrap a user holding only an avatar, a separate avatars
 * list, and several int flags and counts. No field has a setter, so every value is read only from
 * outside.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GroupListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String name;
        private String timeStr;
        /**
         * Each member's avatar sits two steps down, member then user, and either level can be
         * null.
         */
        private List<MembersDTO> members;
        private LeaderDTO leader;
        private int status;
        private String id;
        /**
         * These counts are strings, while status, isJoined and running_status are ints that
         * default to 0 when absent.
         */
        private String onlineMemberNum;
        private String onlookerNum;
        private int isJoined;
        private String roomType;
        private String singlePrice;
        private int running_status;
        /**
         * Kept separate from members, and this class does not keep the two lists in step.
         */
        private List<String> avatars;
        /**
         * Has a getter but no setter, so it stays false unless filled by reflection.
         */
        private boolean done;

        public String getName() {
            return name;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public List<MembersDTO> getMembers() {
            return members;
        }

        public LeaderDTO getLeader() {
            return leader;
        }

        public int getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }

        public String getOnlineMemberNum() {
            return onlineMemberNum;
        }

        public String getOnlookerNum() {
            return onlookerNum;
        }

        public int getIsJoined() {
            return isJoined;
        }

        public String getRoomType() {
            return roomType;
        }

        public String getSinglePrice() {
            return singlePrice;
        }

        public int getRunning_status() {
            return running_status;
        }

        public List<String> getAvatars() {
            return avatars;
        }

        public boolean isDone() {
            return done;
        }

        public static class MembersDTO {

            private UserDTO user;

            public UserDTO getUser() {
                return user;
            }

            public static class UserDTO {

                private String avatar;

                public String getAvatar() {
                    return avatar;
                }
            }
        }

        public static class LeaderDTO {

            private String name;
            private String mobile;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
