/*
 * Holds a result flag and a list of named topic groups, each holding a list of plain string items;
 * everything is read through getters.
 */
package com.bw.diary.square;

import java.util.List;

public class DTBean {

    private boolean result;
    private List<TopicsBean> topics;

    public boolean isResult() {
        return result;
    }

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public static class TopicsBean {

        private List<String> items;
        private String name;

        public List<String> getItems() {
            return items;
        }

        public String getName() {
            return name;
        }
    }
}
