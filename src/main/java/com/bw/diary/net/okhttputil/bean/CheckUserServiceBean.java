/*
 * Holds an int code plus a nested DataBean with isActived, num and expireAt. No setter exists, so
 * every value is read-only here, and getData returns null until data is filled in.
 */
package com.bw.diary.net.okhttputil.bean;

public class CheckUserServiceBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int isActived;
        private String num;
        private String expireAt;

        public int getIsActived() {
            return isActived;
        }

        public String getNum() {
            return num;
        }

        public String getExpireAt() {
            return expireAt;
        }
    }
}
