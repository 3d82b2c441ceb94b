/*
 * Hosts two pages in a ViewPager2 fed by ItemFragmentAdapter: SelfLeftNewFragment at index 0 and
 * SelfRightNewFragment at index 1. The user changes pages by swiping, or by tapping layout_left or
 * layout_right, which jump to index 0 or 1 with a smooth scroll. The page fragments are built in
 * onCreateView and kept in the fragments list given to the adapter.
 */
package com.bw.diary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.ui.fragment.SelfLeftNewFragment;
import com.bw.diary.ui.fragment.SelfRightNewFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TestFragment extends Fragment {

    private RelativeLayout layout_left;
    private RelativeLayout layout_right;
    private ViewPager2 viewpager;
    /**
     * The order of this list sets the page indexes that the two click handlers rely on.
     */
    private List<Fragment> fragments =new ArrayList<>();
    HomeMainFragment homeMainFragment;
    private ItemFragmentAdapter itemFragmentAdapter;
    private SmartRefreshLayout refreshLayout;
    public static TestFragment newInstance() {
        return new TestFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_eight, container, false);

        layout_left = view.findViewById(R.id.layout_left);
        layout_right = view.findViewById(R.id.layout_right);
        viewpager = view.findViewById(R.id.viewpager);

        fragments.add(SelfLeftNewFragment.newInstance());
        fragments.add(SelfRightNewFragment.newInstance());

        itemFragmentAdapter = new ItemFragmentAdapter(getActivity(), fragments);

        // An offscreen limit equal to the page count (2) keeps the other page built while one is
        // shown, so switching does not recreate it.
        viewpager.setOffscreenPageLimit(fragments.size());
        // Swiping stays enabled alongside the two tap targets.
        viewpager.setUserInputEnabled(true);   //设置viewpager2为可滑动
        viewpager.setAdapter(itemFragmentAdapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);

        layout_left.setOnClickListener((view1)->{
            // Index 0 is the first fragment added, SelfLeftNewFragment; true animates the change.
            viewpager.setCurrentItem(0,true);
        });
        layout_right.setOnClickListener(view1 -> {
            // Index 1 is SelfRightNewFragment, the second entry in fragments.
            viewpager.setCurrentItem(1,true);
        });


        return view;
    }
}
