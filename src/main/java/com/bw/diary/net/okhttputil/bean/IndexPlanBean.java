/*
 * Holds one plan summary (planId, planName, num and totalNum) plus a numeric code. The fields are
 * private, with no setters or constructor, so they are filled only by reflection and otherwise
 * keep null or 0.
 */
package com.bw.diary.net.okhttputil.bean;

public class IndexPlanBean {

    private DataBean data;
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String planId;
        private String num;
        private String totalNum;
        private String planName;

        public String getPlanId() {
            return planId;
        }

        public String getNum() {
            return num;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getPlanName() {
            return planName;
        }
    }
}
