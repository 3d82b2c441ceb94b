/*
 * Pairs an int code with a string array that the getter returns as-is, not copied.
 */
package com.bw.diary.net.okhttputil.bean;

public class CourseLabelBean {

    private int code;
    private String[] data;

    public int getCode() {
        return code;
    }

    public String[] getData() {
        return data;
    }
}
