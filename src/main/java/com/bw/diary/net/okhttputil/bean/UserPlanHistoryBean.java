/*
 * Holds a reply's int code and a list of Integer values, which is null until filled.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class UserPlanHistoryBean {

    private int code;
    private List<Integer> data;

    public int getCode() {
        return code;
    }

    public List<Integer> getData() {
        return data;
    }
}
