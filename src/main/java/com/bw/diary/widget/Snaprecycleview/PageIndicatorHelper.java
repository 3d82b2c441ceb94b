/*
 * Tracks the page a horizontal list rests on and hands it to a GravityPageChangeListener.
 * setRecyclerView hooks a scroll listener and posts a first update once layout has run. After
 * that, each return to idle recomputes the page from the first visible item and reports it only if
 * it differs from the last one. mLastPage is shared by both paths, so the forced first report also
 * seeds the comparison.
 */
package com.bw.diary.widget.Snaprecycleview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Works out which page of a horizontal (grid) list is shown, a page being pageColumn columns,
 * and reports it to the listener whenever the list comes to rest.
 */
public class PageIndicatorHelper {

    private int mPageColumn = 1;
    private GravityPageChangeListener mListener;
    private int mLastPage = -1;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (mListener != null) {
                mListener.onPageScrollStateChanged(newState);
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                update(recyclerView, false);
            }
        }
    };

    public void setPageColumn(int pageColumn) {
        // Values below 1 become 1, which also keeps the divisions in update from dividing by zero.
        mPageColumn = Math.max(1, pageColumn);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mScrollListener);
        recyclerView.addOnScrollListener(mScrollListener);
        // Posted so the layout manager has laid out its children first; always=true reports even
        // when the page equals mLastPage.
        recyclerView.post(() -> update(recyclerView, true));
    }

    public void setOnPageChangeListener(GravityPageChangeListener listener) {
        mListener = listener;
    }

    private void update(RecyclerView recyclerView, boolean always) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) || recyclerView.getAdapter() == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // In a horizontal grid the span count is the number of rows per column; a plain linear
        // list has one.
        int rows = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int first = manager.findFirstCompletelyVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            // When no item is fully visible, the partly visible first item is used, or 0 when
            // there is none.
            first = Math.max(manager.findFirstVisibleItemPosition(), 0);
        }
        // Example: 3 rows, page column 4, 25 items, first item 14 gives column 4, columns (25+2)/3
        // = 9, page 1, total (9+3)/4 = 3.
        int column = first / rows;
        int columns = (recyclerView.getAdapter().getItemCount() + rows - 1) / rows;
        int page = column / mPageColumn;
        int total = (columns + mPageColumn - 1) / mPageColumn;
        if ((always || page != mLastPage) && mListener != null) {
            mListener.onPageSelected(column, page, total);
        }
        // Updated even with no listener, so a listener set later hears only real changes.
        mLastPage = page;
    }
}
