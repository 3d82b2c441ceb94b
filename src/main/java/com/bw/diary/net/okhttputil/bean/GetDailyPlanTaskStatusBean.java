/*
 * Holds a code and a DataDTO with rows, day, points and reward entries.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class GetDailyPlanTaskStatusBean {

    private DataDTO data;
    private int code;

    public DataDTO getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataDTO {

        /**
         * The elements are boxed Integers, so a null element throws NullPointerException when
         * unboxed into an int.
         */
        private List<Integer> rows;
        private String day;
        /**
         * day and points are strings, so callers must parse them if they need numbers.
         */
        private String points;
        private List<RewardsDTO> rewards;

        public List<Integer> getRows() {
            return rows;
        }

        public String getDay() {
            return day;
        }

        public String getPoints() {
            return points;
        }

        public List<RewardsDTO> getRewards() {
            return rewards;
        }

        /**
         * Unlike the other nested classes, both fields here have setters, so entries can be built
         * or edited in code.
         */
        public static class RewardsDTO {

            private int type;
            private String value;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
