/*
 * Holds a code with minutes and num as strings, which must be parsed before any arithmetic.
 */
package com.bw.diary.net.okhttputil.bean;

public class GetUserMeditationBean {

    private int code;
    private String minutes;
    private String num;

    public int getCode() {
        return code;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getNum() {
        return num;
    }
}
