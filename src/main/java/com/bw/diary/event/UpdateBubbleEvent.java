/*
 * Holds one integer state, which the constructor accepts without checking its range.
 */
package com.bw.diary.event;

/**
 * @describe 气泡点击后更新
 *
 */
public class UpdateBubbleEvent {

    public int state;//1收藏，2气泡

    public UpdateBubbleEvent(int state) {
        this.state = state;
    }
}
