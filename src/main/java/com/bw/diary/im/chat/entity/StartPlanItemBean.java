/*
 * A code and one plan item: titles, introduction, image link, ids and a done flag, with the
 * template content as a list of MuBanContent entries.
 */
package com.bw.diary.im.chat.entity;

import java.io.Serializable;
import java.util.List;

public class StartPlanItemBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * Only DataDTO and MuBanContent are Serializable, not the wrapper. With no serialVersionUID,
     * adding or removing a field changes the computed id, and stored copies of the old shape then
     * fail to load.
     */
    public static class DataDTO implements Serializable {

        /**
         * Some fields are public and read directly, others are private behind getters; subTitle is
         * both.
         */
        public String title;
        private String key;
        public List<MuBanContent> content_json;
        public String subTitle;
        public String introduce;
        private String userPlanId;
        private int type;
        private String templateId;
        private String diaryid;
        public String imageLink;
        private String name;
        private String id;
        private boolean done;

        public String getKey() {
            return key;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getUserPlanId() {
            return userPlanId;
        }

        public int getType() {
            return type;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getDiaryid() {
            return diaryid;
        }

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }

        public boolean isDone() {
            return done;
        }

        public static class MuBanContent implements Serializable {

            public String id;
            public String content;
            public String title;
            public String hint;
        }
    }
}
