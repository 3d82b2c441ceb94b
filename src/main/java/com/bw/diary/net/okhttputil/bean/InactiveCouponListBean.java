/*
 * Holds a result code, a title, a subtitle and a list of entries. Each entry wraps a coupon with a
 * name, an amount, validity days, a brief and a tag. All values are read only.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class InactiveCouponListBean {

    private List<DataBean> data;
    private String title;
    private String subTitle;
    private int code;

    public List<DataBean> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String id;
        /**
         * Null unless assigned, so read the coupon's fields only after checking it.
         */
        private CouponBean coupon;

        public String getId() {
            return id;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public static class CouponBean {

            private String name;
            private String deductable;
            /**
             * Kept as text, so a day count needs parsing before any arithmetic.
             */
            private String valid_days;
            private String brief;
            private String tag;

            public String getName() {
                return name;
            }

            public String getDeductable() {
                return deductable;
            }

            public String getValid_days() {
                return valid_days;
            }

            public String getBrief() {
                return brief;
            }

            public String getTag() {
                return tag;
            }
        }
    }
}
