/*
 * Models one comment with its replies as a two-level structure. DataBean is the parent comment,
 * and its subs list holds SubsBean replies, which have no subs of their own and so do not nest
 * further. Unlike CommentBean, every counter here is a String and no type has a setter, so an
 * instance stays as it was filled. Nested names shadow each other: DataBean.user resolves to
 * DataBean.UserBean (avatar, name), while SubsBean.user resolves to SubsBean.UserBean, which also
 * carries mobile.
 */
package com.bw.diary.square;

import java.util.List;

public class CommentBean2 {

    private boolean result;
    private String num_all;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public String getNum_all() {
        return num_all;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * This is a String, so convert it before comparing or incrementing; Integer.parseInt on a
         * null or non-numeric value throws.
         */
        private String num_hug;
        private UserBean user;
        private String recommend_time;
        private String content;
        private boolean is_hug;
        /**
         * The element type is the top-level CommentBean2.SubsBean, since DataBean declares no
         * SubsBean of its own.
         */
        private List<SubsBean> subs;
        private String id;
        private String blog_id;

        public String getNum_hug() {
            return num_hug;
        }

        public UserBean getUser() {
            return user;
        }

        public String getRecommend_time() {
            return recommend_time;
        }

        public String getContent() {
            return content;
        }

        public boolean isIs_hug() {
            return is_hug;
        }

        public List<SubsBean> getSubs() {
            return subs;
        }

        public String getId() {
            return id;
        }

        public String getBlog_id() {
            return blog_id;
        }

        public static class UserBean {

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

    public static class SubsBean {

        /**
         * This resolves to SubsBean.UserBean declared below, not to DataBean.UserBean.
         */
        private UserBean user;
        private String id;
        private String blog_id;
        private String recommend_time;
        private String content;
        private String num_hug;
        private boolean is_hug;
        private Parent_userBean parent_user;

        public UserBean getUser() {
            return user;
        }

        public String getId() {
            return id;
        }

        public String getBlog_id() {
            return blog_id;
        }

        public String getRecommend_time() {
            return recommend_time;
        }

        public String getContent() {
            return content;
        }

        public String getNum_hug() {
            return num_hug;
        }

        public boolean isIs_hug() {
            return is_hug;
        }

        public Parent_userBean getParent_user() {
            return parent_user;
        }

        public static class UserBean {

            private String name;
            private String avatar;
            private String mobile;

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getMobile() {
                return mobile;
            }
        }

        /**
         * Carries only a name, while CommentBean's Parent_userBean also has mobile.
         */
        public static class Parent_userBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
