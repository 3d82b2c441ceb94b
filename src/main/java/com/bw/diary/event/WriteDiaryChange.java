/*
 * Stores the single integer passed as feelingStr into the xingqing field.
 */
package com.bw.diary.event;

public class WriteDiaryChange {

    public int xingqing;

    public WriteDiaryChange(int feelingStr) {
        this.xingqing=feelingStr;
    }
}
