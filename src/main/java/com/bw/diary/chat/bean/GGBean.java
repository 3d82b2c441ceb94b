/*
 * Carries a result flag, a numeric code and a list of notice entries with content, id, image, sort
 * order and group id. Only the nested entries are Serializable, so they can be passed on alone
 * while the outer wrapper cannot.
 */
package com.bw.diary.chat.bean;

import java.io.Serializable;
import java.util.List;

public class GGBean {

    private boolean result;
    private List<NoticesBean> data;
    private int code;

    public boolean isResult() {
        return result;
    }

    public List<NoticesBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Content and image can be read and changed; id is read-only; sort can only be set; groupId
     * can only be set through the constructor.
     */
    public static class NoticesBean implements Serializable {

        private String content;
        private String id;
        private String image;
        private int sort;
        private String groupId;

        /**
         * No no-argument constructor exists, so every entry built in code must be given a group
         * id.
         */
        public NoticesBean(String groupId) {
            this.groupId = groupId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
