/*
 * Holds member-related types for a group: each member has a user with mobile, avatar and name, a
 * remark, integer online and mic states, VIP type codes and an isUser flag. The outer class has no
 * fields of its own.
 */
package com.bw.diary.chat.bean;

import java.util.List;

public class GroupDetailBean {

    public static class MembersBean {

        private UserBean user;
        /**
         * The only field with a setter.
         */
        private boolean isUser;
        private String remark;
        private int online;
        private int openMic;
        private List<Integer> vipType;

        public UserBean getUser() {
            return user;
        }

        public boolean isUser() {
            return isUser;
        }

        /**
         * Despite its name, this sets the isUser flag and leaves the user object unchanged.
         */
        public void setUser(boolean isUser) {
            this.isUser = isUser;
        }

        public String getRemark() {
            return remark;
        }

        public int getOnline() {
            return online;
        }

        public int getOpenMic() {
            return openMic;
        }

        public List<Integer> getVipType() {
            return vipType;
        }

        public static class UserBean {

            private String mobile;
            private String avatar;
            private String name;

            public String getMobile() {
                return mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Declares no members.
     */
    public static class GroupBean {
    }
}
