/*
 * SnapHelper for horizontal lists grouped into pages of mColumn columns, each column holding
 * span-count items in a grid. findSnapView picks the laid-out page-start item nearest its resting
 * place, calculateDistanceToFinalSnap gives the scroll that brings it there, and
 * findTargetSnapPosition turns a fling into the first position of the next or previous page.
 */
package com.bw.diary.widget.Snaprecycleview;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a horizontal (grid) list to pages of `column` columns: a page rests at the list's start,
 * or in its middle with Gravity.CENTER. With page scroll on, a fling turns exactly one page.
 */
public class GravitySnapHelper extends SnapHelper {

    private final int mGravity;
    private int mColumn = 1;
    private boolean mCanPageScroll;

    public GravitySnapHelper(int gravity) {
        mGravity = gravity;
    }

    public void setColumn(int column) {
        // Kept at least 1, since it divides positions and serves as a modulo divisor.
        mColumn = Math.max(1, column);
    }

    public void setCanPageScroll(boolean canPageScroll) {
        mCanPageScroll = canPageScroll;
    }

    private static int rows(RecyclerView.LayoutManager manager) {
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager manager, @NonNull View target) {
        int[] out = new int[2];
        if (manager.canScrollHorizontally()) {
            OrientationHelper helper = OrientationHelper.createHorizontalHelper(manager);
            int start = helper.getDecoratedStart(target);
            if (mGravity == Gravity.CENTER) {
                int pageWidth = helper.getDecoratedMeasurement(target) * mColumn;
                // Distance from the page's middle, one item width times the column count, to the
                // list's middle; e.g. items 100 wide, 3 columns, a 400-wide list without padding
                // and target start 50 give 50 + 150 - 200 = 0.
                out[0] = start + pageWidth / 2 - (helper.getStartAfterPadding() + helper.getTotalSpace() / 2);
            } else {
                out[0] = start - helper.getStartAfterPadding();
            }
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager manager) {
        int rows = rows(manager);
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            int position = manager.getPosition(child);
            // Only items in a column that is a multiple of mColumn start a page, e.g. 2 rows and 3
            // columns make positions 0, 1, 6 and 7 page starts; null is returned when none is laid
            // out.
            if ((position / rows) % mColumn != 0) {
                continue;
            }
            int distance = Math.abs(calculateDistanceToFinalSnap(manager, child)[0]);
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager manager, int velocityX, int velocityY) {
        View snapView = findSnapView(manager);
        if (!mCanPageScroll || snapView == null || manager.getItemCount() == 0) {
            // NO_POSITION leaves the fling to the list's normal scrolling.
            return RecyclerView.NO_POSITION;
        }
        int rows = rows(manager);
        int page = manager.getPosition(snapView) / rows / mColumn;
        if (velocityX > 0) {
            page++;
        } else if (velocityX < 0) {
            page--;
        }
        int lastPage = (manager.getItemCount() - 1) / rows / mColumn;
        // Clamped to existing pages and turned into the page's first position; e.g. 20 items, 2
        // rows and 3 columns give last page 3, and a forward fling from position 7, on page 1,
        // targets position 12.
        return Math.max(0, Math.min(page, lastPage)) * mColumn * rows;
    }
}
