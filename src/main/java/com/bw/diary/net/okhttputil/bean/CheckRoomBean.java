/*
 * Holds a response status (code, errormsg, result) plus a nested Data carrying a groupId and an
 * isDone flag; check data for null before reading it.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;

public class CheckRoomBean implements Serializable {

    public int code;
    public String errormsg;
    public boolean result;
    public Data data;
    public static class Data implements Serializable{
        public String groupId;
        public boolean isDone;
    }
}
