/*
 * Holds only a nested extra object and has no code field. Its integer type and its string name,
 * groupId, remind, templateId and urlType are read through getters. An absent extra stays null, so
 * getExtra() needs a null check before use.
 */
package com.bw.diary.net.okhttputil.bean;

public class NotificationMessageBean {

    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    public static class ExtraBean {

        private int type;
        private String name;
        private String groupId;
        private String remind;
        private String templateId;
        private String urlType;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getRemind() {
            return remind;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getUrlType() {
            return urlType;
        }
    }
}
