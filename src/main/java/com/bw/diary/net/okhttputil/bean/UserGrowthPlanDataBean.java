/*
 * Holds a status code and one summary of four counters, all kept as Strings, plus a list of plans
 * that each carry only a name.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserGrowthPlanDataBean {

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
         * The counters are Strings, so arithmetic needs parsing first. Joining "3" and "2" with +
         * gives "32", not 5.
         */
        private String joinDays;
        private String meditationMinutes;
        private String writeNum;
        private String donePlanNum;
        private List<PlansBean> plans;

        public String getJoinDays() {
            return joinDays;
        }

        public String getMeditationMinutes() {
            return meditationMinutes;
        }

        public String getWriteNum() {
            return writeNum;
        }

        public String getDonePlanNum() {
            return donePlanNum;
        }

        public List<PlansBean> getPlans() {
            return plans;
        }

        public static class PlansBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
