/*
 * A FrameLayout that holds a ViewPager fed by an IBannerAdapter and draws page dots over the
 * pager's bottom edge. setAdapter wraps the adapter in a PagerAdapter that keeps instantiated
 * views in mPages by position and reuses destroyed ones through mRecycled. Page changes redraw the
 * dots and pass the selected view and position to the listener. The setters return this so calls
 * can be chained.
 */
package com.bw.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播卡片: pages from an IBannerAdapter in a ViewPager whose neighbours show at the sides (the
 * page margin), with dots under it unless hidden. The change listener hears each page turned to.
 */
public class BannerView extends FrameLayout {

    private final ViewPager mViewPager;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    /**
     * Views removed by destroyItem, handed back to the adapter as the view to reuse.
     */
    private final List<View> mRecycled = new ArrayList<>();
    /**
     * Holds only the pages the ViewPager currently has instantiated.
     */
    private final SparseArray<View> mPages = new SparseArray<>();
    private IBannerAdapter mAdapter;
    private boolean mIndicatorVisible = true;
    private OnItemChangeListener mListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        // With clipping off here and in the pager, and the pager not clipping to its padding,
        // neighbouring pages draw in the pager's side padding.
        setClipChildren(false);
        mViewPager = new ViewPager(context);
        mViewPager.setClipToPadding(false);
        mViewPager.setClipChildren(false);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
                if (mListener != null) {
                    // The view is looked up in mPages by the selected position.
                    mListener.onItemChange(mPages.get(position), position);
                }
            }
        });
    }

    /** Space in px between the banner's edges and the page, where the neighbours show. */
    public BannerView setViewPagerMargin(int margin) {
        // Example: margin 60 gives 60 px of side padding on each side and a 20 px gap between
        // pages.
        mViewPager.setPadding(margin, 0, margin, 0);
        mViewPager.setPageMargin(margin / 3);
        return this;
    }

    public BannerView setBannerSizeHeight(float height) {
        LayoutParams params = (LayoutParams) mViewPager.getLayoutParams();
        // Height in px; the dots follow because they are placed from the pager's bottom.
        params.height = (int) height;
        mViewPager.setLayoutParams(params);
        return this;
    }

    public BannerView setIndicatorVisibility(int visibility) {
        // INVISIBLE and GONE both hide the dots.
        mIndicatorVisible = visibility == View.VISIBLE;
        invalidate();
        return this;
    }

    public BannerView setOnItemChangeListener(OnItemChangeListener listener) {
        mListener = listener;
        return this;
    }

    public BannerView setAdapter(IBannerAdapter adapter) {
        mAdapter = adapter;
        // Views from an earlier adapter are dropped so they are never given to the new one.
        mRecycled.clear();
        mPages.clear();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Read on each call, so the count always follows mAdapter.
                return mAdapter.getCount();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Reuses the oldest removed view if there is one; otherwise the adapter gets null
                // and must create the view.
                View page = mAdapter.getView(position, mRecycled.isEmpty() ? null : mRecycled.remove(0));
                container.addView(page);
                mPages.put(position, page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
                mPages.remove(position);
                mRecycled.add((View) object);
            }
        });
        invalidate();
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the dots sit on top of the pages.
        super.dispatchDraw(canvas);
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // Skipped with fewer than two pages, where there is nothing to switch between.
        if (!mIndicatorVisible || count < 2) {
            return;
        }
        // Dots are 12dp apart and centred on the banner: width 360 px at density 1 with three
        // pages gives start (360 - 24)/2 = 168, so x = 168, 180, 192.
        float step = 12 * mDensity;
        float start = (getWidth() - (count - 1) * step) / 2f;
        // The dots sit 10dp above the pager's bottom edge.
        float cy = mViewPager.getBottom() - 10 * mDensity;
        for (int i = 0; i < count; i++) {
            // The current page's dot is opaque white, the others half-transparent.
            mDotPaint.setColor(i == mViewPager.getCurrentItem() ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(start + i * step, cy, 3 * mDensity, mDotPaint);
        }
    }

    public interface OnItemChangeListener {
        void onItemChange(View view, int position);
    }
}
