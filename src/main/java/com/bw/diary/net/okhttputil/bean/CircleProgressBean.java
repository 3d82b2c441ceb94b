/*
 * Holds a code and a list of ProgressBean entries. Each entry has public source and percent fields
 * that are read directly rather than through getters.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class CircleProgressBean {

    private int code;
    private List<ProgressBean> progress;

    public int getCode() {
        return code;
    }

    public List<ProgressBean> getProgress() {
        return progress;
    }

    public static class ProgressBean {

        public int source;
        public float percent;
    }
}
