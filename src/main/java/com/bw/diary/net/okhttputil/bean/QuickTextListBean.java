/*
 * Holds an int code and a list of DataDTO entries, each pairing a text string with a string id. No
 * setters exist, so values come only through reflection and read as null when absent.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class QuickTextListBean {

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
        private String id;

        public String getText() {
            return text;
        }

        public String getId() {
            return id;
        }
    }
}
