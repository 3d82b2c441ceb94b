/*
 * Reports success as a boolean result instead of an int code, alongside one DataBean that
 * describes the group.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GetGroupDetailBean {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * theme is a single string kept next to the themes list, and nothing links the two.
         */
        private String theme;
        private List<String> themes;
        private List<String> iceQuestion;
        /**
         * The date and times are plain strings; the class neither parses them nor checks that
         * endTime follows startTime.
         */
        private String startDate;
        private String startTime;
        private String endTime;

        public String getName() {
            return name;
        }

        public String getTheme() {
            return theme;
        }

        public List<String> getThemes() {
            return themes;
        }

        public List<String> getIceQuestion() {
            return iceQuestion;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
