/*
 * Holds a result code and an online value, both ints that default to 0.
 */
package com.bw.diary.net.okhttputil.bean;

public class GetUserStatusBean {

    private int code;
    private int online;

    public int getCode() {
        return code;
    }

    public int getOnline() {
        return online;
    }
}
