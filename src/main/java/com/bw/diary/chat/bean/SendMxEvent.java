/*
 * Event object carrying mxId, type, time and isStart. The constructor always overwrites the false
 * default of isStart with its argument.
 */
package com.bw.diary.chat.bean;

/**
 * 听Mx推送
 */
public class SendMxEvent {

    public String mxId;
    public String type;
    public String time;
    public boolean isStart = false;

    public SendMxEvent(String mxId, String type, String time, boolean isStart) {
        this.mxId = mxId;
        this.type = type;
        this.time = time;
        this.isStart = isStart;
    }
}
