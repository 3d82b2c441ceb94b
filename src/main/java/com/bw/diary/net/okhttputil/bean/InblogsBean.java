/*
 * Holds a result code and a page of feed items plus a mask_type string. Each item mixes private
 * fields that have getters with a few public fields that are read directly. An item can carry
 * mood, user, template, questionnaire and question-style content, media links and counters. The
 * hug, energy and top fields have setters, so a caller can update one item after it is filled;
 * every other getter-backed field is read only. Choices, VoteContent, Questions and Tem_Content
 * are declared in DataBean rather than in ItemsBean, and items refer to them from there.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.ArrayList;
import java.util.List;

public class InblogsBean {

    private int code;
    /**
     * Null unless assigned, so check it before reading the items.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Returned as the stored list itself, so removing or reordering items through the getter
         * changes this bean.
         */
        private List<ItemsBean> items;
        private String mask_type;

        public List<ItemsBean> getItems() {
            return items;
        }

        public String getMask_type() {
            return mask_type;
        }

        public static class ItemsBean {

            /**
             * Public with no getter, so it is read and written directly, as are subTitle and
             * dayNum below.
             */
            public String rights;
            private String blog_id;
            private boolean is_top;
            private MoodBean mood;
            private String mode;
            private UserBean user;
            private String recommend_time;
            /**
             * Groups several optional sub-parts, and any of its fields can be null on its own.
             */
            private Que_contentBean que_content;
            private String topic;
            /**
             * An int with a setter, while num_comment is a string without one, so comment counts
             * cannot be updated through this class.
             */
            private int num_hug;
            private String num_comment;
            /**
             * is_hug and num_hug have separate setters, and setting one leaves the other
             * unchanged. Keeping them consistent is up to the caller: for example, setIs_hug(true)
             * leaves num_hug at 4 until setNum_hug(5) is called.
             */
            private boolean is_hug;
            private String type;
            private String feelingNumber;
            private String feeling;
            private String title;
            private String content;
            /**
             * The element type Tem_Content is declared in DataBean, not in ItemsBean.
             */
            private List<Tem_Content> tem_content;
            public String subTitle;
            public String dayNum;
            private String voice;
            private String voice_size;
            /**
             * Declared as ArrayList rather than List, and the getter returns this same instance.
             */
            private ArrayList<String> images;
            /**
             * Like the hug pair, num_energy and energy_given are set independently, and
             * setEnergy_given does not touch the count.
             */
            private int num_energy;
            private String video;
            private String video_cover;
            /**
             * Null unless assigned; its title and small_icon are public fields.
             */
            private TemplateBean template;
            private String location;
            /**
             * Null unless assigned; its name, id and imageLink are public fields with no getters.
             */
            private QuestionnaireBean questionnaire;
            private boolean have_my_comment;
            private boolean energy_given;

            public String getBlog_id() {
                return blog_id;
            }

            public boolean isIs_top() {
                return is_top;
            }

            public void setIs_top(boolean is_top) {
                this.is_top = is_top;
            }

            public MoodBean getMood() {
                return mood;
            }

            public String getMode() {
                return mode;
            }

            public UserBean getUser() {
                return user;
            }

            public String getRecommend_time() {
                return recommend_time;
            }

            public Que_contentBean getQue_content() {
                return que_content;
            }

            public String getTopic() {
                return topic;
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

            public String getType() {
                return type;
            }

            public String getFeelingNumber() {
                return feelingNumber;
            }

            public String getFeeling() {
                return feeling;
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

            public String getVoice() {
                return voice;
            }

            public String getVoice_size() {
                return voice_size;
            }

            public ArrayList<String> getImages() {
                return images;
            }

            public int getNum_energy() {
                return num_energy;
            }

            public void setNum_energy(int num_energy) {
                this.num_energy = num_energy;
            }

            public String getVideo() {
                return video;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public TemplateBean getTemplate() {
                return template;
            }

            public String getLocation() {
                return location;
            }

            public QuestionnaireBean getQuestionnaire() {
                return questionnaire;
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

            public static class MoodBean {

                private String id;
                /**
                 * Nested once more: feeling holds only an icon string.
                 */
                private FeelingBean feeling;
                /**
                 * moods and influencers are plain string lists, null unless assigned.
                 */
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

            public static class UserBean {

                private String name;
                private String avatar;
                private int userType;
                /**
                 * Public and without a getter, unlike the other user fields; its widget and
                 * widget_id are public strings too.
                 */
                public Head_widgetBean head_widget;
                private String que_mbti;
                private String mobile;

                public String getName() {
                    return name;
                }

                public String getAvatar() {
                    return avatar;
                }

                public int getUserType() {
                    return userType;
                }

                public String getQue_mbti() {
                    return que_mbti;
                }

                public String getMobile() {
                    return mobile;
                }

                public static class Head_widgetBean {

                    public String widget;
                    public String widget_id;
                }
            }

            /**
             * Every field here is public with no getter, so callers read them directly and may
             * also write them.
             */
            public static class Que_contentBean {

                public String periods;
                public StrengthBean strength;
                /**
                 * The element types Choices and Questions are declared in DataBean, so outside
                 * this file they are written InblogsBean.DataBean.Choices and
                 * InblogsBean.DataBean.Questions.
                 */
                public List<Choices> choices;
                public VoteBean vote;
                public List<Questions> questions;

                public static class StrengthBean {

                    public String title;
                    public String sub_title;
                    /**
                     * score is text, so comparing or summing scores needs parsing.
                     */
                    public String score;
                }

                public static class VoteBean {

                    public String title;
                    /**
                     * self is a single string beside the option list, and this class does not link
                     * it to any option id.
                     */
                    public List<VoteContent> content;
                    public String self;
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
        }

        public static class Choices {

            public String title;
            /**
             * A plain array, unlike the lists elsewhere; it can be null, and its length is fixed
             * once assigned.
             */
            public String[] content;
        }

        public static class VoteContent {

            public String option;
            /**
             * count and percentum are strings, so a percentum must be parsed before any display
             * math.
             */
            public String count;
            public String percentum;
            public String id;
        }

        public static class Questions {

            public String title;
            public String content;
        }

        /**
         * Title and content pairs used by ItemsBean.tem_content, with both fields public.
         */
        public static class Tem_Content {

            public String title;
            public String content;
        }
    }
}
