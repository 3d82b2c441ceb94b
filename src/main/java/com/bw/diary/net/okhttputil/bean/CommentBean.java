/*
 * Holds a code and a list of comments, each with its author, content, creation time, likes count,
 * an int is_liked and an id. likes and is_liked have setters, so both can be updated on the loaded
 * comment in place.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class CommentBean {

    private int code;
    private List<CommentsBean> comments;

    public int getCode() {
        return code;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean {

        private By_userBean by_user;
        private String content;
        private String create_at;
        private int likes;
        /**
         * An int, not a boolean; the class puts no limit on its values.
         */
        private int is_liked;
        private String id;

        public By_userBean getBy_user() {
            return by_user;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_at() {
            return create_at;
        }

        public int getLikes() {
            return likes;
        }

        /**
         * Sets the count directly. Nothing here keeps it in step with is_liked, so a caller
         * changing one must change the other itself.
         */
        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getIs_liked() {
            return is_liked;
        }

        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }

        public String getId() {
            return id;
        }

        public static class By_userBean {

            private String avatar;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }
    }
}
