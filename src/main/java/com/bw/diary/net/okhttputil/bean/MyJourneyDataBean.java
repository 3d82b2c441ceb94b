/*
 * Holds a code and a journey summary: four count strings, four nested statistics objects and a
 * list of integer dates. PlanBean, DiaryBean and EvaluationBean share num and days, and
 * MeditationBean adds minutes. All of them are read-only after reflective filling.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MyJourneyDataBean {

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
         * days and the other summary counts are Strings, so summing them needs parsing: "12" and
         * "3" give 15. A non-numeric value makes Integer.parseInt throw NumberFormatException.
         */
        private String days;
        private String meditationMinutes;
        private String writeNum;
        private String donePlanNum;
        private PlanBean plan;
        private DiaryBean diary;
        /**
         * Inside DataBean, the simple name MeditationBean means this nested class, which shadows
         * the top-level MeditationBean of the same package. The top-level one needs its full name
         * here.
         */
        private MeditationBean meditation;
        private EvaluationBean evaluation;
        /**
         * dates holds boxed Integers, so a null element throws NullPointerException when unboxed
         * to int, e.g. int d = dates.get(0).
         */
        private List<Integer> dates;

        public String getDays() {
            return days;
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

        public PlanBean getPlan() {
            return plan;
        }

        public DiaryBean getDiary() {
            return diary;
        }

        public MeditationBean getMeditation() {
            return meditation;
        }

        public EvaluationBean getEvaluation() {
            return evaluation;
        }

        public List<Integer> getDates() {
            return dates;
        }

        public static class PlanBean {

            private String num;
            private String days;

            public String getNum() {
                return num;
            }

            public String getDays() {
                return days;
            }
        }

        public static class DiaryBean {

            private String num;
            private String days;

            public String getNum() {
                return num;
            }

            public String getDays() {
                return days;
            }
        }

        public static class MeditationBean {

            private String minutes;
            private String num;
            private String days;

            public String getMinutes() {
                return minutes;
            }

            public String getNum() {
                return num;
            }

            public String getDays() {
                return days;
            }
        }

        public static class EvaluationBean {

            private String num;
            private String days;

            public String getNum() {
                return num;
            }

            public String getDays() {
                return days;
            }
        }
    }
}
