/*
 * Serializable reply with status fields and a list of Data records, each holding action_str,
 * user_name, user_id and icon.
 */
package com.bw.diary.chat.bean;

import java.io.Serializable;
import java.util.List;

public class SendFriendsBean implements Serializable {

    public String errormsg;
    public boolean restult;
    public int code;
    public List<Data> data;

    public static class Data implements Serializable{

        public String action_str;
        public String user_name;
        public String user_id;
        public String icon;
    }
}
