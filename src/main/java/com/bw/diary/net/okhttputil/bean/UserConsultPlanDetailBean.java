/*
 * Holds a status code and one plan detail with a name, a week, an int status, a buy time and four
 * price values.
 */
package com.bw.diary.net.okhttputil.bean;

public class UserConsultPlanDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String week;
        private int status;
        private String buyTime;
        /**
         * All four price fields are Strings, so arithmetic between them needs parsing first, and
         * Double.parseDouble throws on a null or non-numeric value.
         */
        private String originalPrice;
        private String prePrice;
        private String deductable;
        private String price;

        public String getName() {
            return name;
        }

        public String getWeek() {
            return week;
        }

        public int getStatus() {
            return status;
        }

        public String getBuyTime() {
            return buyTime;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public String getPrePrice() {
            return prePrice;
        }

        public String getDeductable() {
            return deductable;
        }

        public String getPrice() {
            return price;
        }
    }
}
