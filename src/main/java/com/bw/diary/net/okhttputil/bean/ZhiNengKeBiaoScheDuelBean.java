/*
 * Holds a reply's code, a list of DataDTO entries, two public flags and a medalData object typed
 * as UserMedalListBean.DataBean. Each DataDTO pairs a planId and day fields with isDone, isUnlock
 * and a list of Content items.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class ZhiNengKeBiaoScheDuelBean {

    private int code;
    private List<DataDTO> data;
    public boolean isVip;
    public boolean isMedal;
    public UserMedalListBean.DataBean medalData;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {

        public int planId;
        public String weekday;
        public String day;
        public boolean isDone;
        public String date;
        public String dayStr;
        public List<Content> content;
        public boolean isUnlock;
    }

    /**
     * Content must stay Serializable because a serialized DataDTO writes out its content list; a
     * non-serializable element would fail with NotSerializableException.
     */
    public static class Content implements Serializable {

        public String slogan;
        public String url;
        public String name;
        public String id;
        public String icon;
        public String type;
        /**
         * This isDone belongs to one Content and is separate from the enclosing DataDTO's isDone.
         */
        public boolean isDone;
        public String source;
        public String courseType;
        public String cid;
        public String bgpic;
    }
}
