/*
 * Carries no fields, so an instance conveys nothing beyond its type.
 */
package com.bw.diary.event;

/**
 * 更新精灵屋
 */
public class UpdateGCEvent {
    public UpdateGCEvent() {
    }
}
