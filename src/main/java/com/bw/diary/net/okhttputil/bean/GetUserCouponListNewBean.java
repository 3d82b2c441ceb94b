/*
 * Holds a code and a list of coupon entries read through getters, unlike the public fields of
 * CouponBean.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GetUserCouponListNewBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String name;
        /**
         * couponType and status are ints with no meanings defined here, and both default to 0.
         */
        private int couponType;
        private String prize;
        /**
         * The dates are strings, and the class does not check that beginDate precedes endDate.
         */
        private String beginDate;
        private String endDate;
        private String brief;
        private int status;

        public String getName() {
            return name;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getPrize() {
            return prize;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getBrief() {
            return brief;
        }

        public int getStatus() {
            return status;
        }
    }
}
