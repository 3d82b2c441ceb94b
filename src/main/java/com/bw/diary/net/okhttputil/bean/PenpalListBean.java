/*
 * Decodes a list of letter correspondents. The top level holds result fields, friend counts, a
 * page number and a list of LettersBean, each with a correspondent's name, avatar, friend id,
 * state and reply flag. The letters inside each LettersBean use EmailDetailListBean.LettersBean.
 * The nested LettersBean1 separately describes a letter with its stamp, sender and receiver.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class PenpalListBean {

    public boolean result;
    public int code;
    public String errormsg;
    /**
     * page is typed Object, so Gson yields whatever the JSON holds there: a map for an object, a
     * list for an array, a Double for a number, a String, a Boolean, or null.
     */
    public Object page;
    public int maxFriendsNum;
    public int friendsNum;
    public int pagenum;
    public List<LettersBean> letters;

    public static class LettersBean {

        public String avatar;
        public String name;
        public String friend;
        public int state;
        public boolean isReply;         //是否回信
        public String friendType;
        /**
         * The element type is EmailDetailListBean.LettersBean, not the LettersBean1 declared
         * below.
         */
        public List<EmailDetailListBean.LettersBean> letters;

        public static class LettersBean1 {

            public LetterBean letter;
            public SenderUserBean senderUser;
            public ReceiverUserBean receiverUser;
            public boolean isRead;
            public String updateTime;

            public static class LetterBean {

                public String letterId;
                public String content;
                public String updateTime;
                public boolean isSend;
                public String tags;
                public StampBean stamp;

                public static class StampBean {
                    public String updateTime;
                    public int goodsObiectId;
                    /**
                     * image is an Object, decoded the same loose way as page.
                     */
                    public Object image;
                    public String name;
                    public int letterCostNums;
                    public int objectNums;
                    public int id;
                    public int objectGoodsType;

                }
            }

            public static class SenderUserBean {

                public String name;
                public String avatar;
                public String mobile;
                public String wechat;
                public String gender;
                public String birthday;
                public boolean birthdaySecrecy;

            }

            public static class ReceiverUserBean {

                public String name;
                public String avatar;
                public String mobile;
                public String wechat;
                public String gender;
                /**
                 * birthday is an Object here but a String in SenderUserBean, so the two must be
                 * read differently.
                 */
                public Object birthday;
                public boolean birthdaySecrecy;
            }
        }
    }
}
