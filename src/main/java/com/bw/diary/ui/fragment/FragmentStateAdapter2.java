/*
 * Keeps an ordered list of fragment instances. createFragment returns the stored instance for a
 * position instead of building a new one, so a position is the same as the order of addFragment
 * calls.
 */
package com.bw.diary.ui.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager2 pages added one fragment at a time with addFragment.
 */
public class FragmentStateAdapter2 extends FragmentStateAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public FragmentStateAdapter2(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public void addFragment(Fragment fragment) {
        mFragments.add(fragment);
        // After the append, size minus one is the new page's index, e.g. 0 for the first fragment
        // added.
        notifyItemInserted(mFragments.size() - 1);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
