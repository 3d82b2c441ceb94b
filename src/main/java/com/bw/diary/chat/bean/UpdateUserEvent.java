/*
 * Event object carrying the single userid passed to its constructor.
 */
package com.bw.diary.chat.bean;

/**
 * 头像更新
 */
public class UpdateUserEvent
{
    public String userid;
    public UpdateUserEvent(String userid)
    {
        this.userid=userid;
    }
}
