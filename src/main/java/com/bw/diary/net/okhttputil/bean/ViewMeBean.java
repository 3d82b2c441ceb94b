/*
 * Holds a reply's int code and a list of UsersBean entries; each carries profile text, a time
 * string, a view count kept as a String and an int state.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ViewMeBean {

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
        private String time_str;
        /**
         * num_view is text; parse it before comparing counts numerically.
         */
        private String num_view;
        /**
         * state is the only int in UsersBean and reads 0 when unset.
         */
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

        public String getTime_str() {
            return time_str;
        }

        public String getNum_view() {
            return num_view;
        }

        public int getState() {
            return state;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
