/*
 * Builds a tabbed pager. Eight tab titles, some repeated, are passed with the fragments field to a
 * FragmentAdapter, and the ViewPager uses that adapter. The XTabLayout is then bound to the pager
 * so tabs and pages move together. initData and onResume do no loading of their own.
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

public class TestResultFragment extends AppFragment {

    List<Fragment> fragments = new ArrayList<>();

    /**
     * Creates the fragment with an empty arguments bundle attached.
     */
    public static TestResultFragment newInstance(String param1) {
        TestResultFragment fragment = new TestResultFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_test_fragment;
    }

    @Override
    protected void initView() {
        // Tab titles in display order, handed to the adapter together with the fragments list.
        List<String> list = new ArrayList<>();
        list.add("测试结果");
        list.add("结果");
        list.add("结果");
        list.add("人际关系");
        list.add("感知敏感");
        list.add("感知敏感");
        list.add("感知敏感");
        list.add("感知敏感");
        for (int i = 0; i < list.size(); i++) {
        }
        // Pages are held by this fragment's child fragment manager.
        FragmentAdapter mFAdapter = new FragmentAdapter(getChildFragmentManager(),
                fragments, list);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(mFAdapter);
        // Keeps up to four pages on each side of the current one alive instead of letting the
        // pager destroy them when they go off screen.
        viewPager.setOffscreenPageLimit(4);
        XTabLayout mTabLayout = findViewById(R.id.xTablayout);
        mTabLayout.setupWithViewPager(viewPager);
        mTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    protected void initData() {

    }
}
