/*
 * Layout manager whose smooth scrolls bring the target item to the start edge (top, or left when
 * horizontal) at a fixed speed, using a new LinearSmoothScroller for each call.
 */
package com.bw.diary.im.chat.views;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smoothScrollToPosition scrolls slowly and puts the item at the start.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {
    /**
     * Time in ms to scroll one inch; divided by densityDpi it gives ms per pixel, e.g. 150 / 480 ≈
     * 0.31 ms per pixel on a 480 dpi screen.
     */
    private static final float MILLIS_PER_INCH = 150f;

    public SmoothScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START lines the item's top up with the list's top, rather than scrolling
                // just far enough to show it.
                return SNAP_TO_START;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return MILLIS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
