/*
 * Event object carrying one userid string passed to the constructor.
 */
package com.bw.diary.chat.bean;

/**
 * 显示广播
 */
public class UpdateGGEvent {
    public String userid;

    public UpdateGGEvent(String userid) {
        this.userid = userid;
    }
}
