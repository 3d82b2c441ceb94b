/*
 * Holds one page of letters exchanged with a friend, with the paging fields pagenum and page and
 * the friend's id, type and profile. Each LettersBean has read and reply flags, a LetterBean with
 * its StampBean, and sender and receiver of the shared UserBean type; friendDetail reuses that
 * same UserBean. Every class implements Serializable, so the whole page can go through Java
 * serialization.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.List;

public class EmailDetailListBean implements Serializable{

    public boolean result;
    public int code;
    public String errormsg;
    public String friend;
    public LettersBean.UserBean friendDetail;
    public String friendType;
    public int pagenum;
    public String page;
    public List<LettersBean> letters;

    public static class LettersBean implements Serializable{

        public boolean isRead;
        public boolean isReply;
        public LetterBean letter;
        public UserBean receiverUser;
        public UserBean senderUser;
        public String updateTime;

        public static class LetterBean implements Serializable{

            public String content;
            public boolean isSend;
            public boolean isSendState;
            public String letterId;
            public StampBean stamp;
            /**
             * tags is a single String here, while EmailDetailBean.LetterBean.tags is a list, so a
             * JSON array under this key would fail to parse into this field.
             */
            public String tags;
            public String updateTime;

            public static class StampBean implements Serializable{

                public int goodsObiectId;
                public String id;
                public String image;
                public int letterCostNums;
                public String name;
                public String objectGoodsType;
                public int objectNums;
                public String updateTime;
            }
        }

        public static class UserBean implements Serializable{

            public String avatar;
            public String birthday;
            public boolean birthdaySecrecy;
            public String gender;
            public String mobile;
            public String name;
            public String wechat;
            public List<String> tags;
        }
    }
}
