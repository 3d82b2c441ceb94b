/*
 * Holds a result code and a coupon payload split into usable and unusable lists. Each entry
 * carries an id, a begin date, an end date and a nested coupon with a name, a brief, an amount, a
 * minimum spend and its own end date. Usable and unusable entries have the same shape but are
 * separate types, so code that reads both lists handles each type on its own.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GroupCouponsBean {

    private int code;
    /**
     * Null unless assigned, so check getData() before reaching either list.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Returned as the stored list itself, so changes made through the getter alter this bean.
         */
        private List<UsableBean> usable;
        private List<UnusableBean> unusable;

        public List<UsableBean> getUsable() {
            return usable;
        }

        public List<UnusableBean> getUnusable() {
            return unusable;
        }

        public static class UsableBean {

            private String id;
            private String begin_date;
            private String end_date;
            /**
             * The coupon's own end_date is a separate field from this entry's end_date, and this
             * class does not tie the two together.
             */
            private CouponBean coupon;

            public String getId() {
                return id;
            }

            public String getBegin_date() {
                return begin_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public CouponBean getCoupon() {
                return coupon;
            }

            public static class CouponBean {

                private String name;
                private String brief;
                /**
                 * deductable and minimum_consume are kept as strings, so any arithmetic on them
                 * needs parsing first.
                 */
                private String deductable;
                private String minimum_consume;
                private String end_date;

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

                public String getEnd_date() {
                    return end_date;
                }
            }
        }

        /**
         * Has the same fields as UsableBean, but the types are unrelated, so an UnusableBean
         * cannot be passed where a UsableBean is expected.
         */
        public static class UnusableBean {

            private String id;
            private String begin_date;
            private String end_date;
            private CouponBean coupon;

            public String getId() {
                return id;
            }

            public String getBegin_date() {
                return begin_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public CouponBean getCoupon() {
                return coupon;
            }

            /**
             * A distinct type from UsableBean.CouponBean, even though the fields are identical.
             */
            public static class CouponBean {

                private String name;
                private String brief;
                private String deductable;
                private String minimum_consume;
                private String end_date;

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

                public String getEnd_date() {
                    return end_date;
                }
            }
        }
    }
}
