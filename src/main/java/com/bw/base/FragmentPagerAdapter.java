package com.bw.base;

import androidx.fragment.app.FragmentManager;

/**
 * Pager adapter of fragments; subclasses give getItem and getCount.
 */
public abstract class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
