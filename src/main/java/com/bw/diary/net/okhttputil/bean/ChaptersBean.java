/*
 * Reply holding only a list of chapters, each a name and an id. It has no code field, so no status
 * can be read from it.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ChaptersBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
