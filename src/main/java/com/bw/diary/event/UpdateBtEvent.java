/*
 * Carries no fields, so any instance is interchangeable with another.
 */
package com.bw.diary.event;

public class UpdateBtEvent {

    public UpdateBtEvent() {
    }
}
