/*
 * Group details with members under affiliations; data is public and also has a getter.
 */
package com.bw.diary.im.chat.entity;

import java.util.ArrayList;

public class GroipDetailsBean {

    public DataBean data;
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class Affiliations {

        public String avatar;
        public String name;
        public String mobile;
    }

    public static class DataBean {

        public ArrayList<Affiliations> affiliations;
        /**
         * A separate string; nothing here keeps it equal to affiliations.size().
         */
        public String affiliations_count;
        public String name;
        public boolean is_owner;
    }
}
