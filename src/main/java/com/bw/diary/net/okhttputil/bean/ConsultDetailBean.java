/*
 * Holds a consultation's details: a code, a Light_consultantBean with title and profile, two
 * title-plus-content sections (consult_why and consult_fit) and a list of comments with their
 * authors. Nothing here is writable. Each nested section, and the comments list, is null when not
 * filled.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ConsultDetailBean {

    private int code;
    private Light_consultantBean light_consultant;
    private Consult_whyBean consult_why;
    private Consult_fitBean consult_fit;
    private List<CommentsBean> comments;

    public int getCode() {
        return code;
    }

    public Light_consultantBean getLight_consultant() {
        return light_consultant;
    }

    public Consult_whyBean getConsult_why() {
        return consult_why;
    }

    public Consult_fitBean getConsult_fit() {
        return consult_fit;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * Lighter than the comment type in CommentBean: it has only an author and content, with no
     * likes or id.
     */
    public static class CommentsBean {

        private By_userBean by_user;
        private String content;

        public By_userBean getBy_user() {
            return by_user;
        }

        public String getContent() {
            return content;
        }

        public static class By_userBean {

            private String name;
            private String avatar;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }

    public static class Light_consultantBean {

        private String title;
        private String profile;

        public String getTitle() {
            return title;
        }

        public String getProfile() {
            return profile;
        }
    }

    /**
     * Has the same shape as Consult_fitBean but is a separate type, so one cannot be passed where
     * the other is expected.
     */
    public static class Consult_whyBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public static class Consult_fitBean {

        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
