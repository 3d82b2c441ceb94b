/*
 * Feeds an activity-hosted ViewPager2 from a list of ready-made fragments, where page i is element
 * i of the list.
 */
package com.bw.diary.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages made of the given fragments, in list order.
 */
public class ItemFragmentAdapter extends FragmentStateAdapter {

    private final List<? extends Fragment> mFragments;

    public ItemFragmentAdapter(@NonNull FragmentActivity activity, List<? extends Fragment> fragments) {
        super(activity);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the list's own instance; no new fragment is created here.
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero pages instead of failing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
