/*
 * Defines two event row shapes under DataBean. Neither the outer class nor DataBean declares
 * fields, so both act only as namespaces.
 */
package com.bw.diary.net.okhttputil.bean;

public class EventsByDateBean {

    public static class DataBean {

        /**
         * A done row carries diaryid, which the undone row lacks. The two share name, time, type,
         * group and groupWork but have no common supertype.
         */
        public static class IsDoneBean {

            private String name;
            private String time;
            /**
             * type is an int with no values defined here, and it defaults to 0.
             */
            private int type;
            private String diaryid;
            private String group;
            private String groupWork;

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

            public int getType() {
                return type;
            }

            public String getDiaryid() {
                return diaryid;
            }

            public String getGroup() {
                return group;
            }

            public String getGroupWork() {
                return groupWork;
            }
        }

        /**
         * An undone row adds phaseNum and date instead of diaryid, so code that handles both kinds
         * must branch on the class.
         */
        public static class IsUndoneBean {

            private String name;
            private String time;
            private int type;
            private String group;
            private String phaseNum;
            private String groupWork;
            private String date;

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

            public int getType() {
                return type;
            }

            public String getGroup() {
                return group;
            }

            public String getPhaseNum() {
                return phaseNum;
            }

            public String getGroupWork() {
                return groupWork;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
