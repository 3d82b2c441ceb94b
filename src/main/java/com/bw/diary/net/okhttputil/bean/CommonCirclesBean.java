/*
 * Holds a code and a list of circles with icon, name, profile and id. The join flag is the only
 * field with a setter, so it can change in place after loading.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class CommonCirclesBean {

    private List<DataBean> data;
    private int code;

    public List<DataBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public static class DataBean {

        private String icon;
        private String name;
        private String profile;
        private String id;
        /**
         * Named join here, whereas the other circle beans call the same kind of flag joined.
         */
        private boolean join;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getProfile() {
            return profile;
        }

        public String getId() {
            return id;
        }

        public boolean isJoin() {
            return join;
        }

        public void setJoin(boolean join) {
            this.join = join;
        }
    }
}
