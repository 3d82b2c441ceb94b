/*
 * Serializable reply with status fields and a list of Data records, each holding content, count,
 * createAt, id and nameStr, all as strings.
 */
package com.bw.diary.chat.bean;

import java.io.Serializable;
import java.util.List;

public class SendAllMsgBean implements Serializable {

    public String errormsg;
    public boolean restult;
    public int code;
    public List<Data> data;

    public static class Data implements Serializable {

        public String content;
        public String count;
        public String createAt;
        public String id;
        public String nameStr;
    }
}
