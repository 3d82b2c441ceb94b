/*
 * Serializable reply with one Data holding the count, nameStr and mobileStr strings, plus a list
 * of Users, each with an icon, user_name and user_id.
 */
package com.bw.diary.chat.bean;

import java.io.Serializable;
import java.util.List;

public class SendFriendsAgainBean implements Serializable {

    public String errormsg;
    public boolean restult;
    public int code;
    public Data data;

    public static class Data  implements Serializable{

        public String count;
        public String nameStr;
        public String mobileStr;
        public List<Users> users;
    }

    public static class Users implements Serializable{

        public String icon;
        public String user_name;
        public String user_id;
    }
}
