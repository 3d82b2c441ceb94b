/*
 * Turns a list of ready-made views into ViewPager pages, one page per list entry. Each page's key
 * object is the view itself: instantiateItem attaches it to the container and destroyItem detaches
 * it, so the same view is reused whenever the pager needs that page again. A null list counts as
 * zero pages.
 */
package com.bw.diary.square;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages made of ready views, one per entry. A view still inside another parent is taken out of
 * it first.
 */
public class ViewPagerViewAdapter extends PagerAdapter {

    private final List<? extends View> mViews;

    public ViewPagerViewAdapter(List<? extends View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViews.get(position);
        // addView throws IllegalStateException for a child that already has a parent, so the view
        // is detached from any earlier parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
