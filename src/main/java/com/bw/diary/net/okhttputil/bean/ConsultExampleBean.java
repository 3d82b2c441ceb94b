/*
 * Holds one consulting example's counts and its comment thread: a code, a ConsultingBean with
 * views, comments and likes as Strings, and a list of CommentsBean entries. Each comment carries
 * its author, text, time, counts and an is_liked value. Only likes and is_liked can be changed
 * after loading.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class ConsultExampleBean {

    private int code;
    /**
     * Its comments field is a String count, separate from the comments list on the outer class.
     */
    private ConsultingBean consulting;
    private List<CommentsBean> comments;

    public int getCode() {
        return code;
    }

    public ConsultingBean getConsulting() {
        return consulting;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean {

        private String id;
        private By_userBean by_user;
        private String content;
        private String create_at;
        /**
         * An int counter kept separately from likes.
         */
        private int comment_count;
        private int likes;
        private int is_liked;
        /**
         * The field is spelled lastest_commenter, and the getter keeps the same spelling.
         */
        private String lastest_commenter;

        public String getId() {
            return id;
        }

        public By_userBean getBy_user() {
            return by_user;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getComment_count() {
            return comment_count;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getIs_liked() {
            return is_liked;
        }

        /**
         * Like setLikes, this updates the object held in the list, since getComments returns the
         * stored list.
         */
        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        public String getLastest_commenter() {
            return lastest_commenter;
        }

        public static class By_userBean {

            private String avatar;
            private String name;
            /**
             * An int whose values are not defined in this class.
             */
            private int userType;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public int getUserType() {
                return userType;
            }
        }
    }

    public static class ConsultingBean {

        private String views;
        private String comments;
        private String likes;

        public String getViews() {
            return views;
        }

        public String getComments() {
            return comments;
        }

        public String getLikes() {
            return likes;
        }
    }
}
