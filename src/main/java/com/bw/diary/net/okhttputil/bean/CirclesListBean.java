/*
 * Groups circles by category: a code, then a list of DataBean groups, each holding a category
 * name, its ItemsBean entries and a select flag. select and each item's joined flag are the only
 * writable fields, so those flags can be changed on the loaded objects without rebuilding the
 * list.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class CirclesListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String category;
        private List<ItemsBean> items;
        /**
         * Defaults to false until setSelect is called or the value is filled in.
         */
        private boolean select;

        public String getCategory() {
            return category;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class ItemsBean {

            /**
             * Each item repeats a category string alongside the group's own category field.
             */
            private String category;
            private String name;
            private String icon;
            private String memberNum;
            private String profile;
            private String id;
            private String type;
            private boolean joined;

            public String getCategory() {
                return category;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public String getMemberNum() {
                return memberNum;
            }

            public String getProfile() {
                return profile;
            }

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public boolean isJoined() {
                return joined;
            }

            /**
             * Mutates the item held inside the group's list, because getItems returns the stored
             * list rather than a copy.
             */
            public void setJoined(boolean joined) {
                this.joined = joined;
            }
        }
    }
}
