/*
 * A two-tab screen whose ViewPager2 holds a circle list fragment and a second circle fragment.
 * Swiping is disabled, so only the two tab rows change the page. Each tab click selects its page
 * and recolours both tabs, so the header highlight is kept by the click handlers rather than by
 * page callbacks. initData sets up ImmersionBar and the back row, and onDestroy releases
 * ImmersionBar.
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
import com.bw.diary.ui.fragment.LinkageRwFragment;
import com.bw.diary.ui.fragment.MyCircleFragment;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 描述：我的圈子
 */
public class MyCircleActivity extends BaseActivity {


    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, which have no task to start
     * the screen in.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyCircleActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    private ImmersionBar mImmersionBar;
    private ViewPager2 viewPager2;
    private TextView tabbar_tj_tv;
    private ImageView tabbar_tj_img;
    private LinearLayout tabbar_tj_ll;
    private TextView tabbar_ygz_tv;
    private ImageView tabbar_ygz_img;
    private LinearLayout tabbar_ygz_ll;

    @Override
    protected void initView() {
        tabbar_tj_tv = findViewById(R.id.tabbar_tj_tv);
        tabbar_tj_img = findViewById(R.id.tabbar_tj_img);
        tabbar_tj_ll = findViewById(R.id.tabbar_tj_ll);
        tabbar_ygz_tv = findViewById(R.id.tabbar_ygz_tv);
        tabbar_ygz_img = findViewById(R.id.tabbar_ygz_img);
        tabbar_ygz_ll = findViewById(R.id.tabbar_ygz_ll);

        viewPager2 = findViewById(R.id.view_pager);
        // With swiping off, the page can change only through the tab handlers, which keeps the tab
        // highlight in step with the visible page.
        viewPager2.setUserInputEnabled(false);
        //可添加多个Fragment
        FragmentStateAdapter2 fragmentStateAdapter = new FragmentStateAdapter2(this);
        // The order of adding fixes the page indices: 0 is MyCircleFragment and 1 is
        // LinkageRwFragment. The tab handlers below depend on these indices.
        fragmentStateAdapter.addFragment(MyCircleFragment.newInstance("我的圈子"));
        fragmentStateAdapter.addFragment(LinkageRwFragment.newInstance("热门圈子"));
        // 添加适配器
        viewPager2.setAdapter(fragmentStateAdapter);
        // Passing false shows the first page without a scroll animation.
        viewPager2.setCurrentItem(0, false);

        // The selected tab gets darker text (0xFF333333) and a visible indicator. The other tab
        // gets 0xFF666666 text and an INVISIBLE indicator, which still keeps its space so the row
        // does not shift.
        tabbar_tj_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager2.setCurrentItem(0);
                tabbar_tj_tv.setTextColor(0XFF333333);
                tabbar_tj_img.setVisibility(View.VISIBLE);
                tabbar_ygz_tv.setTextColor(0XFF666666);
                tabbar_ygz_img.setVisibility(View.INVISIBLE);
            }
        });
        tabbar_ygz_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager2.setCurrentItem(1);
                tabbar_ygz_tv.setTextColor(0XFF333333);
                tabbar_ygz_img.setVisibility(View.VISIBLE);
                tabbar_tj_tv.setTextColor(0XFF666666);
                tabbar_tj_img.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_circle;
    }

    @Override
    protected void initData() {
        // Kept in a field so onDestroy can release it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCircleActivity.this.finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that runs before initData created the bar.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
