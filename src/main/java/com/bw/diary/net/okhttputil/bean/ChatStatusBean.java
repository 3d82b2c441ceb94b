/*
 * Reply with code and errormsg, where data is a single string rather than an object.
 */
package com.bw.diary.net.okhttputil.bean;

public class ChatStatusBean {

    private int code;
    private String data;
    private String errormsg;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getErrormsg() {
        return errormsg;
    }
}
