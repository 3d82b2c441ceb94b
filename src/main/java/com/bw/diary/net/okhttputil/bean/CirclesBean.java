/*
 * Holds a code and a list of circles, each giving icon, name, profile, id, memberNum and type as
 * Strings. Every field is read-only here, and getData returns null if no list was filled.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class CirclesBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String icon;
        private String name;
        private String profile;
        private String id;
        /**
         * Kept as a String, so numeric use needs parsing.
         */
        private String memberNum;
        private String type;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getProfile() {
            return profile;
        }

        public String getId() {
            return id;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public String getType() {
            return type;
        }
    }
}
