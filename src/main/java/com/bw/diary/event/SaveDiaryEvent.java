package com.bw.diary.event;

/**
 * @describe 保存日记
 *
 */
public class SaveDiaryEvent {

    public int writeType;//1草稿箱 ，其他为首页

    /**
     * Any value other than 1, including 0, counts as the home page.
     */
    public SaveDiaryEvent(int writeType) {
        this.writeType = writeType;
    }
}
