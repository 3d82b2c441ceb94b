/*
 * Holds a reply's int code and a list of entries, each a name, a count and a date, all kept as
 * Strings.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserPlanTaskHistoryBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * The count is text, so parse it before summing.
         */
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
