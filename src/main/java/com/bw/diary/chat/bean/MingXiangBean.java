/*
 * Serializable reply with status fields, a list of Data entries, a VIP flag and a list of Equities
 * offers. Each Data entry owns its own list of Content items, so the tree runs from the reply to
 * Data to Content.
 */
package com.bw.diary.chat.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 明明相数据
 */
public class MingXiangBean implements Serializable {

    public String errormsg;
    public boolean restult;
    public int code;
    public List<Data> data;
    public boolean isVip;
    public List<Equities> equities;

    /**
     * Single Content item: isFree, isGot and isSeries are separate flags, while duration, bgmSize
     * and sectionNum are kept as strings rather than numbers.
     */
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
        public String text;
        public String sectionNum;

    }

    public static class Data implements Serializable {


        public boolean isFree;
        public String sectionNum;
        public String name;
        public String id;
        public boolean isSeries;
        public String bgimage;
        public String icon;

        public List<Content> content;

    }

    /**
     * Price, origPrice and discount are all strings, so any arithmetic on them needs parsing
     * first.
     */
    public static class Equities implements Serializable{

        public String id;
        public String price;
        public String origPrice;
        public String discount;
        public String productId;
        public String name;
    }
}
