/*
 * Holds a code and a data object that wraps a list of strings; data or its list stays null when
 * absent.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MeditationGuideBean {

    private DataBean data;
    private int code;

    public DataBean getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private List<String> items;

        public List<String> getItems() {
            return items;
        }
    }
}
