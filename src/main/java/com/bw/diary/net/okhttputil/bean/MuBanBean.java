/*
 * Holds a public code and a list of groups, each a typeCn label with members carrying icon,
 * iconTitle, id and checked and free flags. Only the nested types implement Serializable.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class MuBanBean {

    public int code;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        public List<MemberBean> member;
        public String typeCn;
    }

    public static class MemberBean implements Serializable {

        public boolean isChecked;
        public String iconTitle;
        public boolean isFree;
        public String icon;
        public String id;
    }
}
