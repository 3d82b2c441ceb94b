/*
 * Reply with a code and one book's details in public fields. bookPrice and vipPrice are doubles,
 * while bookOP and discount stay text.
 */
package com.bw.diary.net.okhttputil.bean;

public class BooksDetailsBean {

    private DataBean data;
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        public String name;
        /**
         * An array rather than a List; it is null when the key is absent.
         */
        public String[] bookPic;
        public String id;
        public double bookPrice;
        public String bookIcon;
        public boolean isVip;
        public double vipPrice;
        public String bookIntro;
        public String bookOP;
        public String discount;
        public String bookPoster;
    }
}
