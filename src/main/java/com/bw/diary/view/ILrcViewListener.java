package com.bw.diary.view;

/**
 * Receiver of scroll callbacks, registered through ILrcView.setListener.
 */
public interface ILrcViewListener {
    /**
     * 当歌词界面滚动到新的位置之后，被调用（传入参数）
     * @param newPosition 新位置的索引
     * @param row 新位置对应的歌词行
     */
    void onLrcSought(int newPosition, LrcRow row);
}
