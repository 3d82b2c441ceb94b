/*
 * Snaps a list so the child nearest its start edge lines up with the padded start, and reports
 * that child's adapter position when scrolling stops. findSnapView picks the child and
 * calculateDistanceToFinalSnap gives the scroll needed. The scroll listener added in
 * attachToRecyclerView reuses findSnapView at idle. mSnapPosition keeps the last reported position
 * so repeats are dropped.
 */
package com.bw.diary.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list page by page with the page's start at the list's start, and tells the
 * listener the page it came to rest on.
 */
public class StartSnapHelper extends PagerSnapHelper {

    private PageListener mPageListener;
    /**
     * NO_POSITION at first, so the first idle snap onto a real item is always reported.
     */
    private int mSnapPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getLayoutManager() == null) {
                return;
            }
            View view = findSnapView(recyclerView.getLayoutManager());
            int position = view == null ? RecyclerView.NO_POSITION : recyclerView.getLayoutManager().getPosition(view);
            // Only a new, real position goes out; settling again on the same item stays silent.
            if (position != RecyclerView.NO_POSITION && position != mSnapPosition) {
                mSnapPosition = position;
                if (mPageListener != null) {
                    mPageListener.onPageSnapChanged(position);
                }
            }
        }
    };

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            // Removed first so attaching twice to the same list doesn't add the listener twice.
            recyclerView.removeOnScrollListener(mScrollListener);
            recyclerView.addOnScrollListener(mScrollListener);
        }
    }

    public void setPageListener(PageListener listener) {
        mPageListener = listener;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
            // Positive means the child's start lies past the padded start and the list scrolls
            // forward; a child at -40 with no padding gives -40, scrolling back 40 px.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // The helper matches the scroll axis; a layout that scrolls neither way is measured
        // horizontally.
        OrientationHelper helper = layoutManager.canScrollVertically()
                ? OrientationHelper.createVerticalHelper(layoutManager)
                : OrientationHelper.createHorizontalHelper(layoutManager);
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // The distance is absolute, so a child just before the start competes with one just
            // after it: starts at -40 and 300 give 40 and 300, picking the first. Because of the
            // strict <, ties keep the earlier child.
            int distance = Math.abs(helper.getDecoratedStart(child) - helper.getStartAfterPadding());
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        // Null when the layout manager has no children.
        return closest;
    }

    public interface PageListener {
        void onPageSnapChanged(int snapPosition);
    }
}
