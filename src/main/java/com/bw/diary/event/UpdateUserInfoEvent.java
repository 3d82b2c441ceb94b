/*
 * Carries no fields, so any instance is interchangeable with another.
 */
package com.bw.diary.event;

/**
 * 刷新用户信息
 */
public class UpdateUserInfoEvent {
    public UpdateUserInfoEvent() {
    }
}
