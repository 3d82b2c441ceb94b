/*
 * Models a list of rows, each with a type, id, user, time string, content and read flag, plus two
 * post-shaped parts, inblog and target. InblogBean and TargetBean have the same four fields but
 * are separate classes, so a helper written for one will not accept the other. is_read is the only
 * value with a setter; everything else stays as filled.
 */
package com.bw.diary.square;

import java.util.List;

public class HDListBean {

    private boolean result;
    private List<RowsBean> rows;

    public boolean isResult() {
        return result;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private InblogBean inblog;
        private TargetBean target;
        /**
         * setIs_read changes only this in-memory flag, and nothing else in the class reacts to it.
         */
        private boolean is_read;
        private String id;
        private String type;
        private UserBean user;
        private String time_str;
        /**
         * This is a String, so convert it before any arithmetic.
         */
        private String num;
        private String recommend_time;
        private String content;

        public InblogBean getInblog() {
            return inblog;
        }

        public TargetBean getTarget() {
            return target;
        }

        public boolean isIs_read() {
            return is_read;
        }

        public void setIs_read(boolean is_read) {
            this.is_read = is_read;
        }

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public UserBean getUser() {
            return user;
        }

        public String getTime_str() {
            return time_str;
        }

        public String getNum() {
            return num;
        }

        public String getRecommend_time() {
            return recommend_time;
        }

        public String getContent() {
            return content;
        }

        public static class InblogBean {

            private String blog_id;
            private String title;
            private String content;
            /**
             * Null when not filled, so callers must check before iterating.
             */
            private List<String> images;

            public String getBlog_id() {
                return blog_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImages() {
                return images;
            }
        }

        public static class TargetBean {

            private String blog_id;
            private String title;
            private String content;
            private List<String> images;

            public String getBlog_id() {
                return blog_id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImages() {
                return images;
            }
        }

        /**
         * Holds avatar, name and a medal with only an icon; unlike the other user types in these
         * models, it has no mobile field.
         */
        public static class UserBean {

            private String avatar;
            private String name;
            private MedalBean medal;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public MedalBean getMedal() {
                return medal;
            }

            public static class MedalBean {

                private String icon;

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
