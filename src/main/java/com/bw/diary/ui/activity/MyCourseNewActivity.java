/*
 * Shows a two-tab course screen with a video-course fragment on page 0 and an audio-course
 * fragment on page 1 of a ViewPager2. Swiping is off, so the page changes only through the two tab
 * containers or code. The "type" extra chooses the first page: "1" or "2" opens the video page,
 * and anything else opens the audio page. The selected-tab style (dark 0xff333333 text with a
 * visible indicator, while the other tab gets grey 0xff999999 text and a hidden indicator) is set
 * in three places: the initial choice, each tab's click listener and the page-change callback.
 * Those three must stay in step.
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
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.fragment.FragmentStateAdapter2;
import com.bw.diary.ui.fragment.MyAudioFragment;
import com.bw.diary.ui.fragment.MyVideoFragment;

public class MyCourseNewActivity extends AppActivity {

    private LinearLayout zz_ll;
    private LinearLayout zs_ll;
    private TextView zz_tv;
    private TextView zs_tv;
    private TextView zz_img;
    private TextView zs_img;

    private ViewPager2 viewPager2;

    /**
     * The default "1" is overwritten in initView by getStringExtra, which returns null when the
     * extra is absent; null matches neither "1" nor "2", so such a launch opens the audio page.
     */
    private String type = "1";

    /**
     * The type string is passed as the "type" extra and read back in initView to pick the starting
     * tab.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MyCourseNewActivity.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_course_new_activity;
    }

    @Override
    protected void initView() {

        //实现全屏效果
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        type = getIntent().getStringExtra("type");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        zz_ll = findViewById(R.id.zz_ll);
        zs_ll = findViewById(R.id.zs_ll);
        zz_tv = findViewById(R.id.zz_tv);
        zs_tv = findViewById(R.id.zs_tv);
        zz_img = findViewById(R.id.zz_img);
        zs_img = findViewById(R.id.zs_img);

        viewPager2 = findViewById(R.id.view_pager);
        // With user input disabled, the pager cannot be swiped, so only the tab taps and code
        // below change the page.
        viewPager2.setUserInputEnabled(false);


        FragmentStateAdapter2 fragmentStateAdapter = new FragmentStateAdapter2(this);
        // The order of addFragment calls fixes the positions, video at 0 and audio at 1, which the
        // type check, tab listeners and page callback all assume.
        fragmentStateAdapter.addFragment(MyVideoFragment.newInstance("视频课"));
        fragmentStateAdapter.addFragment(MyAudioFragment.newInstance("音频课"));

        viewPager2.setAdapter(fragmentStateAdapter);

        // For example, type "2" selects page 0 and type "3" selects page 1. Passing false jumps
        // there without a scroll animation on first display.
        if ("1".equals(type) || "2".equals(type)) {
            zz_tv.setTextColor(0xff333333);
            zs_tv.setTextColor(0xff999999);
            zz_img.setVisibility(View.VISIBLE);
            zs_img.setVisibility(View.INVISIBLE);
            viewPager2.setCurrentItem(0, false);
        } else {
            zz_tv.setTextColor(0xff999999);
            zs_tv.setTextColor(0xff333333);
            zz_img.setVisibility(View.INVISIBLE);
            zs_img.setVisibility(View.VISIBLE);
            viewPager2.setCurrentItem(1, false);

        }

        // Tapping a tab restyles both tabs at once and then moves the pager with the default
        // smooth scroll.
        zz_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zz_tv.setTextColor(0xff333333);
                zs_tv.setTextColor(0xff999999);
                zz_img.setVisibility(View.VISIBLE);
                zs_img.setVisibility(View.INVISIBLE);
                viewPager2.setCurrentItem(0);

            }
        });
        zs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zz_tv.setTextColor(0xff999999);
                zs_tv.setTextColor(0xff333333);
                zz_img.setVisibility(View.INVISIBLE);
                zs_img.setVisibility(View.VISIBLE);
                viewPager2.setCurrentItem(1);

            }
        });

        // Restyles the tabs for whichever page becomes selected, so the tab look follows page
        // changes made from code as well as taps.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    zz_tv.setTextColor(0xff333333);
                    zs_tv.setTextColor(0xff999999);
                    zz_img.setVisibility(View.VISIBLE);
                    zs_img.setVisibility(View.INVISIBLE);
                    viewPager2.setCurrentItem(0);
                }
                if (position == 1) {
                    zz_tv.setTextColor(0xff999999);
                    zs_tv.setTextColor(0xff333333);
                    zz_img.setVisibility(View.INVISIBLE);
                    zs_img.setVisibility(View.VISIBLE);
                    viewPager2.setCurrentItem(1);

                }

                viewPager2.setCurrentItem(position);


            }
        });


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zz_ll:
                break;
        }
    }

}
