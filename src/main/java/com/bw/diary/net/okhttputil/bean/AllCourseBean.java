package com.bw.diary.net.okhttputil.bean;

import java.util.List;

/**
 * Reply with code, errormsg and a list of courses. Course fields are public and mostly text, so
 * counts such as learnerNum and sectionNum, and price and totalTime, are strings here.
 */
public class AllCourseBean {

    private String errormsg;
    private List<DataDTO> data;
    private int code;

    public String getErrormsg() {
        return errormsg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataDTO {

        public String id;
        public String icon;
        public String name;
        public String brief;
        public String learnerNum;
        public String sectionNum;
        public String courseType;
        public String type;
        /**
         * The only boolean among the course fields; it is false when the key is absent.
         */
        public boolean isVip;
        public String price;
        public String totalTime;
        public String cmodule;
    }
}
