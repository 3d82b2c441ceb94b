/*
 * Runs a ViewPager of three fragment pages under a row of three text tabs. Tapping a tab moves the
 * pager to that page, and any page change, by swipe or by tap, enlarges the matching tab's text.
 * Titles, tabs and fragments are paired only by index, so all three must keep the same order and
 * length.
 */
package com.bw.diary.square;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The square's messages in three pages: follows, interactions and notices.
 */
public class MSGActivity extends AppActivity {

    /**
     * Tab titles, in the same order as the fragments added in initView.
     */
    private final String[] titles = new String[]{"关注", "互动", "通知"};
    private TextView[] mTabs;
    private ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.msg_activity;
    }

    @Override
    protected void initView() {
        mTabs = new TextView[]{findViewById(R.id.tv_msg_follow), findViewById(R.id.tv_msg_interaction), findViewById(R.id.tv_msg_notice)};
        mViewPager = findViewById(R.id.vp_msg);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new GCGZFragment());
        fragments.add(new GCHDFragment());
        fragments.add(new GCTZFragment());
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps all three pages alive, so switching back does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < mTabs.length; i++) {
            // A per-iteration copy, so each click lambda keeps its own page index.
            final int page = i;
            mTabs[i].setText(titles[i]);
            mTabs[i].setOnClickListener(v -> mViewPager.setCurrentItem(page));
        }
        // onPageSelected does not fire for the page shown at start, so the first tab is sized
        // here.
        selectTab(0);
        setOnClickListener(R.id.rl_back);
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            // The selected tab gets 18 and the others 15. With position 1 the sizes are 15, 18,
            // 15.
            mTabs[i].setTextSize(i == position ? 18 : 15);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }
}
