/*
 * Holds a list of titled, identified items, each with a list of text options that carry a "fen"
 * string and a selected flag, plus a current position and a numeric code. The outer fields are
 * public, so callers can read and assign them directly as well as through the getter.
 */
package com.bw.diary.chat.bean;

import java.util.List;

public class EvaluationBean {

    public List<Data> data;
    public int currentPos;
    public int code;

    public static class Data {

        public List<AList> aList;
        public String id;
        public String title;

        public List<AList> getaList() {
            return aList;
        }
    }

    public static class AList {

        public String content;
        public boolean isChoice;
        public String fen;
        /**
         * isChoice() and setChoice() read and write this private field; the public isChoice field
         * above is a separate field that these accessors do not touch.
         */
        private boolean choice;

        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }
    }
}
