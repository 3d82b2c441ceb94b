/*
 * Serves ViewPager2 pages from a ready-made fragment list, page i being element i. It is built
 * from a FragmentManager and a Lifecycle instead of an activity, which lets a fragment host the
 * pager.
 */
package com.bw.diary.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages of the diary template fragments, in list order.
 */
public class MuBanFragmentAdapter extends FragmentStateAdapter {

    private final List<? extends Fragment> mFragments;

    public MuBanFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle,
                                List<? extends Fragment> fragments) {
        super(fragmentManager, lifecycle);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages, so createFragment is never reached for it.
        return mFragments == null ? 0 : mFragments.size();
    }
}
