/*
 * Holds a plan detail reply: a code and one data object. The data object combines the plan's
 * identity and prices with three nested lists. Those are time entries of title, value and unit;
 * content sections; and rows inside each section, each row with its own title, time and items. It
 * has only getters, so every field, lists included, is as the deserialized reply gave it and may
 * be null.
 */
package com.bw.diary.ui.activity;

import java.util.List;

public class GrowthPlanDetailBean {

    private DataBean data;
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String id;
        private int originalPrice;
        private String name;
        private int hasGroup;
        /**
         * Kept as a string, unlike the int prices beside it.
         */
        private String deductable;
        private int price;
        private List<String> tags;
        private List<TimesBean> times;
        private List<ContentBean> content;
        /**
         * An int flag, while original next to it is a boolean.
         */
        private int isGot;
        private boolean original;

        public String getId() {
            return id;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public String getName() {
            return name;
        }

        public int getHasGroup() {
            return hasGroup;
        }

        public String getDeductable() {
            return deductable;
        }

        public int getPrice() {
            return price;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<TimesBean> getTimes() {
            return times;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public int getIsGot() {
            return isGot;
        }

        public boolean isOriginal() {
            return original;
        }

        /**
         * A section has plain items and rows, and either list may be absent in a reply.
         */
        public static class ContentBean {

            private String title;
            private int type;
            private List<String> items;
            private List<rows> rows;

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public List<String> getItems() {
                return items;
            }

            public List<rows> getRows() {
                return rows;
            }
        }

        /**
         * Lowercase as it stands; ContentBean.getRows uses this name as its element type, so
         * renaming touches both.
         */
        public static class rows {

            private String title;
            private String time;
            private List<String> items;

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }

            public List<String> getItems() {
                return items;
            }
        }

        /**
         * value is a string, so numbers here arrive as text with their unit kept separate.
         */
        public static class TimesBean {

            private String title;
            private String value;
            private String unit;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
