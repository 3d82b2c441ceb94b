package com.bw.diary.widget.Snaprecycleview.utils;

import com.bw.diary.widget.Snaprecycleview.transform.InvertRowColumnDataTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Data helpers for paged horizontal grids.
 */
public class GridPagerUtils {

    /** Fills the last page with nulls and orders the data as the transform says. */
    public static <T> List<T> transformAndFillEmptyData(InvertRowColumnDataTransform transform, List<T> data) {
        int pageSize = transform.getPageSize();
        int size = (data.size() + pageSize - 1) / pageSize * pageSize;
        List<T> result = new ArrayList<>(size);
        for (int position = 0; position < size; position++) {
            int index = transform.sourceIndex(position);
            result.add(index < data.size() ? data.get(index) : null);
        }
        return result;
    }
}
