/*
 * Holds a status code wrapping a list of usable coupon records. Each record pairs its own id with
 * a coupon that gives validity dates, name, brief text, deductible amount, minimum spend, a type
 * code, scope of use and a percentage off. Every field is read-only and named in snake_case, so
 * reflective loading must match these exact names.
 */
package com.bw.diary.chat.bean;

import java.util.List;

public class ServiceCouponsBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<UsableBean> usable;

        public List<UsableBean> getUsable() {
            return usable;
        }

        public static class UsableBean {

            private CouponBean coupon;
            /**
             * This id identifies the usable record and is a separate field from the coupon's own
             * id below.
             */
            private String id;

            public CouponBean getCoupon() {
                return coupon;
            }

            public String getId() {
                return id;
            }

            public static class CouponBean {

                /**
                 * The coupon's own id, separate from the holding record's id.
                 */
                private String id;
                private String begin_date;
                private String end_date;
                private String name;
                private String brief;
                /**
                 * Deductible amount, minimum spend and percentage off are all strings, so
                 * comparing or computing with them needs parsing.
                 */
                private String deductable;
                private String minimum_consume;
                /**
                 * The only numeric field of a coupon; its values are not defined here.
                 */
                private int coupon_type;
                private String scope_of_use;
                private String off_percent;

                public String getId() {
                    return id;
                }

                public String getBegin_date() {
                    return begin_date;
                }

                public String getEnd_date() {
                    return end_date;
                }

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

                public int getCoupon_type() {
                    return coupon_type;
                }

                public String getScope_of_use() {
                    return scope_of_use;
                }

                public String getOff_percent() {
                    return off_percent;
                }
            }
        }
    }
}
