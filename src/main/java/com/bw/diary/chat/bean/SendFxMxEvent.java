/*
 * Event object carrying one string, fxBgId, which the constructor sets.
 */
package com.bw.diary.chat.bean;

public class SendFxMxEvent {

    public String fxBgId;

    public SendFxMxEvent(String fxBgId) {
        this.fxBgId = fxBgId;
    }
}
