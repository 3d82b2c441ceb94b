/*
 * Describes one group room behind a result flag: leader, voice, background image, member list and
 * count, price, schedule, target audience, descriptive texts, and the caller's own joined, liked
 * and first-free flags. The nested types each wrap only the fields read here, such as a member's
 * avatar or an image path. Most fields have getters only, so they can be filled only by reflection
 * or keep their Java defaults; like count and the caller's like flag are the only values that can
 * be changed afterwards.
 */
package com.bw.diary.chat.bean;

import java.util.List;

public class GetSingleGroupBean {

    private boolean result;
    private DataBean data;

    public boolean isResult() {
        return result;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private VoiceBean voice;
        private LeaderBean leader;
        /**
         * The price is held as text, so any arithmetic needs parsing first.
         */
        private String singlePrice;
        private String id;
        private int likeNum;
        private int roomType;
        private List<MembersBean> members;
        /**
         * memberNum is stored apart from the members list and is not derived from its size, so the
         * two can differ.
         */
        private int memberNum;
        private String name;
        /**
         * Dates and times are plain strings with no parsing here; week is a separate integer.
         */
        private String startDate;
        private String startTime;
        private String endTime;
        private int week;
        /**
         * Returned directly, so a caller that changes the list changes this object's state.
         */
        private List<String> suitTo;
        private BackgroundImageBean backgroundImage;
        private String highlights;
        private String profile;
        private String theme;
        /**
         * These flags describe the group relative to the current user, not the group in general.
         */
        private boolean joined;
        private boolean myLike;
        private boolean firstFree;

        public VoiceBean getVoice() {
            return voice;
        }

        public LeaderBean getLeader() {
            return leader;
        }

        public String getSinglePrice() {
            return singlePrice;
        }

        public String getId() {
            return id;
        }

        public int getLikeNum() {
            return likeNum;
        }

        /**
         * Paired with setMyLike, this lets a like toggle update the shown count and flag locally,
         * for example likeNum 4 to 5 with myLike set to true.
         */
        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getRoomType() {
            return roomType;
        }

        public List<MembersBean> getMembers() {
            return members;
        }

        public int getMemberNum() {
            return memberNum;
        }

        public String getName() {
            return name;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getWeek() {
            return week;
        }

        public List<String> getSuitTo() {
            return suitTo;
        }

        public BackgroundImageBean getBackgroundImage() {
            return backgroundImage;
        }

        public String getHighlights() {
            return highlights;
        }

        public String getProfile() {
            return profile;
        }

        public String getTheme() {
            return theme;
        }

        public boolean isJoined() {
            return joined;
        }

        public boolean isMyLike() {
            return myLike;
        }

        public void setMyLike(boolean myLike) {
            this.myLike = myLike;
        }

        public boolean isFirstFree() {
            return firstFree;
        }

        /**
         * Wraps a single voice string inside its own object, so reading it takes
         * getVoice().getVoice().
         */
        public static class VoiceBean {

            private String voice;

            public String getVoice() {
                return voice;
            }
        }

        public static class LeaderBean {

            private String mobile;
            private String avatar;
            private String name;

            public String getMobile() {
                return mobile;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * A member entry carries only a nested user, and that user only an avatar.
         */
        public static class MembersBean {

            private UserBean user;

            public UserBean getUser() {
                return user;
            }

            public static class UserBean {

                private String avatar;

                public String getAvatar() {
                    return avatar;
                }
            }
        }

        /**
         * Wraps only the path string of the background image.
         */
        public static class BackgroundImageBean {

            private String path;

            public String getPath() {
                return path;
            }
        }
    }
}
