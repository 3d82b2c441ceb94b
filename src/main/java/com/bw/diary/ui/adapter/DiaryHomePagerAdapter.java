/*
 * Feeds a ViewPager from a fixed list of fragments with optional titles through
 * FragmentStatePagerAdapter, and keeps the fragment manager's pages in step with that list.
 * instantiateItem removes container fragments that are not in the list and attaches the list's own
 * instance whenever the base class returns a different one. destroyItem hands list pages to the
 * base class and removes any others directly. getItemPosition reports list pages by index and
 * everything else as POSITION_NONE, and saveState keeps no page state.
 */
package com.bw.diary.ui.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class DiaryHomePagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager mFragmentManager;
    private List<Fragment> fragmentList;
    private List<String> titleList;

    public DiaryHomePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragmentManager = fm;
        // A null fragment list leaves both lists null, even when titles are given, so getCount
        // returns 0 and getItem returns null.
        if (fragments == null) {
            return;
        }
        this.fragmentList = fragments;
        this.titleList = titles;
    }


    @Override
    public Fragment getItem(int position) {
        if (fragmentList == null || fragmentList.size() == 0) {
            return null;
        }
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, the list must be at least as long as the fragment list, or get
        // throws for the later positions.
        if (titleList != null) {
            return titleList.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if (fragmentList == null) {
            return 0;
        }
        return fragmentList.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // A fragment that has been removed from the list, or was never added, reports
        // POSITION_NONE, so notifyDataSetChanged drops its page.
        if (fragment.isAdded() && fragmentList.contains(object)) {
            return fragmentList.indexOf(object);
        } else {
            return POSITION_NONE;
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages the manager restored after a recreation are not in fragmentList, so they are
        // removed here rather than left under the list's pages.
        for (Fragment restored : mFragmentManager.getFragments()) {
            if (restored.getId() == container.getId() && !fragmentList.contains(restored)) {
                mFragmentManager.beginTransaction().remove(restored).commitNowAllowingStateLoss();
            }
        }
        // The base class may return a fragment it already holds or restored, so identity with the
        // list's instance decides which one is kept.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment listFragment = fragmentList.get(position);
        if (fragment == listFragment) {
            return fragment;
        }
        // the list holds a different instance than the restored one, attach it directly
        mFragmentManager.beginTransaction().add(container.getId(), listFragment).commitNowAllowingStateLoss();
        return listFragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Only list fragments go through the base class; any other fragment is removed from the
        // manager at once.
        if (fragmentList.contains(fragment)) {
            super.destroyItem(container, position, fragment);
        } else {
            mFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means the adapter writes no saved page states, so after recreation the
        // pages come from fragmentList.
        return null;
    }
}
