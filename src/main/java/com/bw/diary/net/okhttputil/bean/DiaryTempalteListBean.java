/*
 * Holds an int code and a list of DataBean entries, each with icons, titles and ids. Only the
 * select flag on each entry can change after filling.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class DiaryTempalteListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String icon;
        private String title;
        private String subTitle;
        private String id;
        /**
         * templateId is kept separate from id, and nothing here ties the two values together.
         */
        private String templateId;
        /**
         * iconNew is a second icon string beside icon, and the bean does not choose between them.
         */
        private String iconNew;
        private boolean select;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getId() {
            return id;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getIconNew() {
            return iconNew;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
