/*
 * Carries no fields, so any instance is interchangeable with another.
 */
package com.bw.diary.event;

/**
 * @describe 更新自制列表
 *
 */
public class UpdateZZEvent {

    public UpdateZZEvent() {

    }
}
