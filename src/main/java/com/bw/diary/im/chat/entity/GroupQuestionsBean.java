/*
 * A code and a list of questions, each with a title, an explain text and a show flag.
 */
package com.bw.diary.im.chat.entity;

import java.util.List;

public class GroupQuestionsBean {

    private int code;
    private List<QuestionsBean> questions;

    public int getCode() {
        return code;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public static class QuestionsBean {

        private String title;
        private String explain;
        private boolean show;

        public String getTitle() {
            return title;
        }

        public String getExplain() {
            return explain;
        }

        public boolean isShow() {
            return show;
        }

        /**
         * This is the only setter here, so show is the one field callers can change after reading;
         * it starts false.
         */
        public void setShow(boolean show) {
            this.show = show;
        }
    }
}
