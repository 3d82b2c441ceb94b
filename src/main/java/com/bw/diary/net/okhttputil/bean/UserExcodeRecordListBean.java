/*
 * Declares only the nested DataDTO record and has no fields of its own, so the outer class carries
 * no status code or list.
 */
package com.bw.diary.net.okhttputil.bean;

public class UserExcodeRecordListBean {

    /**
     * Each record has a title, an int status and type, String num and totalNum, and start, end and
     * creation times kept as Strings. num and totalNum need parsing before they can be compared.
     */
    public static class DataDTO {

        private String title;
        private int status;
        private int type;
        private String num;
        private String totalNum;
        private String startTime;
        private String endTime;
        private String createAt;

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public String getNum() {
            return num;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCreateAt() {
            return createAt;
        }
    }
}
