package com.bw.diary.event;

public class WxLoginSendCodeEvent {

    public String code;

    /**
     * Holds a single code string, stored exactly as passed in.
     */
    public WxLoginSendCodeEvent(String code) {
        this.code = code;
    }
}
