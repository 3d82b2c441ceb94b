/*
 * Holds an int code and a list of DataBean entries whose fields are read-only except select, which
 * has a setter. The list is returned as stored, so setSelect on an element changes the entry held
 * by this bean.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class QuestionnaireListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String icon;
        private String brief;
        private String prePrice;
        /**
         * prePrice, pepoleNum and times are strings, so any number in them must be parsed by the
         * reader.
         */
        private String pepoleNum;
        private String times;
        private List<String> tags;
        private String imageLink;
        /**
         * got is fixed once loaded, while select starts false and is the only field a caller can
         * change; nothing here stops several entries from being selected at once.
         */
        private boolean got;
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getBrief() {
            return brief;
        }

        public String getPrePrice() {
            return prePrice;
        }

        public String getPepoleNum() {
            return pepoleNum;
        }

        public String getTimes() {
            return times;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getImageLink() {
            return imageLink;
        }

        public boolean isGot() {
            return got;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
