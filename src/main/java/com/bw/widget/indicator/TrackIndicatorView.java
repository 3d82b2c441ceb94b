/*
 * Builds a tab strip from a BaseIndicatorAdapter and keeps it in step with a ViewPager. setAdapter
 * wires the pager's page listener and the adapter's observer to build, which recreates the tab row
 * and the track row from the adapter. As pages scroll, moveTrack interpolates the track's position
 * and width between the current tab and the next. When a page is selected, select restyles the old
 * and new tabs through the adapter and scrolls the new tab toward the centre. Nothing is built
 * until setAdapter runs, and build reads the pager.
 */
package com.bw.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip for a ViewPager: the adapter's tabs in a row (scrolling when wider than the view),
 * and its track view sliding under the selected tab as the pages move. Tapping a tab turns to
 * its page.
 */
public class TrackIndicatorView extends HorizontalScrollView {

    /**
     * Row of tabs; in the vertical column it takes all the height left over by the track row.
     */
    private final LinearLayout mItems;
    /**
     * Row under the tabs that holds only the adapter's track view.
     */
    private final FrameLayout mTrackRow;
    private BaseIndicatorAdapter mAdapter;
    private ViewPager mViewPager;
    private View mTrackView;
    private int mBottomTrackWidth;
    /**
     * Index of the highlighted tab; build resets it to -1 so that select never skips the current
     * page.
     */
    private int mSelected;
    private OnPageSelectedListener mListener;

    /**
     * The page listener: each scroll frame moves the track, and each selection restyles tabs and
     * then informs the outside listener.
     */
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            moveTrack(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (mListener != null) {
                mListener.onPageSelected(position);
            }
        }
    };

    public TrackIndicatorView(Context context) {
        this(context, null);
    }

    public TrackIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill-viewport stretches the column to the view's width when the tabs are narrower, so
        // weight-1 tabs share the full width instead of collapsing.
        setFillViewport(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        mItems = new LinearLayout(context);
        mTrackRow = new FrameLayout(context);
        column.addView(mItems, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        column.addView(mTrackRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Width of the track in px; 0 makes it as wide as the tab. */
    public void setBottomTrackWidth(int width) {
        mBottomTrackWidth = width;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        mListener = listener;
    }

    public void setAdapter(ViewPager viewPager, BaseIndicatorAdapter adapter) {
        // Detaches from a previous pager so a reused indicator does not follow two pagers.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        mAdapter = adapter;
        // The adapter's notifyDataSetChanged now rebuilds this strip.
        adapter.setObserver(this::build);
        viewPager.addOnPageChangeListener(mPageListener);
        build();
    }

    private void build() {
        mItems.removeAllViews();
        mTrackRow.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View item = mAdapter.getView(i, mItems);
            int width = mAdapter.getItemWidth(i, false);
            // A positive width is used as given; otherwise width 0 with weight 1 splits the row
            // equally, e.g. 4 tabs in a 360 px view get 90 px each.
            LinearLayout.LayoutParams params = width > 0
                    ? new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            final int position = i;
            item.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            mItems.addView(item, params);
            // Every tab starts in the unselected style; select below highlights exactly the
            // current one.
            mAdapter.restoreIndicator(item, i);
        }
        mTrackView = mAdapter.getBottomTrackView();
        if (mTrackView != null) {
            ViewGroup.LayoutParams given = mTrackView.getLayoutParams();
            // With mBottomTrackWidth 0 the track starts zero wide and moveTrack later sets it to
            // the tab's width; the height and top margin come from any params the adapter gave the
            // view.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mBottomTrackWidth,
                    given == null ? ViewGroup.LayoutParams.WRAP_CONTENT : given.height);
            if (given instanceof MarginLayoutParams) {
                params.topMargin = ((MarginLayoutParams) given).topMargin;
            }
            mTrackRow.addView(mTrackView, params);
        }
        // Forces select to treat the pager's current item as new even when its index equals the
        // old selection.
        mSelected = -1;
        select(mViewPager.getCurrentItem());
        // Posted because the tabs' left and width are only known after layout, and moveTrack reads
        // them.
        post(() -> moveTrack(mViewPager.getCurrentItem(), 0));
    }

    private void select(int position) {
        // Repeated positions and positions outside the tabs are ignored, e.g. a pager with more
        // pages than the adapter has tabs.
        if (position == mSelected || position < 0 || position >= mItems.getChildCount()) {
            return;
        }
        if (mSelected >= 0 && mSelected < mItems.getChildCount()) {
            mAdapter.restoreIndicator(mItems.getChildAt(mSelected), mSelected);
        }
        mSelected = position;
        View item = mItems.getChildAt(position);
        mAdapter.highLightIndicator(item, position);
        // Centres the tab: a 100 px tab at left 300 in a 360 px view scrolls to 300 - (360 - 100)
        // / 2 = 170; the scroll view clamps values beyond its range.
        smoothScrollTo(item.getLeft() - (getWidth() - item.getWidth()) / 2, 0);
    }

    private void moveTrack(int position, float offset) {
        if (mTrackView == null || position < 0 || position >= mItems.getChildCount()) {
            return;
        }
        View item = mItems.getChildAt(position);
        // The last tab has no neighbour, so it interpolates toward itself and the track stays
        // under it.
        View next = position + 1 < mItems.getChildCount() ? mItems.getChildAt(position + 1) : item;
        // Example: tab 0 at left 0 and 100 wide, tab 1 at left 100 and 140 wide, offset 0.5 gives
        // left 50 and width 120.
        float left = item.getLeft() + (next.getLeft() - item.getLeft()) * offset;
        float width = item.getWidth() + (next.getWidth() - item.getWidth()) * offset;
        int trackWidth = mBottomTrackWidth > 0 ? mBottomTrackWidth : (int) width;
        // onPageScrolled fires every frame, so a relayout is requested only when the width really
        // changes.
        if (mTrackView.getLayoutParams().width != trackWidth) {
            mTrackView.getLayoutParams().width = trackWidth;
            mTrackView.requestLayout();
        }
        // Centres the track in the interpolated tab: a fixed 40 px track in the example above sits
        // at 50 + (120 - 40) / 2 = 90.
        mTrackView.setTranslationX(left + (width - trackWidth) / 2f);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int index);
    }
}
