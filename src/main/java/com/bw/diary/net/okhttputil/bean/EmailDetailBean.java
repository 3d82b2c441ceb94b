/*
 * Holds the response for a single letter: result, code and errormsg, then a MailBean that wraps
 * the letter, the read flag, the sender and receiver profiles and an update time. LetterBean
 * carries content, a tag list and a StampBean. The two user classes differ only in birthday, which
 * is Object for the receiver and String for the sender.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.List;

public class EmailDetailBean {

    public boolean result;
    public int code;
    public String errormsg;
    public MailBean mail;

    public static class MailBean {

        public LetterBean letter;
        public boolean isRead;
        public ReceiverUserBean receiverUser;
        public SenderUserBean senderUser;
        public String updateTime;

        public static class LetterBean {

            public String content;
            public boolean isSend;
            public String letterId;
            public StampBean stamp;
            public String updateTime;
            public List<String> tags;

            public static class StampBean {

                public int goodsObiectId;
                public int id;
                /**
                 * image is typed Object, so under Gson its runtime type follows the JSON value
                 * (String, Double, Boolean, List or Map) and needs checking before a cast.
                 */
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
            /**
             * birthday is Object here but String in SenderUserBean, so a JSON object or array
             * would parse here and fail in the sender's field.
             */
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
