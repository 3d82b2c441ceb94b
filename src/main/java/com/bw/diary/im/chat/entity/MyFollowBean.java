/*
 * A code and a list of users, each with avatar, name, sign, state and mobile.
 */
package com.bw.diary.im.chat.entity;

import java.util.List;

public class MyFollowBean {

    private int code;
    private List<UsersBean> users;

    public int getCode() {
        return code;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public static class UsersBean {

        private String avatar;
        private String name;
        private String sign;
        private int state;
        private String mobile;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getSign() {
            return sign;
        }

        public int getState() {
            return state;
        }

        /**
         * state is the only field with a setter, so a user entry can be changed in place without
         * rebuilding the list.
         */
        public void setState(int state) {
            this.state = state;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
