/*
 * Holds a result code and a list of circle posts. Each post carries its circle, its author, an
 * optional medal text, content, voice and image media, and counters. Follow, hug and energy state
 * have setters, so a caller can update a post in place. All other fields, including every nested
 * bean, are read only.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.ArrayList;
import java.util.List;

public class InblogsOfCircleBean {

    private int code;
    /**
     * A list placed directly under code, unlike InblogsBean, where the items sit inside a data
     * object.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null unless assigned, and holds only a type and a likeIcon.
         */
        private CircleBean circle;
        private UserBean user;
        private String type;
        /**
         * Separate from user.medal: this one holds only text, while the user's medal has an icon,
         * a level and more.
         */
        private Medal_infoBean medal_info;
        private String content;
        private String voice;
        private String voice_size;
        /**
         * num_energy and energy_given are set independently, and setEnergy_given(true) leaves the
         * count as it was. A caller who wants them consistent sets both, for example raising the
         * count from 7 to 8.
         */
        private int num_energy;
        private int num_hug;
        /**
         * A string with no setter, while the hug and energy counts are ints with setters.
         */
        private String num_comment;
        /**
         * is_hug and num_hug likewise change independently of each other.
         */
        private boolean is_hug;
        /**
         * An ArrayList returned as the same instance, so edits made through the getter change this
         * post.
         */
        private ArrayList<String> images;
        /**
         * Defaults to false, and setIs_followed changes only this post, not other posts by the
         * same author in the list.
         */
        private boolean is_followed;
        private String blog_id;
        private String recommend_time;
        private boolean energy_given;
        private boolean have_my_comment;

        public CircleBean getCircle() {
            return circle;
        }

        public UserBean getUser() {
            return user;
        }

        public String getType() {
            return type;
        }

        public Medal_infoBean getMedal_info() {
            return medal_info;
        }

        public String getContent() {
            return content;
        }

        public String getVoice() {
            return voice;
        }

        public String getVoice_size() {
            return voice_size;
        }

        public int getNum_energy() {
            return num_energy;
        }

        public void setNum_energy(int num_energy) {
            this.num_energy = num_energy;
        }

        public int getNum_hug() {
            return num_hug;
        }

        public void setNum_hug(int num_hug) {
            this.num_hug = num_hug;
        }

        public String getNum_comment() {
            return num_comment;
        }

        public boolean isIs_hug() {
            return is_hug;
        }

        public void setIs_hug(boolean is_hug) {
            this.is_hug = is_hug;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public boolean isIs_followed() {
            return is_followed;
        }

        public void setIs_followed(boolean is_followed) {
            this.is_followed = is_followed;
        }

        public String getBlog_id() {
            return blog_id;
        }

        public String getRecommend_time() {
            return recommend_time;
        }

        public boolean isEnergy_given() {
            return energy_given;
        }

        public void setEnergy_given(boolean energy_given) {
            this.energy_given = energy_given;
        }

        public boolean isHave_my_comment() {
            return have_my_comment;
        }

        public static class CircleBean {

            private String type;
            private String likeIcon;

            public String getType() {
                return type;
            }

            public String getLikeIcon() {
                return likeIcon;
            }
        }

        public static class UserBean {

            private String avatar;
            private String name;
            /**
             * The author's medal, null unless assigned, and separate from medal_info above.
             */
            private MedalBean medal;
            private String mobile;
            /**
             * A second name and avatar pair beside the user's own, and this class does not choose
             * between them.
             */
            private AnonymousBean anonymous;
            private String sign;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public MedalBean getMedal() {
                return medal;
            }

            public String getMobile() {
                return mobile;
            }

            public AnonymousBean getAnonymous() {
                return anonymous;
            }

            public String getSign() {
                return sign;
            }

            public static class MedalBean {

                private String icon;
                /**
                 * mid, level and createAt are all strings, so ordering by level or by date needs
                 * parsing.
                 */
                private String mid;
                private String level;
                private String name;
                private String createAt;

                public String getIcon() {
                    return icon;
                }

                public String getMid() {
                    return mid;
                }

                public String getLevel() {
                    return level;
                }

                public String getName() {
                    return name;
                }

                public String getCreateAt() {
                    return createAt;
                }
            }

            public static class AnonymousBean {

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

        public static class Medal_infoBean {

            /**
             * The only field, and null unless assigned.
             */
            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
