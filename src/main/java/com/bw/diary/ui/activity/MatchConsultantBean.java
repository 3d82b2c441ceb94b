/*
 * Holds a reply with an int code and a list of DataBean entries, each with a user, name, image and
 * showBg flag. code, data and image have only getters, so these classes never change them; user,
 * name and showBg can be changed after parsing.
 */
package com.bw.diary.ui.activity;

import java.util.List;

public class MatchConsultantBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String user;
        private String name;
        private String image;
        /**
         * A display flag that, unlike the other fields, has a boolean getter named isShowBg.
         */
        private boolean showBg;

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public boolean isShowBg() {
            return showBg;
        }

        public void setShowBg(boolean showBg) {
            this.showBg = showBg;
        }
    }
}
