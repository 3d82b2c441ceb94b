/*
 * Builds LinearLayoutManager instances for RecyclerView with a fixed vertical or horizontal
 * orientation. Each call returns a new manager, because a layout manager can serve only one
 * RecyclerView.
 */
package com.bw.diary.utils;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;

/**RecyclerView工具类
 *
 */

public class RcyUtils {

    public static LinearLayoutManager getLinearManagerVERTICAL(Activity mContext) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }
    public static LinearLayoutManager getLinearManagerHORIZONTAL(Activity mContext) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }
}
