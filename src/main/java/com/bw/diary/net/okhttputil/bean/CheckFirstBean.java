/*
 * Holds two int values, code and isFirst, exposed only through getters.
 */
package com.bw.diary.net.okhttputil.bean;

public class CheckFirstBean {

    private int code;
    private int isFirst;

    public int getCode() {
        return code;
    }

    public int getIsFirst() {
        return isFirst;
    }
}
