/*
 * Holds a list of entries with a name, an id, an icon and a type, and has no result code field.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class HistoryCirclesBean {

    /**
     * Returned as the stored list itself; null unless assigned.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String id;
        private String icon;
        private String type;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }
    }
}
