/*
 * Holds a reply's code and num as ints, both 0 until filled.
 */
package com.bw.diary.net.okhttputil.bean;

public class UserSystemMessageNumBean {

    private int code;
    private int num;

    public int getCode() {
        return code;
    }

    public int getNum() {
        return num;
    }
}
