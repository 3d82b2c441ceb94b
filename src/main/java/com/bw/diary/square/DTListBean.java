/*
 * Models a page of posts as plain data: a result flag, an error message and an ArrayList of
 * InblogsBean entries. Each entry describes one post with its author, counters, media and optional
 * circle, medal, external and que_content parts. Most fields are read-only through getters. The
 * InblogsBean setters cover only hugs, hug count and flag, comment count and list, follow flag,
 * and energy count and flag, so only these can change after an entry is filled. Helper types such
 * as Hugs, Choices and VoteContent are nested in InblogsBean; DTDetailBean reuses Hugs but keeps
 * its own copies of the rest. Comments are CommentBean.CommentsBean, the same nested-reply type
 * that CommentBean uses.
 */
package com.bw.diary.square;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DTListBean {

    private boolean result;
    /**
     * Declared as ArrayList rather than List, so any value stored here must be an ArrayList.
     */
    private ArrayList<InblogsBean> inblogs;
    /**
     * Nothing in this class links errormsg to result, so callers check each one on its own.
     */
    private String errormsg;

    public boolean isResult() {
        return result;
    }

    public ArrayList<InblogsBean> getInblogs() {
        return inblogs;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public static class InblogsBean {

        private String blog_id;
        private UserBean user;
        private ArrayList<Hugs> hugs;
        private int num_hug;
        private boolean is_hug;
        private int num_comment;
        /**
         * This is a public field with no getter, unlike the other counters. Nothing here keeps it
         * in step with num_comment or with the size of comments.
         */
        public int num_all;
        /**
         * Each element is a CommentBean.CommentsBean, so each comment may carry nested replies in
         * its subs.
         */
        private ArrayList<CommentBean.CommentsBean> comments;
        private String mode;
        private String topic;
        private Que_contentBean que_content;
        private String recommend_time;
        private boolean is_anonymous;
        private boolean is_followed;
        private String type;
        private ExternalBean external;
        private int num_energy;
        private String feeling;
        private String feelingNumber;
        private String voice;
        private String voice_size;
        private String title;
        private String content;
        private List<Tem_Content> tem_content;
        public String subTitle;
        public String dayNum;
        private ArrayList<String> images;
        private TemplateBean template;
        private String video;
        private String video_cover;
        private QuestionnaireBean questionnaire;
        private CircleBean circle;
        private Medal_infoBean medal_info;
        private boolean have_my_comment;
        private boolean energy_given;

        public String getBlog_id() {
            return blog_id;
        }

        public UserBean getUser() {
            return user;
        }

        public ArrayList<Hugs> getHugs() {
            return hugs;
        }

        /**
         * Stores the given reference without copying it, so later changes to the passed list show
         * up here too.
         */
        public void setHugs(ArrayList<Hugs> hugs) {
            this.hugs = hugs;
        }

        public int getNum_hug() {
            return num_hug;
        }

        /**
         * Sets the count alone; nothing keeps num_hug, is_hug and hugs in agreement. For example,
         * hugging a post at 4 needs both setIs_hug(true) and setNum_hug(5); skipping either leaves
         * the flag and the count out of step.
         */
        public void setNum_hug(int num_hug) {
            this.num_hug = num_hug;
        }

        public boolean isIs_hug() {
            return is_hug;
        }

        public void setIs_hug(boolean is_hug) {
            this.is_hug = is_hug;
        }

        public int getNum_comment() {
            return num_comment;
        }

        /**
         * Independent of comments: the count is not taken from the list size, so updating one does
         * not change the other.
         */
        public void setNum_comment(int num_comment) {
            this.num_comment = num_comment;
        }

        public ArrayList<CommentBean.CommentsBean> getComments() {
            return comments;
        }

        public void setComments(ArrayList<CommentBean.CommentsBean> comments) {
            this.comments = comments;
        }

        public String getMode() {
            return mode;
        }

        public String getTopic() {
            return topic;
        }

        public Que_contentBean getQue_content() {
            return que_content;
        }

        public String getRecommend_time() {
            return recommend_time;
        }

        public boolean isIs_anonymous() {
            return is_anonymous;
        }

        public boolean isIs_followed() {
            return is_followed;
        }

        public void setIs_followed(boolean is_followed) {
            this.is_followed = is_followed;
        }

        public String getType() {
            return type;
        }

        public ExternalBean getExternal() {
            return external;
        }

        public int getNum_energy() {
            return num_energy;
        }

        /**
         * The energy count and energy_given are set separately; nothing here ties them together.
         */
        public void setNum_energy(int num_energy) {
            this.num_energy = num_energy;
        }

        public String getFeeling() {
            return feeling;
        }

        public String getFeelingNumber() {
            return feelingNumber;
        }

        public String getVoice() {
            return voice;
        }

        public String getVoice_size() {
            return voice_size;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<Tem_Content> getTem_content() {
            return tem_content;
        }

        public ArrayList<String> getImages() {
            return images;
        }

        public TemplateBean getTemplate() {
            return template;
        }

        public String getVideo() {
            return video;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public QuestionnaireBean getQuestionnaire() {
            return questionnaire;
        }

        public CircleBean getCircle() {
            return circle;
        }

        public Medal_infoBean getMedal_info() {
            return medal_info;
        }

        public boolean isHave_my_comment() {
            return have_my_comment;
        }

        public boolean isEnergy_given() {
            return energy_given;
        }

        public void setEnergy_given(boolean energy_given) {
            this.energy_given = energy_given;
        }

        /**
         * Implements Serializable and has only String fields, so a Hugs instance can go through
         * Java serialization even though InblogsBean itself does not implement Serializable. The
         * two-argument constructor is the only one declared, so the compiler adds no no-argument
         * constructor.
         */
        public static class Hugs implements Serializable {

            public String byUser;
            public String byMobile;

            public Hugs(String byUser, String byMobile) {
                this.byUser = byUser;
                this.byMobile = byMobile;
            }
        }

        public static class Questions {

            public String title;
            public String content;
        }

        public static class VoteContent {

            public String option;
            public String count;
            public String percentum;
            public String id;
        }

        public static class Tem_Content {

            public String title;
            public String content;
        }

        public static class Choices {

            public String title;
            /**
             * An array of strings; a missing value reads as null, not as an empty array.
             */
            public String[] content;
        }

        /**
         * Adds medal and sign, which DTDetailBean's UserBean lacks; anonymous holds a separate
         * name and avatar pair.
         */
        public static class UserBean {

            private String mobile;
            private String name;
            private String avatar;
            private int userType;
            private Head_widgetBean head_widget;
            private String que_mbti;
            private AnonymousBean anonymous;
            private MedalBean medal;
            private String sign;

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getUserType() {
                return userType;
            }

            public Head_widgetBean getHead_widget() {
                return head_widget;
            }

            public String getQue_mbti() {
                return que_mbti;
            }

            public AnonymousBean getAnonymous() {
                return anonymous;
            }

            public MedalBean getMedal() {
                return medal;
            }

            public String getSign() {
                return sign;
            }

            public static class Head_widgetBean {

                public String widget;
                /**
                 * An extra field not present in DTDetailBean's Head_widgetBean.
                 */
                public String widget_id;
            }

            public static class AnonymousBean {

                private String name;
                private String avatar;

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }
            }

            /**
             * Every field is a String, including level and createAt, so ordering or comparing them
             * as numbers or times needs conversion.
             */
            public static class MedalBean {

                private String icon;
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
        }

        /**
         * choices, questions and VoteBean.content resolve to the types nested in InblogsBean, not
         * to DTDetailBean's.
         */
        public static class Que_contentBean {

            public String periods;
            public StrengthBean strength;
            public List<Choices> choices;
            public VoteBean vote;
            public List<Questions> questions;

            public static class StrengthBean {

                public String title;
                public String sub_title;
                public String score;
            }

            public static class VoteBean {

                public String title;
                public List<VoteContent> content;
                public String self;
            }
        }

        /**
         * Here feeling is a nested bean holding only an icon, whereas InblogsBean.feeling is a
         * plain String; moods and influencers are lists of strings.
         */
        public static class ExternalBean {

            private String id;
            private FeelingBean feeling;
            private List<String> moods;
            private List<String> influencers;
            private String content;

            public String getId() {
                return id;
            }

            public FeelingBean getFeeling() {
                return feeling;
            }

            public List<String> getMoods() {
                return moods;
            }

            public List<String> getInfluencers() {
                return influencers;
            }

            public String getContent() {
                return content;
            }

            public static class FeelingBean {

                private String icon;

                public String getIcon() {
                    return icon;
                }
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

        /**
         * All four fields are read-only Strings.
         */
        public static class CircleBean {

            private String type;
            private String likeIcon;
            private String name;
            private String id;

            public String getType() {
                return type;
            }

            public String getLikeIcon() {
                return likeIcon;
            }

            public String getName() {
                return name;
            }

            public String getId() {
                return id;
            }
        }

        /**
         * Holds only a text string.
         */
        public static class Medal_infoBean {

            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
