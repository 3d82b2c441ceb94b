/*
 * Holds a code and a list of entries that each carry one text string; an absent list stays null.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MoodListBean {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String text;

        public String getText() {
            return text;
        }
    }
}
