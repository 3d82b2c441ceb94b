/*
 * All fields are public: a code, a chat count and a status, with nested data, evaluation tags and
 * two lists of expressions.
 */
package com.bw.diary.im.chat.entity;

import java.io.Serializable;
import java.util.List;

public class OrderServiceBean {

    public Data data;
    public Evaluation evaluation;
    public Consulting_expressionsBean consulting_expressions;
    public int code;
    public int chatNum;
    public String status;

    /**
     * Serializable along with its nested consultant, so it can go into a Bundle or Intent; the
     * outer class cannot.
     */
    public static class Data implements Serializable {

        public ConsultantBean consultant;
        public String text;
        public String orderId;
        public int totalTime;
        public int times;
        public String type;
        public String status;

        public static class ConsultantBean implements Serializable {

            public String name;
            public String avatar;
            public String mobile;
        }
    }

    public static class Evaluation implements Serializable {

        public String[] tags;
    }

    /**
     * Not Serializable, unlike the other nested types.
     */
    public static class Consulting_expressionsBean {

        public List<String> consultant;
        public List<String> user;
    }
}
