/*
 * Holds a submit result: a status code, an int shine value and an error message that stays null
 * when unset.
 */
package com.bw.diary.net.okhttputil.bean;

public class SubmitLetterBean {

    private int code;
    private int shine;
    private String errormsg;

    public int getCode() {
        return code;
    }

    public int getShine() {
        return shine;
    }

    public String getErrormsg() {
        return errormsg;
    }
}
