/*
 * Carries no fields, so any instance is interchangeable with another.
 */
package com.bw.diary.event;

/**
 * @describe 刷新邮箱数据
 *
 */
public class UpdateEmailEvent {
    public UpdateEmailEvent() {
    }
}
