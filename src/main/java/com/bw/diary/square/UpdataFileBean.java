/*
 * Holds a reply made of a numeric code, a result flag and a list of entries, each a name and a
 * path. It has only getters, so every value, the list included, is as the deserialized reply gave
 * it and may be null.
 */
package com.bw.diary.square;

import java.util.List;

public class UpdataFileBean {

    private int code;
    private List<DataBean> data;
    private boolean result;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public static class DataBean {

        private String name;
        private String path;

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
