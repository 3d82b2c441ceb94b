/*
 * Reply with a code and a list of offers. Each offer has a title, price and original price as
 * text, singUpPhaseNum, and a coupon. The coupon nests twice: CouponBean has its own id and an
 * inner CouponBeanX with deductable. The amount is therefore read as
 * getCoupon().getCoupon().getDeductable(), and either level is null when its key is absent.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class CheapestCouponBean {

    private List<DataBean> data;
    private int code;

    public List<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String singUpPhaseNum;
        private String price;
        private CouponBean coupon;
        private String title;
        private String originalPrice;

        public String getSingUpPhaseNum() {
            return singUpPhaseNum;
        }

        public String getPrice() {
            return price;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public String getTitle() {
            return title;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public static class CouponBean {

            private String id;
            private CouponBeanX coupon;

            public String getId() {
                return id;
            }

            public CouponBeanX getCoupon() {
                return coupon;
            }

            public static class CouponBeanX {

                /**
                 * The deductable amount is kept as text.
                 */
                private String deductable;

                public String getDeductable() {
                    return deductable;
                }
            }
        }
    }
}
