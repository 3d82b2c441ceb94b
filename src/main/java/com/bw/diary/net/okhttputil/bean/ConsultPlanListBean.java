/*
 * Holds a code and a list of plans, each with name, price, prePrice, id, week and an int
 * firstRecommend. Prices are Strings, so comparing or summing them needs parsing, and nothing here
 * is writable.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ConsultPlanListBean {

    private List<DataBean> data;
    private int code;

    public List<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String name;
        private String price;
        private String prePrice;
        private String id;
        private String week;
        /**
         * An int, not a boolean; its values are not constrained here.
         */
        private int firstRecommend;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPrePrice() {
            return prePrice;
        }

        public String getId() {
            return id;
        }

        public String getWeek() {
            return week;
        }

        public int getFirstRecommend() {
            return firstRecommend;
        }
    }
}
