/*
 * Holds an int code and a list of DataBean entries, each only a name and a bgImage string. getData
 * returns the stored list, or null when nothing was assigned.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class RecommendPlanListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String bgImage;

        public String getName() {
            return name;
        }

        public String getBgImage() {
            return bgImage;
        }
    }
}
