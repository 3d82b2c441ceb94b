/*
 * Holds a result flag and a list of entries, each with title, content and creation time, all
 * read-only. Only the entries are Serializable, so they can be passed on alone.
 */
package com.bw.diary.chat.bean;

import java.io.Serializable;
import java.util.List;

public class JLorZNBean {

    private boolean result;
    private List<DataBean> data;

    public boolean isResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String content;
        private String title;
        /**
         * The creation time is kept as plain text, with no date parsing.
         */
        private String createAt;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateAt() {
            return createAt;
        }
    }
}
