/*
 * Describes one post in detail as plain data, rooted at InblogBean, which gathers text, media,
 * template, questionnaire and que_content parts along with counters and per-viewer flags. Helper
 * types (Questions, Tem_Content, Choices, VoteContent) sit at the top level, and these are what
 * InblogBean and its Que_contentBean resolve to. They are therefore distinct classes from the
 * same-named types in DTListBean.InblogsBean, even though their fields match. The hug list is the
 * exception: it uses DTListBean.InblogsBean.Hugs directly, so both models share that type. No
 * class here has a setter; the public fields are written and read directly.
 */
package com.bw.diary.square;

import java.util.ArrayList;
import java.util.List;

public class DTDetailBean {

    private boolean result;
    private InblogBean inblog;

    public boolean isResult() {
        return result;
    }

    public InblogBean getInblog() {
        return inblog;
    }

    /**
     * Holds public fields with no getters, so callers read and write them directly.
     */
    public static class Questions {

        public String title;
        public String content;
    }

    /**
     * This type has its own UserBean (avatar, name, mobile), separate from InblogBean.UserBean and
     * from the types in CommentBean.
     */
    public static class CommentsBean {

        private UserBean user;
        private String recommend_time;
        private String content;

        public UserBean getUser() {
            return user;
        }

        public String getRecommend_time() {
            return recommend_time;
        }

        public String getContent() {
            return content;
        }

        public static class UserBean {

            private String avatar;
            private String name;
            private String mobile;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }

    public static class Tem_Content {

        public String title;
        public String content;
    }

    public static class Choices {

        public String title;
        /**
         * This is an array, while Tem_Content.content is a single String; a missing array reads as
         * null, not as an empty array.
         */
        public String[] content;
    }

    public static class VoteContent {

        public String option;
        /**
         * The count and the percentage are strings and must be converted before any arithmetic.
         */
        public String count;
        public String percentum;
        public String id;
    }

    public static class InblogBean {

        /**
         * Declared as ArrayList rather than List, so any value stored here must be an ArrayList.
         */
        private ArrayList<String> images;
        private boolean is_anonymous;
        private UserBean user;
        private String content;
        private List<Tem_Content> tem_content;
        /**
         * These three fields are public and have no getters; they are read as fields.
         */
        public String mode;
        public String subTitle;
        public String dayNum;
        private String blog_id;
        private String video;
        private String video_cover;
        private String feelingNumber;
        private TemplateBean template;
        private String title;
        private QuestionnaireBean questionnaire;
        /**
         * Uses the same element type as DTListBean.InblogsBean.hugs, so a hug list from the list
         * model can be assigned here without conversion.
         */
        private List<DTListBean.InblogsBean.Hugs> hugs;
        private String location;
        private boolean is_followed;
        private String recommend_time;
        /**
         * num_energy is a String here but an int in DTListBean.InblogsBean. num_comment likewise
         * differs (String here, int there), while num_hug is an int in both.
         */
        private String num_energy;
        private int num_hug;
        private String num_comment;
        private boolean is_hug;
        private String voice;
        private String voice_size;
        private Que_contentBean que_content;
        private String topic;
        private String feeling;
        private boolean energy_given;
        private boolean have_my_comment;

        public ArrayList<String> getImages() {
            return images;
        }

        public boolean isIs_anonymous() {
            return is_anonymous;
        }

        public UserBean getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        public List<Tem_Content> getTem_content() {
            return tem_content;
        }

        public String getBlog_id() {
            return blog_id;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public String getFeelingNumber() {
            return feelingNumber;
        }

        public TemplateBean getTemplate() {
            return template;
        }

        public String getTitle() {
            return title;
        }

        public QuestionnaireBean getQuestionnaire() {
            return questionnaire;
        }

        public List<DTListBean.InblogsBean.Hugs> getHugs() {
            return hugs;
        }

        public String getLocation() {
            return location;
        }

        public boolean isIs_followed() {
            return is_followed;
        }

        public String getRecommend_time() {
            return recommend_time;
        }

        public String getNum_energy() {
            return num_energy;
        }

        public int getNum_hug() {
            return num_hug;
        }

        public String getNum_comment() {
            return num_comment;
        }

        public boolean isIs_hug() {
            return is_hug;
        }

        public String getVoice() {
            return voice;
        }

        public String getVoice_size() {
            return voice_size;
        }

        public Que_contentBean getQue_content() {
            return que_content;
        }

        public String getTopic() {
            return topic;
        }

        public String getFeeling() {
            return feeling;
        }

        public boolean isEnergy_given() {
            return energy_given;
        }

        public boolean isHave_my_comment() {
            return have_my_comment;
        }

        /**
         * Nested in InblogBean, so the user field above resolves to this type, not to
         * CommentsBean.UserBean. anonymous holds a separate name and avatar pair alongside the
         * ordinary ones.
         */
        public static class UserBean {

            private AnonymousBean anonymous;
            private String mobile;
            private String name;
            private String avatar;
            private Head_widgetBean head_widget;
            private String que_mbti;
            /**
             * Reads 0 when not filled.
             */
            private int userType;

            public AnonymousBean getAnonymous() {
                return anonymous;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public Head_widgetBean getHead_widget() {
                return head_widget;
            }

            public String getQue_mbti() {
                return que_mbti;
            }

            public int getUserType() {
                return userType;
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

            /**
             * Holds only widget, while DTListBean's version also has widget_id.
             */
            public static class Head_widgetBean {

                public String widget;
            }
        }

        public static class TemplateBean {

            public String title;
            public String small_icon;
        }

        public static class QuestionnaireBean {

            public String name;
            public String id;
            public String imageLink;
        }

        public static class Que_contentBean {

            public String periods;
            public StrengthBean strength;
            /**
             * choices resolves to DTDetailBean.Choices and questions to DTDetailBean.Questions;
             * VoteBean.content resolves to DTDetailBean.VoteContent.
             */
            public List<Choices> choices;
            public VoteBean vote;
            public List<Questions> questions;

            public static class StrengthBean {

                public String title;
                public String sub_title;
                /**
                 * The score is a String, so convert it before using it as a number.
                 */
                public String score;
            }

            public static class VoteBean {

                public String title;
                public List<VoteContent> content;
                public String self;
            }
        }
    }
}
