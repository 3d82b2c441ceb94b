/*
 * Holds one integer state, stored as given without any range check.
 */
package com.bw.diary.event;

/**
 * @describe 更新消息小红点
 *
 */
public class UpdateMSGEvent {

    public int state;

    public UpdateMSGEvent(int state) {
        this.state = state;
    }
}
