/*
 * Holds an int code and a list of DataBean, each wrapping one CouponBean that in turn wraps a
 * CouponBeanX. The field named coupon appears at two levels with different types, so reaching the
 * name takes getCoupon().getCoupon().getName() on an entry, and any link may be null.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class SXCouponsBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private CouponBean coupon;

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {

            private String id;
            /**
             * Dates are kept as strings and never parsed here.
             */
            private String begin_date;
            private String end_date;
            private CouponBeanX coupon;

            public String getId() {
                return id;
            }

            public String getBegin_date() {
                return begin_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public CouponBeanX getCoupon() {
                return coupon;
            }

            public static class CouponBeanX {

                private String name;
                private String brief;
                /**
                 * deductable and minimum_consume are strings; compare them as numbers only after
                 * parsing, since as text "100" sorts before "20".
                 */
                private String deductable;
                private String minimum_consume;

                public String getName() {
                    return name;
                }

                public String getBrief() {
                    return brief;
                }

                public String getDeductable() {
                    return deductable;
                }

                public String getMinimum_consume() {
                    return minimum_consume;
                }
            }
        }
    }
}
