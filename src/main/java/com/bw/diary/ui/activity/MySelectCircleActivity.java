/*
 * Shows two pages in a ViewPager2: the user's own circles (我的圈子) and popular circles (热门圈子).
 * Swiping is turned off, so only the two tab buttons switch between them. Each tab click moves the
 * pager and repaints both tabs. The chosen tab gets dark text and a visible marker, and the other
 * gets grey text and an invisible marker. initData sets up ImmersionBar for the status bar and
 * wires the back button, and onDestroy releases the bar.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bw.base.BaseActivity;
import com.bw.diary.R;
import com.bw.diary.ui.fragment.FragmentStateAdapter2;
import com.bw.diary.ui.fragment.LinkageSelectRwFragment;
import com.bw.diary.ui.fragment.MySelectCircleFragment;
import com.gyf.barlibrary.ImmersionBar;

public class MySelectCircleActivity extends BaseActivity {

    private TextView tabbar_tj_tv;
    private ImageView tabbar_tj_img;
    private LinearLayout tabbar_tj_ll;
    private TextView tabbar_ygz_tv;
    private ImageView tabbar_ygz_img;
    private LinearLayout tabbar_ygz_ll;
    private ViewPager2 viewPager2;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MySelectCircleActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_circle;
    }

    @Override
    protected void initView() {

        tabbar_tj_tv = findViewById(R.id.tabbar_tj_tv);
        tabbar_tj_img = findViewById(R.id.tabbar_tj_img);
        tabbar_tj_ll = findViewById(R.id.tabbar_tj_ll);

        tabbar_ygz_tv = findViewById(R.id.tabbar_ygz_tv);
        tabbar_ygz_img = findViewById(R.id.tabbar_ygz_img);
        tabbar_ygz_ll = findViewById(R.id.tabbar_ygz_ll);
        viewPager2 = findViewById(R.id.view_pager);
        // With swiping off, the pager changes only through the tab clicks, so no page-change
        // callback is needed to keep the tabs in step.
        viewPager2.setUserInputEnabled(false);
        // Fragment order puts my circles at position 0 and popular circles at position 1, matching
        // the indices the click handlers pass to setCurrentItem.
        FragmentStateAdapter2 adapter2 = new FragmentStateAdapter2(this);
        adapter2.addFragment(MySelectCircleFragment.newInstance("我的圈子"));
        adapter2.addFragment(LinkageSelectRwFragment.newInstance("热门圈子"));


        viewPager2.setAdapter(adapter2);
        viewPager2.setCurrentItem(0, false);

        tabbar_tj_ll.setOnClickListener(v -> {
            viewPager2.setCurrentItem(0);
            tabbar_tj_tv.setTextColor(0xff333333);
            tabbar_tj_img.setVisibility(View.VISIBLE);
            tabbar_ygz_tv.setTextColor(0xff666666);
            // INVISIBLE, unlike GONE, keeps the marker's space in the layout, so the tab row does
            // not change size when the selection changes.
            tabbar_ygz_img.setVisibility(View.INVISIBLE);
        });
        tabbar_ygz_ll.setOnClickListener(v -> {
            viewPager2.setCurrentItem(1);
            tabbar_ygz_tv.setTextColor(0xff333333);
            tabbar_ygz_img.setVisibility(View.VISIBLE);
            tabbar_tj_tv.setTextColor(0xff666666);
            tabbar_tj_img.setVisibility(View.INVISIBLE);
        });


    }

    @Override
    protected void initData() {
        // Builds the status-bar helper for this activity and applies it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        findViewById(R.id.rl_back).setOnClickListener(v -> {
            finish();
        });

    }

    private ImmersionBar mImmersionBar;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initData never ran, so onDestroy does not touch an
        // unset field.
        if (mImmersionBar != null)
            mImmersionBar.destroy();
    }


}
