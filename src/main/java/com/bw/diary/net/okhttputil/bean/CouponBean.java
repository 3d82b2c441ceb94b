/*
 * Wraps an int code and a list of coupon entries whose fields are read directly rather than
 * through getters.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class CouponBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * The fields are public, so any caller can overwrite any value.
     */
    public static class DataDTO {

        public String id;
        public String prize;
        public String name;
        public String brief;
        public String endDate;
        public String type;
        public String unit;
        public int jompTo;
    }
}
