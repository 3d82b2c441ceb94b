/*
 * Wraps a result flag, an int code, an error message and one InblogsBean carrying only topic and
 * que_content. Every nested type implements Serializable, so an InblogsBean and its que_content
 * can go through Java serialization, provided the List instances it holds are serializable too.
 * The outer class does not implement Serializable, but the nested classes are static and hold no
 * reference to it.
 */
package com.bw.diary.square;

import java.io.Serializable;
import java.util.List;

public class GroupNoteFaBuBean {

    private boolean result;
    /**
     * Reads 0 when not filled.
     */
    private int code;
    private InblogsBean inblogs;
    private String errormsg;

    public boolean isResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public InblogsBean getInblogs() {
        return inblogs;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public static class InblogsBean implements Serializable {

        private Que_contentBean que_content;
        private String topic;

        public Que_contentBean getQue_content() {
            return que_content;
        }

        public String getTopic() {
            return topic;
        }

        public static class Choices implements Serializable {

            public String title;
            public String[] content;
        }

        public static class VoteContent implements Serializable {

            public String option;
            public String count;
            public String percentum;
            public String id;
        }

        public static class Questions implements Serializable {

            public String title;
            public String content;
        }

        public static class Que_contentBean implements Serializable {

            public String periods;
            public StrengthBean strength;
            public List<Choices> choices;
            public VoteBean vote;
            public List<Questions> questions;

            public static class StrengthBean implements Serializable {

                public String title;
                public String sub_title;
                public String score;
            }

            /**
             * Unlike the VoteBean in DTListBean and DTDetailBean, this one has no title field.
             */
            public static class VoteBean implements Serializable {

                public List<VoteContent> content;
                public String self;
            }
        }
    }
}
