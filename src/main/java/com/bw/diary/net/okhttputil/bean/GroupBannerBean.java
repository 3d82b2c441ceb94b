/*
 * Holds a result code and a list of banner entries whose five text fields are public and are read
 * directly.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GroupBannerBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        public String mode;
        public String value;
        public String image;
        public String course_name;
        public String course_type;
    }
}
