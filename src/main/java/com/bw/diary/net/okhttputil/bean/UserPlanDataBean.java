/*
 * Holds a reply's int code and one DataBean, whose three counts are kept as Strings next to a list
 * of date strings. There are no setters, so any field that is never filled stays null.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserPlanDataBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String meditationMinutes;
        private String writeNum;
        private String donePlanNum;
        private List<String> dates;

        public String getMeditationMinutes() {
            return meditationMinutes;
        }

        public String getWriteNum() {
            return writeNum;
        }

        public String getDonePlanNum() {
            return donePlanNum;
        }

        public List<String> getDates() {
            return dates;
        }
    }
}
