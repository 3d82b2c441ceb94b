/*
 * Holds a result code and a playback string that is null when absent.
 */
package com.bw.diary.net.okhttputil.bean;

public class GroupPlaybackBean {

    private int code;
    private String playback;

    public int getCode() {
        return code;
    }

    public String getPlayback() {
        return playback;
    }
}
