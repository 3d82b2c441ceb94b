/*
 * Decodes a list of reviews. Each DataBean holds the reviewing user, a Cacsi id and text pair, a
 * creation time, the content text, an anonymity flag and tag strings. User nests an Anonymous name
 * and avatar beside the real ones, plus a Head_widget description. Every type is Serializable, so
 * the whole list can be passed on at once.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class PingJiaBean implements Serializable {


    public boolean result;
    public int code;
    public String errormsg;
    public List<DataBean> data;

    public static class DataBean implements Serializable{

        public User user;
        public Cacsi cacsi;
        public String createAt;
        public String content;
        /**
         * is_anonymous and the nested Anonymous object are both kept as sent. Nothing here chooses
         * between the real name and the anonymous one.
         */
        public boolean is_anonymous;
        public String[] tags;
    }

        public static class User implements Serializable {

            public String name;
            public String avatar;
            public String mobile;
            public String que_mbti;
            public Anonymous anonymous;
            public String userType;
            public Head_widget head_widget;


        }
        public static class Head_widget implements Serializable {

            public String name;
            public String mode;
            public String widget;
            public String widget_id;
        }
        public static class Anonymous implements Serializable{

            public String name;
            public String avatar;


        }
        public static class Cacsi implements Serializable {

            public String id;
            public String text;
        }
}
