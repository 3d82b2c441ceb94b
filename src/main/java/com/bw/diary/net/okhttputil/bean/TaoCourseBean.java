/*
 * Holds a status code and one course record. Unlike most neighbours, the record's fields are
 * public with no getters, so callers read and may overwrite them directly; isGot and num are ints.
 */
package com.bw.diary.net.okhttputil.bean;

public class TaoCourseBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        public String poster;
        public int isGot;
        public String id;
        public String name;
        public String price;
        public String icon;
        public int num;
        public String course;
        public String prePrice;
        public String curPrice;
    }
}
