/*
 * Holds an int code, an int isGot, one DataDTO with its list of ItemsDTO, and a public Equities
 * object. Unlike the private fields, equities and its price and id are public and read directly,
 * with no getter. The private fields have no setters, so they are filled only by reflection; an
 * absent int reads as 0 and an absent object as null.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class PlanCurrentPlanBean {

    private int isGot;
    private DataDTO data;
    private int code;
    /**
     * Public and read directly; null when no equities value was assigned, so check it before
     * reading equities.price.
     */
    public Equities equities;

    public int getIsGot() {
        return isGot;
    }

    public DataDTO getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class Equities {

        public String price;
        public String id;
    }

    public static class DataDTO {

        private int status;
        /**
         * num, totalNum and doingNum are strings while status, addedCalendar and isFav are ints,
         * so the string counts must be parsed before any arithmetic.
         */
        private String num;
        private String totalNum;
        private String intro;
        private String title;
        private int addedCalendar;
        private int isFav;
        private String time;
        private List<ItemsDTO> items;
        private String doingNum;
        private String name;

        public int getStatus() {
            return status;
        }

        public String getNum() {
            return num;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getIntro() {
            return intro;
        }

        public String getTitle() {
            return title;
        }

        public int getAddedCalendar() {
            return addedCalendar;
        }

        public int getIsFav() {
            return isFav;
        }

        public String getTime() {
            return time;
        }

        public List<ItemsDTO> getItems() {
            return items;
        }

        public String getDoingNum() {
            return doingNum;
        }

        public String getName() {
            return name;
        }

        public static class ItemsDTO {

            private String name;
            private int type;
            private String itemId;
            /**
             * Defaults to false when not supplied.
             */
            private boolean done;

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }

            public String getItemId() {
                return itemId;
            }

            public boolean isDone() {
                return done;
            }
        }
    }
}
