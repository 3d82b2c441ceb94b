/*
 * Models a conversation view: a FriendDetailBean for the other party plus a list of LettersBean
 * entries, each tying a receiver, a sender and a LetterBean with its stamp. Unlike most response
 * classes here, it has no code field, and no class in the file has setters, so every value stays
 * as first filled. Any nested object may be null, so a chain such as
 * getLetter().getStamp().getImage() needs a null check at every step.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class EmailDetailNewBean {

    private FriendDetailBean friendDetail;
    private List<LettersBean> letters;

    public FriendDetailBean getFriendDetail() {
        return friendDetail;
    }

    public List<LettersBean> getLetters() {
        return letters;
    }

    public static class LettersBean {

        private ReceiverUserBean receiverUser;
        private LetterBean letter;
        private SenderUserBean senderUser;
        /**
         * This updateTime belongs to the list entry and is a separate value from the one inside
         * LetterBean; nothing keeps the two equal.
         */
        private String updateTime;
        private String receiveTime;
        /**
         * read defaults to false when unassigned.
         */
        private boolean read;

        public ReceiverUserBean getReceiverUser() {
            return receiverUser;
        }

        public LetterBean getLetter() {
            return letter;
        }

        public SenderUserBean getSenderUser() {
            return senderUser;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public boolean isRead() {
            return read;
        }

        /**
         * Holds the letter body; its stamp reference stays null unless something assigns it.
         */
        public static class LetterBean {

            private StampBean stamp;
            private String content;
            private String updateTime;
            private String letterId;

            public StampBean getStamp() {
                return stamp;
            }

            public String getContent() {
                return content;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getLetterId() {
                return letterId;
            }

            public static class StampBean {

                private String image;

                public String getImage() {
                    return image;
                }
            }
        }

        /**
         * Receiver and sender carry different fields: the receiver has tags but no mobile, and the
         * sender has mobile but no tags.
         */
        public static class ReceiverUserBean {

            private String avatar;
            private String name;
            private List<String> tags;

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public List<String> getTags() {
                return tags;
            }
        }

        public static class SenderUserBean {

            private String name;
            private String mobile;
            private String avatar;

            public String getName() {
                return name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }

    public static class FriendDetailBean {

        private String avatar;
        private String mobile;
        private String sign;
        private String name;
        /**
         * These are two independent tag lists; tags_new is not derived from tags.
         */
        private List<String> tags_new;
        private List<String> tags;

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getSign() {
            return sign;
        }

        public String getName() {
            return name;
        }

        public List<String> getTags_new() {
            return tags_new;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
