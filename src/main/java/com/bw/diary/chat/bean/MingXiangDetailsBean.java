/*
 * Serializable reply for a single entry: status fields, one Data with its Content list, one
 * Equities offer and a VIP flag. Unlike MingXiangBean, it holds a single Data and a single
 * Equities rather than lists.
 */
package com.bw.diary.chat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 明明相数据
 */
public class MingXiangDetailsBean implements Serializable {

    public String errormsg;
    public boolean restult;
    public int code;
    public Equities equities;
    public Data data;
    public boolean isVip;

    public static class Content implements Serializable {

        public boolean isFree;
        public String duration;
        public String bgmSize;
        public String slogan;
        public String name;
        public String icon;
        public String id;
        public boolean isSeries;
        public String bgm;
        public boolean isGot;
        public String bgpic;
        public String sectionNum;

    }

    /**
     * Data adds type_id and text; its Content items, unlike MingXiangBean.Content, have no text
     * field.
     */
    public static class Data implements Serializable {

        public String name;
        public String icon;
        public String id;
        public boolean isFree;
        public boolean isSeries;
        public String bgimage;
        public String sectionNum;
        public String type_id;
        public String text;

        public List<Content> content;

    }

    /**
     * Only id, price and origPrice are kept here, and both prices stay strings.
     */
    public static class Equities implements Serializable{

        public String id;
        public String price;
        public String origPrice;
    }
}
