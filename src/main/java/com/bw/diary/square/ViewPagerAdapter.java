/*
 * Pager adapter that serves pages from a given fragment list by index. It reports zero pages when
 * the list is null.
 */
package com.bw.diary.square;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
 
    private List<Fragment> mList = new ArrayList<>();
 
    public ViewPagerAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
        super(fm);
        mList = mFragmentList;
    }
 
    @Override
    public Fragment getItem(int i) {
        return mList.get(i);
    }
 
    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

}
