/*
 * Reply with a code and one record holding an image and an int status.
 */
package com.bw.diary.net.okhttputil.bean;

public class BonusTaskDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String img;
        /**
         * An int whose values are not defined in this class.
         */
        private int status;

        public String getImg() {
            return img;
        }

        public int getStatus() {
            return status;
        }
    }
}
