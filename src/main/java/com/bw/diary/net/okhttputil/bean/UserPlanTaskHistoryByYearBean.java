/*
 * Only the innermost ItemsBean holds values (name, count and date, all Strings); the outer class
 * and DataBean have no fields and only enclose it.
 */
package com.bw.diary.net.okhttputil.bean;

public class UserPlanTaskHistoryByYearBean {

    public static class DataBean {

        public static class ItemsBean {

            private String name;
            private String num;
            private String date;

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
