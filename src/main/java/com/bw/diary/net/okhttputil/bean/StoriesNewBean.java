/*
 * Holds only a list of story entries, each with an id, an unlock flag and an int star level.
 * Unlike its neighbours it has no status code field.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class StoriesNewBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private boolean is_unlock;
        private int star_level;
        private String story_id;

        public boolean isIs_unlock() {
            return is_unlock;
        }

        public int getStar_level() {
            return star_level;
        }

        public String getStory_id() {
            return story_id;
        }
    }
}
