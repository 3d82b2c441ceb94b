/*
 * Holds one integer state, which the constructor accepts without checking its range.
 */
package com.bw.diary.event;

/**
 * @describe 更新时间
 *
 */
public class UpdateTimeEvent {

    public int state;

    public UpdateTimeEvent(int state) {
        this.state = state;
    }
}
