/*
 * Holds a comment thread as plain data: a result flag, a total count and a list of comments. Each
 * comment can carry a SubsBean whose items are again CommentsBean, so replies nest to any depth.
 * Values are read through getters. Only a few CommentsBean fields (user, content, id,
 * recommend_time, num_hug, is_hug) can be changed through setters after the object is filled.
 */
package com.bw.diary.square;

import java.util.List;

public class CommentBean {

    private boolean result;
    /**
     * The total is kept as a String, unlike the int counts in the nested types, so it must be
     * parsed before any arithmetic.
     */
    private String num_all;
    private List<CommentsBean> comments;

    public boolean isResult() {
        return result;
    }

    public String getNum_all() {
        return num_all;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    public static class CommentsBean {

        private UserBean user;
        private String content;
        /**
         * No setter or constructor assigns this here, so it reads null until something outside the
         * class fills it; code walking replies must check for that.
         */
        private SubsBean subs;
        private String id;
        private String recommend_time;
        /**
         * This is an int here, while CommentBean2 keeps the same count as a String.
         */
        private int num_hug;
        private boolean is_hug;
        private Parent_userBean parent_user;
        private String blog_id;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public SubsBean getSubs() {
            return subs;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRecommend_time() {
            return recommend_time;
        }

        public void setRecommend_time(String recommend_time) {
            this.recommend_time = recommend_time;
        }

        public int getNum_hug() {
            return num_hug;
        }

        public void setNum_hug(int num_hug) {
            this.num_hug = num_hug;
        }

        public boolean isIs_hug() {
            return is_hug;
        }

        public void setIs_hug(boolean is_hug) {
            this.is_hug = is_hug;
        }

        public Parent_userBean getParent_user() {
            return parent_user;
        }

        public String getBlog_id() {
            return blog_id;
        }

        public static class SubsBean {

            /**
             * Each item is a full CommentsBean that may hold its own subs, so a recursive walk
             * must stop when subs or items is null.
             */
            private List<CommentsBean> items;
            /**
             * This int count sits beside the items list, and nothing here derives it from the list
             * size; it reads 0 when not filled.
             */
            private int num_rest;

            public List<CommentsBean> getItems() {
                return items;
            }

            public int getNum_rest() {
                return num_rest;
            }
        }

        /**
         * Only name has a setter; mobile can only be read.
         */
        public static class Parent_userBean {

            private String mobile;
            private String name;

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
