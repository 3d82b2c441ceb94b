package com.bw.diary.event;

/**
 * @describe 更新属相
 *
 */
public class SxUpdateEvent {

    public int type;//1 选择 2不选择 3 点击年份 4 增加事件标签
    public int day;
    public String tabs;

    /**
     * day and tabs are stored for every type, and nothing ties them to it.
     */
    public SxUpdateEvent(int type, int day, String tabs) {
        this.type = type;
        this.day = day;
        this.tabs = tabs;
    }
}
