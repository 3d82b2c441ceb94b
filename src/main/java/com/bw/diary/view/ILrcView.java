package com.bw.diary.view;

import java.util.List;

public interface ILrcView {
    /**
     * 使用ILrcBuilder的方法得到歌词列表
     * @see ILrcBuilder#getLrcRows(String)
     * @param lrcRows 歌词内容是歌词列表
     */
    void setLrc(List<LrcRow> lrcRows);

    /**
     * Scrolls to the lyric row for the given time. The registered listener gets the new position.
     */
    void seekLrcToTime(long time);

    void setListener(ILrcViewListener l);
}
