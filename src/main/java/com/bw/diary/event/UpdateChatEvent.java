/*
 * Carries no fields, so an instance conveys nothing beyond its type.
 */
package com.bw.diary.event;

/**
 * @describe 更新聊天列表
 *
 */
public class UpdateChatEvent {

    public UpdateChatEvent() {

    }
}
