/*
 * Declares the conversion of raw lyric text into a list of lyric rows.
 */
package com.bw.diary.view;

import java.util.List;

/**
 * 构造出LrcRow对象的列表
 * @see LrcRow
 */
public interface ILrcBuilder {
    List<LrcRow> getLrcRows(String rawLrc);
}
