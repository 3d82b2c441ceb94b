/*
 * Holds a status code and a list of threads, each with a friend, the friend's profile, a state, a
 * receive time, a type and its own list of letters. The outer and inner lists are both called
 * letters but hold different types, LettersBeanX and LettersBean, so only the element type tells
 * them apart. Reaching a letter's text runs getLetters, getLetters, getLetter, then getContent,
 * and each step may return null when unset.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class TransactionRecordsBean {

    private List<LettersBeanX> letters;
    private int code;

    public List<LettersBeanX> getLetters() {
        return letters;
    }

    public int getCode() {
        return code;
    }

    public static class LettersBeanX {

        private FriendDetailBean friendDetail;
        private String friend;
        /**
         * state is an int, so an unset state reads as 0 and cannot be told apart from a sent 0.
         */
        private int state;
        private List<LettersBean> letters;
        private String receiveTime;
        private String type;

        public FriendDetailBean getFriendDetail() {
            return friendDetail;
        }

        public String getFriend() {
            return friend;
        }

        public int getState() {
            return state;
        }

        public List<LettersBean> getLetters() {
            return letters;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public String getType() {
            return type;
        }

        public static class FriendDetailBean {

            private String mobile;
            private String name;
            private String avatar;
            /**
             * medal wraps a single icon string in its own object, so getMedal().getIcon() throws a
             * NullPointerException when no medal is set.
             */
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

            public MedalBean getMedal() {
                return medal;
            }

            public String getSign() {
                return sign;
            }

            public static class MedalBean {

                private String icon;

                public String getIcon() {
                    return icon;
                }
            }
        }

        public static class LettersBean {

            private LetterBean letter;
            private String updateTime;

            public LetterBean getLetter() {
                return letter;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public static class LetterBean {

                private String content;

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
