/*
 * Holds a status code and a stamp catalogue grouped as a list of named groups, each with its own
 * list of stamps. Every field is private and read-only, so values stay at Java defaults unless set
 * by reflection. A caller walking the groups must guard each nested list against null.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class StampBean {

    private List<StampListBean> stamp_list;
    private int code;

    public List<StampListBean> getStamp_list() {
        return stamp_list;
    }

    public int getCode() {
        return code;
    }

    public static class StampListBean {

        private String name;
        private List<StampsBean> stamps;

        public String getName() {
            return name;
        }

        public List<StampsBean> getStamps() {
            return stamps;
        }

        public static class StampsBean {

            private String name;
            private String goodsObiectId;
            private String image;
            private int id;
            /**
             * objectNums is an int while letterCostNums is a String, so only objectNums can be
             * compared numerically without parsing.
             */
            private int objectNums;
            private String letterCostNums;

            public String getName() {
                return name;
            }

            public String getGoodsObiectId() {
                return goodsObiectId;
            }

            public String getImage() {
                return image;
            }

            public int getId() {
                return id;
            }

            public int getObjectNums() {
                return objectNums;
            }

            public String getLetterCostNums() {
                return letterCostNums;
            }
        }
    }
}
