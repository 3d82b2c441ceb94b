/*
 * Holds an int code and one DataBean of three strings: title, id and content. No setters exist, so
 * getData returns null unless the field was filled by reflection.
 */
package com.bw.diary.net.okhttputil.bean;

public class QuestionDetailBean {

    private DataBean data;
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String title;
        private String id;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
