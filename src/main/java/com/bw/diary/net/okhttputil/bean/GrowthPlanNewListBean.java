/*
 * Holds a result code and a list of named categories, each with a tid and a list of plan items.
 * Items carry text fields, tags, several int flags and counts, and a select flag. The select flag
 * is the only value with a setter.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GrowthPlanNewListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String name;
        /**
         * There are two levels of lists, category then items, and either level can be null.
         */
        private List<ItemsDTO> items;
        private String tid;

        public String getName() {
            return name;
        }

        public List<ItemsDTO> getItems() {
            return items;
        }

        public String getTid() {
            return tid;
        }

        public static class ItemsDTO {

            private int isActive;
            private String id;
            private List<String> tags;
            private String name;
            private String bgImage;
            private String intro;
            /**
             * A string, while the other is-flags on this item are ints.
             */
            private String isInterest;
            /**
             * num and processNum are two independent ints that default to 0; this class does not
             * keep processNum at or below num.
             */
            private int num;
            private int processNum;
            private int isWelfare;
            private int isGot;
            /**
             * Defaults to false and changes only through setSelect; the flag belongs to this item
             * instance alone.
             */
            private boolean select;

            public int getIsActive() {
                return isActive;
            }

            public String getId() {
                return id;
            }

            public List<String> getTags() {
                return tags;
            }

            public String getName() {
                return name;
            }

            public String getBgImage() {
                return bgImage;
            }

            public String getIntro() {
                return intro;
            }

            public String getIsInterest() {
                return isInterest;
            }

            public int getNum() {
                return num;
            }

            public int getProcessNum() {
                return processNum;
            }

            public int getIsWelfare() {
                return isWelfare;
            }

            public int getIsGot() {
                return isGot;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
