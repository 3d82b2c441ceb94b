/*
 * Holds an int code and a list of DataDTO cards. Every card field is read-only except
 * addedCalendar, which a caller can overwrite through its setter. Because getData returns the
 * stored list, that change lands on the entry held by this bean.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class RecommendPlanCardListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Flags here use different types: isActive, isGot, isWelfare and addedCalendar are ints
         * defaulting to 0, while isInterest is a string defaulting to null, so they can't all be
         * tested the same way.
         */
        private int isActive;
        private String id;
        private String icon;
        private List<String> tags;
        private String name;
        private String bgImage;
        private String intro;
        private String isInterest;
        /**
         * processNum and num are ints, defaulting to 0 when absent.
         */
        private int processNum;
        private int num;
        private int isGot;
        private int isWelfare;
        private int addedCalendar;

        public int getIsActive() {
            return isActive;
        }

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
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

        public int getProcessNum() {
            return processNum;
        }

        public int getNum() {
            return num;
        }

        public int getIsGot() {
            return isGot;
        }

        public int getIsWelfare() {
            return isWelfare;
        }

        public int getAddedCalendar() {
            return addedCalendar;
        }

        public void setAddedCalendar(int addedCalendar) {
            this.addedCalendar = addedCalendar;
        }
    }
}
