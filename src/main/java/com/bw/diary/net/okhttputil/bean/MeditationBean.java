/*
 * Holds a code and a list of meditation items. Each item has a name, images, tags, text, audio,
 * three icon variants and three flags. user and select have setters while play has only a getter,
 * so of the flags only user and select can change after reflective filling. All three flags start
 * false when absent.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MeditationBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String pic;
        private String bgimage;
        /**
         * tags is a List that stays null when absent, so callers must null-check it before
         * iterating.
         */
        private List<String> tags;
        private String text;
        private String id;
        private String iconGray;
        private String sn;
        private String bgm;
        private String icon;
        private String iconSelected;
        private boolean user;
        private boolean play;
        /**
         * select has a setter, so several items can be set true at once. Nothing here keeps only
         * one item selected, so single selection must be enforced by whoever calls setSelect.
         */
        private boolean select;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getBgimage() {
            return bgimage;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getText() {
            return text;
        }

        public String getId() {
            return id;
        }

        public String getIconGray() {
            return iconGray;
        }

        public String getSn() {
            return sn;
        }

        public String getBgm() {
            return bgm;
        }

        public String getIcon() {
            return icon;
        }

        public String getIconSelected() {
            return iconSelected;
        }

        public boolean isUser() {
            return user;
        }

        public void setUser(boolean user) {
            this.user = user;
        }

        public boolean isPlay() {
            return play;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
