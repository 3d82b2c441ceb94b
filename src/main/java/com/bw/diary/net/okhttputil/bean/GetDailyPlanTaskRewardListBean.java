/*
 * The outer class has no fields; it only scopes DataDTO, which pairs a date string with text.
 */
package com.bw.diary.net.okhttputil.bean;

public class GetDailyPlanTaskRewardListBean {

    public static class DataDTO {

        private String date;
        private String text;

        public String getDate() {
            return date;
        }

        public String getText() {
            return text;
        }
    }
}
