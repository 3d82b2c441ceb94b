/*
 * Holds a status code, an error message, and isFav as an int rather than a boolean.
 */
package com.bw.diary.net.okhttputil.bean;

public class UserFavPlanBean {

    private int code;
    private String errormsg;
    private int isFav;

    public int getCode() {
        return code;
    }

    public String getErrormsg() {
        return errormsg;
    }

    public int getIsFav() {
        return isFav;
    }
}
