/*
 * A code, two message strings and a result flag, each read-only here and 0, null or false when
 * unset.
 */
package com.bw.diary.im.chat.entity;

public class SuccessBean {

    private int code;
    private String errormsg;
    private String msg;
    private boolean result;

    public int getCode() {
        return code;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isResult() {
        return result;
    }
}
