/*
 * Holds a boolean result and one mood post: its author, feeling icon, mood and influencer lists,
 * content, counts and four flags. All fields have getters only, so they are filled reflectively
 * and stay read-only. Booleans start false, and Strings and lists start null.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class MoodRecordDetailBean {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserBean user;
        /**
         * Field names with underscores produce getters such as isIs_anonymous and
         * isHave_my_comment, which callers must use by these exact names.
         */
        private boolean is_anonymous;
        private boolean is_followed;
        private String createAt;
        private FeelingBean feeling;
        private List<String> moods;
        private List<String> influencers;
        private String content;
        /**
         * numHug and numComment are Strings, so showing a count after one more hug needs parsing:
         * "7" parsed plus 1 gives 8. A non-numeric value makes Integer.parseInt throw
         * NumberFormatException.
         */
        private String numHug;
        private String numComment;
        private String id;
        private boolean hug;
        private boolean have_my_comment;

        public UserBean getUser() {
            return user;
        }

        public boolean isIs_anonymous() {
            return is_anonymous;
        }

        public boolean isIs_followed() {
            return is_followed;
        }

        public String getCreateAt() {
            return createAt;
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

        public String getNumHug() {
            return numHug;
        }

        public String getNumComment() {
            return numComment;
        }

        public String getId() {
            return id;
        }

        public boolean isHug() {
            return hug;
        }

        public boolean isHave_my_comment() {
            return have_my_comment;
        }

        public static class UserBean {

            private String name;
            private String avatar;
            /**
             * userType is an int and que_mbti a String. An absent userType reads 0, which callers
             * cannot tell apart from a real 0.
             */
            private int userType;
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
        }

        /**
         * feeling is a nested object rather than a plain icon string, so getFeeling() must be
         * non-null before its icon can be read.
         */
        public static class FeelingBean {

            private String icon;

            public String getIcon() {
                return icon;
            }
        }
    }
}
