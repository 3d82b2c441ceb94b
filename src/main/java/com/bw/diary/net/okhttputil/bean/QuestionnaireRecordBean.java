/*
 * Holds an int code and a list of DataBean records, each with an int status and seven string
 * fields, including counts such as surpassNum and questionNum kept as text.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class QuestionnaireRecordBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The only int field, defaulting to 0, so a missing status reads the same as an explicit
         * 0.
         */
        private int status;
        private String name;
        private String doneTime;
        private String resultStr;
        /**
         * Stored as a string; parse before comparing, since in string order "10" comes before "9".
         */
        private String surpassNum;
        private String currentPos;
        private String questionNum;
        private String qid;

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getDoneTime() {
            return doneTime;
        }

        public String getResultStr() {
            return resultStr;
        }

        public String getSurpassNum() {
            return surpassNum;
        }

        public String getCurrentPos() {
            return currentPos;
        }

        public String getQuestionNum() {
            return questionNum;
        }

        public String getQid() {
            return qid;
        }
    }
}
