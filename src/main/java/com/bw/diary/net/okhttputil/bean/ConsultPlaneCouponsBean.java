/*
 * Holds a code and a list of coupon records. Each record has an id, a CouponBean with deductable,
 * name and brief, begin and end dates as Strings, and an int status. Dates and amounts are raw
 * Strings, so date checks or sums need parsing first.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ConsultPlaneCouponsBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private CouponBean coupon;
        private String begin_date;
        private String end_date;
        /**
         * An int code whose meanings this class does not define.
         */
        private int status;

        public String getId() {
            return id;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public int getStatus() {
            return status;
        }

        public static class CouponBean {

            /**
             * A String amount; it must be parsed before any arithmetic.
             */
            private String deductable;
            private String name;
            private String brief;

            public String getDeductable() {
                return deductable;
            }

            public String getName() {
                return name;
            }

            public String getBrief() {
                return brief;
            }
        }
    }
}
