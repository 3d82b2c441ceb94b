/*
 * Holds a reply made of a result flag and a list of entries, each a creation-time string and its
 * content. It has only getters, so data is null when the reply lacks it.
 */
package com.bw.diary.square;

import java.util.List;

public class TZListBean {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String create_at;
        private String content;

        public String getCreate_at() {
            return create_at;
        }

        public String getContent() {
            return content;
        }
    }
}
