/*
 * Holds one integer position, stored as given without any range check.
 */
package com.bw.diary.event;

/**
 * @describe 问答记录当前选中的tab
 *
 */
public class StudyPosEvent {
    public int pos;

    public StudyPosEvent(int pos) {
        this.pos = pos;
    }
}
