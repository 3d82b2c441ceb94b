/*
 * Holds a code and one DataBean with avatar, name and num as strings.
 */
package com.bw.diary.net.okhttputil.bean;

public class FlushUserAnoymousBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String avatar;
        private String name;
        /**
         * num is a string and must be parsed before any arithmetic.
         */
        private String num;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }
}
