/*
 * Carries no fields, so an instance conveys nothing beyond its type.
 */
package com.bw.diary.event;

/**
 * @describe 更新个人页面
 *
 */
public class SelfUpdateEvent {


    public SelfUpdateEvent() {

    }
}
