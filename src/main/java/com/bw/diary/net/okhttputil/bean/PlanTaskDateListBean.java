/*
 * Holds an int code and a list of strings, returned as the stored list and null when absent.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class PlanTaskDateListBean {

    private int code;
    private List<String> data;

    public int getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
