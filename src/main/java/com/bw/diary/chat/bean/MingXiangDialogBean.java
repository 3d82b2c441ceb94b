/*
 * Reply with status fields and two payloads, each paired with its own flag: isPopup goes with
 * data, and pourout_isPopup goes with pourout_data. Both payload classes are Serializable and
 * share most of their fields. The outer class does not implement Serializable, so only the nested
 * payloads can be serialized on their own.
 */
package com.bw.diary.chat.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 明明相数据
 */
public class MingXiangDialogBean {

    public String errormsg;
    public boolean result;
    public int code;
    public boolean isPopup;
    public Data data;
    public boolean pourout_isPopup;
    public Pourout_Data pourout_data;

    public static class Data implements Serializable {

        /**
         * These two message lists are kept apart, and nothing here merges them.
         */
        public ArrayList<String> messages;
        public ArrayList<String> offline_messages;

        public String status;
        public String cid;
        public String id;
        public boolean isFree;
        public boolean isSeries;
        public String bgm;
        public String duration;
        public String bgmSize;
        public String bgpic;
        public String bgimage;
        public String name;
        public String icon;
        public String slogan;
        public String text;
        public String sectionNum;
        public String listenerBase;
        public String avatar;
        /**
         * fields is a plain array, while the message lists are ArrayLists.
         */
        public String[] fields;


    }

    /**
     * Repeats Data's fields and adds image, name_text and content.
     */
    public static class Pourout_Data implements Serializable {

        public String status;
        public String cid;
        public String id;
        public boolean isFree;
        public boolean isSeries;
        public String bgm;
        public String duration;
        public String bgmSize;
        public String bgpic;
        public String bgimage;
        public String name;
        public String icon;
        public String slogan;
        public String text;
        public String sectionNum;
        public String listenerBase;
        public String avatar;
        public String image;
        public String name_text;
        public String content;
        public String[] fields;
        public ArrayList<String> messages;
        public ArrayList<String> offline_messages;

    }
}
