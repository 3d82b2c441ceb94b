/*
 * Holds a code and a list of group services, each with a title, intro, price, id, num and
 * totalNum, all Strings. A difference such as totalNum minus num needs parsing: "10" and "3" give
 * 7, and non-numeric text makes Integer.parseInt throw NumberFormatException.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MyGroupServiceListBean {

    private List<DataBean> data;
    private int code;

    public List<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String title;
        private String intro;
        private String num;
        private String totalNum;
        private String price;
        private String id;

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getNum() {
            return num;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getPrice() {
            return price;
        }

        public String getId() {
            return id;
        }
    }
}
