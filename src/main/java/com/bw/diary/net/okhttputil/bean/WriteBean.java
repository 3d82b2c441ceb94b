/*
 * Holds a reply with code and equities as public fields and data behind a getter. Equities lists
 * intro strings and Services whose name, id, price and discount are Strings. DataBean has a title,
 * content, a list of MuBanContent entries and isGot, which is a String.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class WriteBean {

    public int code;
    private DataBean data;
    public Equities equities;

    public DataBean getData() {
        return data;
    }

    public static class Equities {

        public List<String> intr;
        public List<Services> services;
    }

    public static class Services {

        public String name;
        public String id;
        public String price;
        public String discount;
    }

    public static class MuBanContent {

        public String id;
        public String title;
        public String hint;
        public String content;
    }

    public static class DataBean {

        public String title;
        public String content;
        public List<MuBanContent> content_json;
        public String isGot;
    }
}
