/*
 * Builds a mood-selection payload whose eventType records which constructor filled it: 1 for a
 * feeling string, 2 for a copied list, 3 for intensity, 4 for intensity plus a count. Fields a
 * constructor skips keep Java defaults, so readers should branch on eventType first. Every
 * constructor creates eventList, so it is never null.
 */
package com.bw.diary.event;

import java.util.ArrayList;

/**
 * @describe 选择情感事件
 *
 */
public class WriteDiarySelMoodEvent {

    //转换类型  1 = 情绪   2 = 自定义   3 事件类型（冲撞喜事）   4 多选键盘

    public String feeling;//优选
    public int pos;//优选
    public int intensity;//强度
    public int eventType;
    public ArrayList<String> eventList;
    public int feelnumber;//多选键盘的数量



    //转换类型  1 = 情绪
    public WriteDiarySelMoodEvent(String feeling) {
        eventList = new ArrayList<>();
        this.feeling = feeling;
        this.eventType = 1;
    }

    public WriteDiarySelMoodEvent(String feeling, int pos) {
        eventList = new ArrayList<>();
        this.feeling = feeling;
        this.pos = pos;
        this.eventType = 1;
    }


    /**
     * Sets eventType 3 like the single-int constructor but also records pos; for example (2, 5)
     * gives intensity 2 and pos 5.
     */
    public WriteDiarySelMoodEvent(int intensity,int pos) {
        eventList = new ArrayList<>();
        this.intensity = intensity;
        this.pos = pos;
        this.eventType = 3;
    }

    public WriteDiarySelMoodEvent(int intensity,int pos,int feelnumber) {
        eventList = new ArrayList<>();
        this.intensity = intensity;
        this.pos = pos;
        this.eventType = 4;
        this.feelnumber = feelnumber;
    }

    //转换类型  2  = 自定义
    public WriteDiarySelMoodEvent(ArrayList<String> arrayList) {
        eventList = new ArrayList<>();
        eventList.clear();
        // Copies the elements, so later changes to the caller's list leave this event untouched; a
        // null argument would throw.
        eventList.addAll(arrayList);
        this.eventType = 2;


    }

    //转换类型  3 = 事件类型（冲撞喜事）
    public WriteDiarySelMoodEvent(int intensity) {
        eventList = new ArrayList<>();
        this.intensity = intensity;
        this.eventType = 3;
    }
}
