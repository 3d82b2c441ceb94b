/*
 * A full-screen screen with a back button and a two-tab header over a ViewPager2 that holds two
 * fragments. The launch extra "type" picks the starting page. Tab clicks, the starting choice and
 * swipe callbacks each set the same text colors and underline visibility, so the header follows
 * whichever page is shown.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.fragment.FragmentStateAdapter2;
import com.bw.diary.ui.fragment.LiveJsFragment;
import com.bw.diary.ui.fragment.LiveYyFragment;

public class LiveMoreActivity extends AppActivity {

    private TextView tabbar_my_tv;
    private TextView tabbar_tj_tv;
    private TextView line1, line2;

    private ViewPager2 viewPager2;


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK only when the context is not an Activity, such as an application
     * or service context, because Android refuses to start an activity from such a context without
     * a new task.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, LiveMoreActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_more_activity;
    }

    @Override
    protected void initView() {
        // Paired with the same call in finish so this screen opens and closes without
        // transition animation.
        overridePendingTransition(0, 0);
        // LAYOUT_FULLSCREEN lets the layout draw under the status bar. LIGHT_STATUS_BAR asks for
        // dark status bar icons over a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        tabbar_my_tv = findViewById(R.id.tabbar_my_tv);
        tabbar_tj_tv = findViewById(R.id.tabbar_tj_tv);
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);

        viewPager2 = findViewById(R.id.view_pager);


        // With swiping enabled, pages can change without a tab click, so the page-change callback
        // below also has to update the header.
        viewPager2.setUserInputEnabled(true);

        // The order of addFragment calls fixes the page indices: the first fragment is page 0 and
        // the second is page 1. The tab handlers and the callback use these indices directly.
        FragmentStateAdapter2 fragmentStateAdapter = new FragmentStateAdapter2(this);
        fragmentStateAdapter.addFragment(LiveYyFragment.newInstance("预约中"));
        fragmentStateAdapter.addFragment(LiveJsFragment.newInstance("已结束"));
        viewPager2.setAdapter(fragmentStateAdapter);

        // Sets a first page with no animation. The "type" check below may move the pager to page
        // 1.
        viewPager2.setCurrentItem(0, false);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String type = getIntent().getStringExtra("type");
        // The constant-first equals also handles a missing extra. Only "1" opens page 0. Any other
        // value, such as "2" or null, opens page 1.
        if("1".equals(type))
        {
            // 0xFF333333, the darker gray, marks the selected tab and 0xFF999999 the unselected
            // one. line1 is the underline for the first tab and line2 the underline for the
            // second.
            tabbar_my_tv.setTextColor(0xFF333333);
            tabbar_tj_tv.setTextColor(0xFF999999);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.INVISIBLE);
            viewPager2.setCurrentItem(0);
        }else{
            tabbar_my_tv.setTextColor(0xFF999999);
            tabbar_tj_tv.setTextColor(0xFF333333);
            line1.setVisibility(View.INVISIBLE);
            line2.setVisibility(View.VISIBLE);
            viewPager2.setCurrentItem(1);
        }

        findViewById(R.id.tabbar_my_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabbar_my_tv.setTextColor(0xFF333333);
                tabbar_tj_tv.setTextColor(0xFF999999);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                viewPager2.setCurrentItem(0);
            }
        });
        findViewById(R.id.tabbar_tj_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabbar_my_tv.setTextColor(0xFF999999);
                tabbar_tj_tv.setTextColor(0xFF333333);
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                viewPager2.setCurrentItem(1);

            }
        });


        // Runs for swipes and for programmatic setCurrentItem calls. After a tab click the same
        // header state is therefore applied a second time, with the same result.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tabbar_my_tv.setTextColor(0xFF333333);
                    tabbar_tj_tv.setTextColor(0xFF999999);
                    line1.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.INVISIBLE);
                    viewPager2.setCurrentItem(0);
                }
                if (position == 1) {
                    tabbar_my_tv.setTextColor(0xFF999999);
                    tabbar_tj_tv.setTextColor(0xFF333333);
                    line1.setVisibility(View.INVISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    viewPager2.setCurrentItem(1);
                }


            }
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        overridePendingTransition(0, 0);

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


}
