/*
 * Read-only holder for one reply: an int code, a single MedalBean summary and a list of named
 * DataBean groups, each listing ItemsBean entries. There are no setters or constructors, so the
 * fields are filled only by something that writes them directly, such as a reflection-based JSON
 * parser. Every object getter returns null until its field is filled.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserMedalsBean {

    private int code;
    private MedalBean medal;
    /**
     * Stays null, not an empty list, when nothing fills it, so check it before iterating.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public MedalBean getMedal() {
        return medal;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private List<ItemsBean> items;

        public String getName() {
            return name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            /**
             * Every ItemsBean value, numbers included, is kept as a String, so goalValue and level
             * must be parsed before any arithmetic.
             */
            private String goalValue;
            private String goalUnit;
            private String name;
            private String mid;
            private String level;
            private String createAt;
            private String icon;

            public String getGoalValue() {
                return goalValue;
            }

            public String getGoalUnit() {
                return goalUnit;
            }

            public String getName() {
                return name;
            }

            public String getMid() {
                return mid;
            }

            public String getLevel() {
                return level;
            }

            public String getCreateAt() {
                return createAt;
            }

            public String getIcon() {
                return icon;
            }
        }
    }

    public static class MedalBean {

        private String mid;
        private String icon;
        private String total;
        private String name;

        public String getMid() {
            return mid;
        }

        public String getIcon() {
            return icon;
        }

        public String getTotal() {
            return total;
        }

        public String getName() {
            return name;
        }
    }
}
