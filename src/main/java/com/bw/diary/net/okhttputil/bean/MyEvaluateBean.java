/*
 * Holds a code and a list of evaluations whose fields are public and can be written directly. tags
 * is a String array, not a List, so its length is tags.length, and it may be null.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MyEvaluateBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        public String icon;
        public CacsiDTO cacsi;
        public String name;
        public String message;
        public String anonymous;
        public String content;
        public String createAt;
        public String[] tags;

        public static class CacsiDTO {

            public String id;
            public String text;
        }
    }
}
