/*
 * Holds a result code and a list of plan entries. name, price, id and groupId have setters, so
 * callers can rewrite them, while hasGroup, tags and isGot are read only.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GrowthPlanListBean {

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
        /**
         * An int, unlike the string prices in several other beans here, so it needs no parsing.
         */
        private int price;
        private String id;
        private String groupId;
        /**
         * hasGroup and isGot are ints that default to 0 when absent.
         */
        private int hasGroup;
        private List<String> tags;
        private int isGot;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public int getHasGroup() {
            return hasGroup;
        }

        public List<String> getTags() {
            return tags;
        }

        public int getIsGot() {
            return isGot;
        }
    }
}
