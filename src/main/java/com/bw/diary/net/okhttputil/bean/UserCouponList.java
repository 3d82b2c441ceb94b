/*
 * Holds one coupon entry with its own id, type, date range and show flag, wrapping a coupon record
 * that carries the coupon's terms. Unlike the reply beans, it has setters for most fields, so code
 * can build or edit entries in memory. The show flag has no counterpart in the coupon record.
 */
package com.bw.diary.net.okhttputil.bean;

public class UserCouponList {

    private CouponBean coupon;
    private int type;
    private String id;
    private String begin_date;
    private String end_date;
    /**
     * show defaults to false and changes only through setShow; nothing in the class ties it to the
     * dates or the type.
     */
    private boolean show;

    public CouponBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponBean coupon) {
        this.coupon = coupon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    /**
     * The entry's end_date is separate from the coupon record's own end_date, and the two are set
     * independently.
     */
    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public static class CouponBean {

        private String id;
        private String name;
        private String brief;
        private String deductable;
        private String minimum_consume;
        private String end_date;
        /**
         * coupon_type is an int that defaults to 0. deductable, minimum_consume and off_percent
         * are Strings and need parsing before any comparison, for example checking an order total
         * against minimum_consume.
         */
        private int coupon_type;
        private String scope_of_use;
        private String off_percent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getDeductable() {
            return deductable;
        }

        public void setDeductable(String deductable) {
            this.deductable = deductable;
        }

        public String getMinimum_consume() {
            return minimum_consume;
        }

        public void setMinimum_consume(String minimum_consume) {
            this.minimum_consume = minimum_consume;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(int coupon_type) {
            this.coupon_type = coupon_type;
        }

        public void setScope_of_use(String scope_of_use) {
            this.scope_of_use = scope_of_use;
        }

        public String getOff_percent() {
            return off_percent;
        }

        public void setOff_percent(String off_percent) {
            this.off_percent = off_percent;
        }
    }
}
