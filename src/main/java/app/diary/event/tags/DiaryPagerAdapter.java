/*
 * Supplies a ViewPager with a list of fragments and optional tab titles. Because getItemPosition
 * reports POSITION_NONE for every page, each notifyDataSetChanged makes the pager destroy and
 * re-create all pages, and saveState returning null means no page state is kept for the pager. A
 * null fragment list leaves the adapter empty.
 */
package app.diary.event.tags;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class DiaryPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private List<String> titles;

    public DiaryPagerAdapter(FragmentManager fm, List<Fragment> list, List<String> titles) {
        super(fm);
        this.fragmentManager = fm;
        // With a null list both fields stay null, the titles are ignored, and getCount then
        // reports zero pages.
        if (list == null) {
            return;
        }
        this.fragments = list;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null || fragments.size() == 0
                ? null
                : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given, the list needs at least as many entries as there are fragments.
        return titles != null ? titles.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        return fragment;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

}
