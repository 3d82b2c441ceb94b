/*
 * Holds int code and int isFirst; nothing in the class assigns either field.
 */
package com.bw.diary.net.okhttputil.bean;

public class CheckPlanFirstBean {

    private int code;
    private int isFirst;

    public int getCode() {
        return code;
    }

    public int getIsFirst() {
        return isFirst;
    }
}
