/*
 * Public code, token and msg, read and written directly.
 */
package com.bw.diary.im.chat.entity;

public class ModifyMobileBean {

    public int code;
    public String token;
    public String msg;
}
