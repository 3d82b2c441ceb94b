/*
 * Carries no fields, so any instance is interchangeable with another.
 */
package com.bw.diary.event;

/**
 * @describe 点赞后刷新数据
 *
 */
public class UpdateConsultEvent {

    public UpdateConsultEvent() {

    }
}
