/*
 * Holds a status code and one data object that splits the user's coupons into three lists:
 * inactive, usable and expired. Each list has its own entry class with an id, a date range and a
 * nested coupon record, and each nested record is a separate CouponBean class. The three are
 * therefore distinct types even where their fields match, and only the expired record carries
 * coupon_type. All fields are private with getters, so they keep Java defaults, including null
 * lists, unless filled by reflection.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserCouponListBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The three lists are independent fields, and any of them may be null when unset. A total
     * across them must treat null as empty: 2 usable, a null inactive list and 1 expired give 3.
     */
    public static class DataBean {

        private List<InactiveBean> inactive;
        private List<UsableBean> usable;
        private List<ExpiredBean> expired;

        public List<InactiveBean> getInactive() {
            return inactive;
        }

        public List<UsableBean> getUsable() {
            return usable;
        }

        public List<ExpiredBean> getExpired() {
            return expired;
        }

        public static class InactiveBean {

            private String id;
            /**
             * begin_date and end_date are Strings, so ordering or expiry checks need parsing
             * first.
             */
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
             * Shares its simple name with the coupon records in UsableBean and ExpiredBean, so
             * references outside this class must qualify it, as in
             * UserCouponListBean.DataBean.InactiveBean.CouponBean.
             */
            public static class CouponBean {

                private String name;
                private String brief;
                private String deductable;
                private String minimum_consume;
                /**
                 * Separate from the enclosing entry's end_date; nothing here keeps the two equal.
                 */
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

        public static class UsableBean {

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
             * Has the same fields as the inactive coupon record but is a different class, so code
             * written for one cannot take the other without converting.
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

        public static class ExpiredBean {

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

            public static class CouponBean {

                private String name;
                private String brief;
                /**
                 * coupon_type exists only in the expired record. It is an int, so an unset value
                 * reads as 0.
                 */
                private int coupon_type;
                private String deductable;
                private String minimum_consume;
                private String end_date;

                public String getName() {
                    return name;
                }

                public String getBrief() {
                    return brief;
                }

                public int getCoupon_type() {
                    return coupon_type;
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
