/*
 * Holds an int code and one DataBean whose seven fields, counts and dates alike, are all kept as
 * strings with no parsing. Nothing in the class assigns them, so each getter returns null unless
 * the fields were filled by reflection.
 */
package com.bw.diary.net.okhttputil.bean;

public class OtherDiaryDataBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as a string, so a caller needing a number must parse it and handle null or
         * non-numeric text itself.
         */
        private String num;
        private String words;
        private String groupWork;
        private String groupNum;
        private String firstDate;
        private String firstTime;
        private String lastTime;

        public String getNum() {
            return num;
        }

        public String getWords() {
            return words;
        }

        public String getGroupWork() {
            return groupWork;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public String getFirstDate() {
            return firstDate;
        }

        public String getFirstTime() {
            return firstTime;
        }

        public String getLastTime() {
            return lastTime;
        }
    }
}
