/*
 * Shows the user's test records under three fixed tabs, each a TestHomeResultFragment given its
 * tab index as the string "0", "1" or "2". Unlike TestHomeActivity it needs no network call, so
 * the pager and XTabLayout are set up directly in initView. It is the counterpart of
 * TestHomeActivity. all_test brings that screen forward or starts it, and the back button finishes
 * both screens.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.other.FragmentAdapter;
import com.bw.diary.ui.fragment.TestHomeResultFragment;

import java.util.ArrayList;
import java.util.List;

public class TestHomeResultActivity extends AppActivity  {


    List<Fragment> fragments = new ArrayList<>();
    private TextView all_test;
    private TextView test_result;
    public static void start(Context context) {
        Intent intent = new Intent(context, TestHomeResultActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test_home_result_activity;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Turns off the opening animation for this screen, and onDestroy makes the same call.
        overridePendingTransition(0,0);
            // The tab titles are, in order, "all", "report issued" and "in progress". The loop
            // below pairs title i with a fragment created from the string form of i.
            List<String> list = new ArrayList<>();
            list.add("全部");
            list.add("已出报告");
            list.add("测试中");
            // For example, i = 1 adds the fragment for "1", which lands on the second tab because
            // fragments and list are filled in the same order.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    fragments.add(new TestHomeResultFragment("0"));
                }
                if (i == 1) {
                    fragments.add(new TestHomeResultFragment("1"));
                }
                if (i == 2) {
                    fragments.add(new TestHomeResultFragment("2"));
                }

            }
            FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, list);
            ViewPager viewPager = findViewById(R.id.view_pager);
            viewPager.setAdapter(fragmentAdapter);
            // With three tabs, a limit of four keeps all of them alive once they are created.
            viewPager.setOffscreenPageLimit(4);
            XTabLayout xTablayout = (XTabLayout) findViewById(R.id.xTablayout);
            //设置ViewPager联动
            xTablayout.setupWithViewPager(viewPager);
            xTablayout.setupWithViewPager(viewPager);


        all_test = findViewById(R.id.all_test);
        test_result = findViewById(R.id.test_result);
        all_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // REORDER_TO_FRONT reuses a live TestHomeActivity instead of stacking a second
                // one. It mirrors the result button on that screen.
                if (ActivityManager.getInstance().getActivity(TestHomeActivity.class) != null) {
                    Intent intent = new Intent(v.getContext(), TestHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }else {
                    startActivity(new Intent(v.getContext(), TestHomeActivity.class));
                }
            }
        });


        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes TestHomeActivity first so both screens of the pair close together.
                TestHomeActivity activity = ActivityManager.getInstance().getActivity(TestHomeActivity.class);
                if (activity != null) {
                    activity.finish();
                }
                finish();
            }
        });



    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0,0);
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
        if (v.getId() == R.id.rl_back)
            finish();
    }

}
