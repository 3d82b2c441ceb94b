/*
 * Holds a status code and a list of courses, each with a name, icon, id, learner and section
 * counts kept as Strings, and int price and series values.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserCourseListBean {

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
        private String learnerNum;
        private String sectionNum;
        private String icon;
        /**
         * price is an int, so it holds only whole units and a fractional amount cannot be stored,
         * unlike the String prices in the coupon and plan beans.
         */
        private int price;
        private String id;
        private int series;

        public String getName() {
            return name;
        }

        public String getLearnerNum() {
            return learnerNum;
        }

        public String getSectionNum() {
            return sectionNum;
        }

        public String getIcon() {
            return icon;
        }

        public int getPrice() {
            return price;
        }

        public String getId() {
            return id;
        }

        public int getSeries() {
            return series;
        }
    }
}
