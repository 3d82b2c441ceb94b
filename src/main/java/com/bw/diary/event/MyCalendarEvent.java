package com.bw.diary.event;

/**
 * @describe 我的定时提醒事件
 *
 */
public class MyCalendarEvent {

}
