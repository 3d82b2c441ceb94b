/*
 * Holds an int code and a list of DataBean entries, each a string num and a boolean done; both are
 * filled only by reflection, so done defaults to false.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class PlanTaskDayListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String num;
        private boolean done;

        public String getNum() {
            return num;
        }

        public boolean isDone() {
            return done;
        }
    }
}
