/*
 * Builds a tab bar over a ViewPager with eight fixed tab titles, taking its pages from the
 * fragments field, which nothing in this class adds to. The pager adapter uses the activity's
 * fragment manager, and the tab layout follows the pager's pages and titles.
 */
package com.bw.diary.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.other.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllTestFragment extends AppFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.all_test_fragment;
    }

    public static AllTestFragment newInstance(String user_id) {
        AllTestFragment fragment = new AllTestFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initView() {
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("心理健康");
        titles.add("自我探索");
        titles.add("人际关系");
        titles.add("感知敏感");
        titles.add("感知敏感");
        titles.add("感知敏感");
        titles.add("感知敏感");
        for (int i = 0; i < titles.size(); i++) {
        }
        // The fragments field is initialized at its declaration, so the list already exists when
        // initView runs; the adapter receives it together with the titles.
        FragmentAdapter adapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), fragments, titles);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(4);
        XTabLayout xTabLayout = (XTabLayout) findViewById(R.id.xTablayout);
        xTabLayout.setupWithViewPager(viewPager);
        xTabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    List<Fragment> fragments = new ArrayList<>();

}
