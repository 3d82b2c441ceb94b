/*
 * Holds a reply's int code and one DataBean of a text and a time string; the object fields stay
 * null until filled, and code reads 0.
 */
package com.bw.diary.net.okhttputil.bean;

public class UserSystemMessageLatestBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String text;
        private String time;

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }
    }
}
