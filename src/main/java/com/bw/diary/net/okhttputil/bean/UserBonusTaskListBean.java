/*
 * Holds a status code and a list of tasks, each with an icon, name, id and two int counters,
 * totalNum and doneNum. Both counters default to 0, so a ratio needs a zero check on totalNum.
 * With 3 of 4 done, floating-point division gives 0.75, but int division gives 0.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserBonusTaskListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String icon;
        private String name;
        private int totalNum;
        private int doneNum;
        private String id;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getDoneNum() {
            return doneNum;
        }

        public String getId() {
            return id;
        }
    }
}
