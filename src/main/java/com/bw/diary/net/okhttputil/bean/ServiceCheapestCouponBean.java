/*
 * Holds a reply with a status code and a list of priced entries. Each entry pairs a price and an
 * original price with a coupon record nested two levels deep. All fields are private with getters
 * only. Nothing here assigns them, so they keep Java defaults (0 or null) unless filled by
 * reflection.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ServiceCheapestCouponBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String price;
        private String originalPrice;
        private CouponBean coupon;

        public String getPrice() {
            return price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {

            private String id;
            /**
             * The inner coupon sits under a field with the same name but of type CouponBeanX.
             * Reaching its values takes two getCoupon calls from a DataBean, and either level may
             * be null.
             */
            private CouponBeanX coupon;

            public String getId() {
                return id;
            }

            public CouponBeanX getCoupon() {
                return coupon;
            }

            public static class CouponBeanX {

                private String deductable;
                /**
                 * coupon_type is an int, so an unset value reads as 0.
                 */
                private int coupon_type;
                private String off_percent;

                public String getDeductable() {
                    return deductable;
                }

                public int getCoupon_type() {
                    return coupon_type;
                }

                public String getOff_percent() {
                    return off_percent;
                }
            }
        }
    }
}
