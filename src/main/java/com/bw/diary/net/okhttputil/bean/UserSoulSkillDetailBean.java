/*
 * Holds one reply: an int code and a DataBean with display text, two int counts and two lists. One
 * list holds name-and-time rows; the other holds entries with a name, a background image and an
 * id. The two counts are the only numeric fields; everything else, id included, is a String.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserSoulSkillDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String icon;
        private String name;
        private String level;
        /**
         * totalNum and curNum are ints, so an unfilled value reads 0; dividing curNum by totalNum
         * needs a zero check.
         */
        private int totalNum;
        private int curNum;
        private List<RowsBean> rows;
        /**
         * Both lists stay null unless filled.
         */
        private List<PlansBean> plans;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getLevel() {
            return level;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getCurNum() {
            return curNum;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public List<PlansBean> getPlans() {
            return plans;
        }

        public static class RowsBean {

            private String name;
            private String time;

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }
        }

        public static class PlansBean {

            private String name;
            private String bgImage;
            private String id;

            public String getName() {
                return name;
            }

            public String getBgImage() {
                return bgImage;
            }

            public String getId() {
                return id;
            }
        }
    }
}
