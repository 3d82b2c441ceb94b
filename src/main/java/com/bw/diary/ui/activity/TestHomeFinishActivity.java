/*
 * Shows the user's tests in a two-page ViewPager2, with unfinished tests on page 0 and finished
 * ones on page 1, and opens on page 1. The static start method launches it from any Context.
 * initView wires the back button, builds the adapter, and links the fx_llyt and breathing headers
 * to their pages while swiping stays enabled.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.ui.fragment.FragmentStateAdapter2;
import com.bw.diary.ui.fragment.TestFinishFragment;
import com.bw.diary.ui.fragment.TestNoFinishFragment;

/**
 * Screen for the user's tests: a ViewPager2 with the unfinished tests on page 0 and the finished
 * ones on page 1, with fx_llyt and breathing acting as their headers.
 */
public class TestHomeFinishActivity extends AppActivity  {


    private ViewPager2 viewPager2;

    private TextView fx_tv;
    private TextView breathing_tv;
    private LinearLayout breathing;
    private LinearLayout fx_llyt;


    /**
     * A non-Activity context such as an Application has no task to join, so Android requires
     * FLAG_ACTIVITY_NEW_TASK or startActivity throws.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TestHomeFinishActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_home_finish_activity;
    }

    @Override
    protected void initView() {
        // Clears the shared static App.UMessageMsg each time this screen's views are set up.
        App.UMessageMsg="";
        // Lets the layout draw under the status bar and asks for dark status-bar icons, so they
        // stay readable on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If ActivityManager still tracks a TestHomeResultActivity, it is finished too, so
                // back closes both screens together; a null result skips that step.
                TestHomeResultActivity activity = ActivityManager.getInstance().getActivity(TestHomeResultActivity.class);
                if (activity != null) {
                    activity.finish();
                }
                finish();
            }
        });

        fx_llyt = findViewById(R.id.fx_llyt);
        breathing = findViewById(R.id.breathing);
        fx_tv = findViewById(R.id.fx_tv);
        breathing_tv = findViewById(R.id.breathing_tv);
        viewPager2 = findViewById(R.id.view_pager);
        // Keeps swiping on, so pages can change by gesture as well as by the header taps below.
        viewPager2.setUserInputEnabled(true);
        //使用已经写好的适配器，需要传递一个实现了FragmentActivity的Activity或Fragment
        FragmentStateAdapter2 fragmentStateAdapter2 = new FragmentStateAdapter2(this);

        //动态添加Fragment
        fragmentStateAdapter2.addFragment(new TestNoFinishFragment("未完成"));
        fragmentStateAdapter2.addFragment(new TestFinishFragment("已完成"));
        // Fragments take page indices in the order they are added, so the unfinished list is 0 and
        // the finished list is 1; the header listeners and the setCurrentItem calls rely on this
        // order.
        viewPager2.setAdapter(fragmentStateAdapter2);
        // false jumps without the smooth-scroll animation, so the screen opens on the finished
        // tests.
        viewPager2.setCurrentItem(1, false);
        // The one-argument setCurrentItem scrolls smoothly, unlike the jump above.
        fx_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager2.setCurrentItem(0);
            }
        });
        breathing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager2.setCurrentItem(1);
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    viewPager2.setCurrentItem(0);
                }
                if (position == 1) {
                    viewPager2.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void setSelect(TextView img, TextView text) {
        fx_tv.setTextColor(0xff999999);

        breathing_tv.setTextColor(0xff000000);

        img.setTextColor(0xff000000);
        text.setVisibility(View.VISIBLE);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * {@link View.OnClickListener}
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        // Handles only rl_back, and finishes just this screen, unlike the listener in initView,
        // which also closes TestHomeResultActivity.
        if (v.getId() == R.id.rl_back)
            finish();
    }

}
