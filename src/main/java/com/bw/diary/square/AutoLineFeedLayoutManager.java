/*
 * Each layout pass scraps all attached views, then adds, measures and places every item in order.
 * It tracks the current x, the line's top and the tallest item on the line. With auto measure on,
 * RecyclerView takes its wrap_content size from where those children end up.
 */
package com.bw.diary.square;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动换行: lays the items out left to right and starts a new line when the next one does not
 * fit. The list is as tall as its lines.
 */
public class AutoLineFeedLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int right = getWidth() - getPaddingRight();
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int fullWidth = width + params.leftMargin + params.rightMargin;
            // Wraps only when the item overflows and something is already on the line, so an item
            // wider than the row sits alone on its own line. Example: in a 300 px row, items 120,
            // 120 and 100 go at x 0 and 120, and the third wraps to x 0 below.
            if (left + fullWidth > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, left, top, left + fullWidth,
                    top + height + params.topMargin + params.bottomMargin);
            left += fullWidth;
            lineHeight = Math.max(lineHeight, height + params.topMargin + params.bottomMargin);
        }
    }
}
