package com.bw.diary.event.RefreshHeaderView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bw.diary.square.ViewPagerAdapter;

import java.util.List;

/**
 * Pager of fragments: the same pager as square.ViewPagerAdapter, under the name the home pages
 * use.
 */
public class HomeViewPagerAdapter extends ViewPagerAdapter {

    public HomeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
