/*
 * Holds a reply made of an integer code and a list of entries, each exposing only a done flag; the
 * fields are read only through getters.
 */
package com.bw.diary.ui.activity;

import java.util.List;

public class UserPlanItemsByDateBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private boolean done;

        public boolean isDone() {
            return done;
        }
    }
}
