package com.bw.diary.other;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bw.diary.ui.adapter.DiaryHomePagerAdapter;

import java.util.List;

/**
 * Pager of fragments with tab titles: the same pager as DiaryHomePagerAdapter, under the name the
 * test and share pages use.
 */
public class FragmentAdapter extends DiaryHomePagerAdapter {

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
