/*
 * Carries no fields, so any instance is interchangeable with another.
 */
package com.bw.diary.event;

/**
 * @describe 修改聊天后更新
 *
 */
public class UpdateQuickEvent {

    public UpdateQuickEvent() {

    }
}
