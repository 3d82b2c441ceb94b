/*
 * Holds a code and a list of DataBean entries, each with profile strings and a nested MedalBean
 * that carries one icon.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class FindFriendsBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String name;
        /**
         * medal may be null, so reading the icon needs a check before calling
         * getMedal().getIcon().
         */
        private MedalBean medal;
        private String sign;
        /**
         * reason is its own string beside sign, and the class derives neither from the other.
         */
        private String reason;
        private String mobile;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public MedalBean getMedal() {
            return medal;
        }

        public String getSign() {
            return sign;
        }

        public String getReason() {
            return reason;
        }

        public String getMobile() {
            return mobile;
        }

        public static class MedalBean {

            private String icon;

            public String getIcon() {
                return icon;
            }
        }
    }
}
