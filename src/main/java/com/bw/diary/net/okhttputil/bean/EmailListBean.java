/*
 * Holds a page of per-friend letter groups, with paging fields and the current and maximum friend
 * counts. Each LettersBean gives one friend's avatar, name, type, reply flag and state, and its
 * letters list reuses EmailDetailListBean.LettersBean, so letter items here and on the detail page
 * share one class. The outer class is not Serializable while LettersBean is, so only the groups,
 * not the whole response, can go through Java serialization.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class EmailListBean {

    public boolean result;

    public int code;
    public String errormsg;
    public int pagenum;
    public int maxFriendsNum;
    public int friendsNum;
    /**
     * page is typed Object, so under Gson it may hold a String, a Double, a List or a Map
     * depending on the JSON, and must be type-checked before use.
     */
    public Object page;
    public List<LettersBean> letters;

    public static class LettersBean implements Serializable {

        public String avatar;
        public String friend;
        public String friendType;
        public boolean isReply;
        public String name;
        public List<EmailDetailListBean.LettersBean> letters;
        public int state;

        /**
         * LettersBean1 and its nested classes do not implement Serializable, and the letters field
         * above is typed with EmailDetailListBean.LettersBean rather than this class.
         */
        public static class LettersBean1 {

            public boolean isRead;
            public LetterBean letter;
            public ReceiverUserBean receiverUser;
            public SenderUserBean senderUser;
            public String updateTime;

            public static class LetterBean {

                public String content;
                public boolean isSend;
                public String letterId;
                public StampBean stamp;
                public String tags;
                public String updateTime;

                public static class StampBean {

                    public int goodsObiectId;
                    public int id;
                    public Object image;
                    public int letterCostNums;
                    public String name;
                    public int objectGoodsType;
                    public int objectNums;
                    public String updateTime;
                }
            }

            public static class ReceiverUserBean {

                public String avatar;
                public Object birthday;
                public boolean birthdaySecrecy;
                public String gender;
                public String mobile;
                public String name;
                public String wechat;
            }

            public static class SenderUserBean {

                public String avatar;
                public String birthday;
                public boolean birthdaySecrecy;
                public String gender;
                public String mobile;
                public String name;
                public String wechat;
            }
        }
    }
}
