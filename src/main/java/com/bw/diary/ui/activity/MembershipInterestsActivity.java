/*
 * Shows a two-tab membership screen: a ViewPager2 that holds a ZzfwFragment and a ZsgwFragment,
 * with tapping zz_ll or zs_ll switching pages. The tab click handlers and the page-change callback
 * apply the same label colours and indicator visibility, so the tab bar follows whichever page is
 * selected. A coupon banner appears when customViewModel.showCoupon emits "show", and its button
 * opens ConsultantListActivity. start() passes a "type" extra that initView reads into the field.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.fragment.FragmentStateAdapter2;
import com.bw.diary.ui.fragment.ZsgwFragment;
import com.bw.diary.ui.fragment.ZzfwFragment;

public class MembershipInterestsActivity extends AppActivity {

    /**
     * Starts as "1", but initView overwrites it with the "type" extra, which is null when the
     * launching intent lacks it.
     */
    private String type = "1";

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, MembershipInterestsActivity.class);
        intent.putExtra("type", type);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private ViewPager2 viewPager2;

    private LinearLayout zz_ll, zs_ll;
    private TextView zz_tv, zs_tv, zz_img, zs_img;
    private RelativeLayout layout_coupon;
    private TextView tv_used;
    private ImageView img_coupon_close;

    @Override
    protected int getLayoutId() {
        return R.layout.membership_interests_activity;
    }


    @Override
    protected void initView() {
        /// 全屏布局，浅色状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        type = getIntent().getStringExtra("type");

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        zz_ll = findViewById(R.id.zz_ll);
        zs_ll = findViewById(R.id.zs_ll);

        zz_tv = findViewById(R.id.zz_tv);
        zs_tv = findViewById(R.id.zs_tv);

        zz_img = findViewById(R.id.zz_img);
        zs_img = findViewById(R.id.zs_img);

        layout_coupon = findViewById(R.id.layout_coupon);
        tv_used = findViewById(R.id.tv_used);
        img_coupon_close = findViewById(R.id.img_coupon_close);


        // With input disabled, the page changes only through setCurrentItem calls from the tab
        // handlers, never by swiping.
        viewPager2 = findViewById(R.id.view_pager);
        // 设置是否允许滑动
        viewPager2.setUserInputEnabled(false);

        // One page per tab: the ZzfwFragment at index 0 and the ZsgwFragment at index 1.
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(MembershipInterestsActivity.this);
        adapter.addFragment(ZzfwFragment.newInstance("自主服务"));
        adapter.addFragment(ZsgwFragment.newInstance("专属顾问"));
        viewPager2.setAdapter(adapter);
        // This starting state matches the zz_ll click handler: white zz label, grey zs label, both
        // indicators gone, and page 0 shown without a scroll animation.
        zz_tv.setTextColor(0xFFFFFFFF);
        zs_tv.setTextColor(0xFF999999);
        zz_img.setVisibility(View.GONE);
        zs_img.setVisibility(View.GONE);
        viewPager2.setCurrentItem(0, false);

        zs_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zz_tv.setTextColor(0xFF999999);
                // Each tab has its own highlight colour: 0xFF333333 here for the second tab and
                // 0xFFFFFFFF for the first, with 0xFF999999 for whichever tab is not selected.
                zs_tv.setTextColor(0xFF333333);
                zz_img.setVisibility(View.INVISIBLE);
                zs_img.setVisibility(View.INVISIBLE);
                viewPager2.setCurrentItem(1);
            }
        });

        zz_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zz_tv.setTextColor(0xFFFFFFFF);
                zs_tv.setTextColor(0xFF999999);
                zz_img.setVisibility(View.GONE);
                zs_img.setVisibility(View.GONE);
                viewPager2.setCurrentItem(0);
            }
        });

        // Reapplies the colouring for position 0 or 1 so the labels match the page no matter which
        // code path selected it.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    zz_tv.setTextColor(0xFFFFFFFF);
                    zs_tv.setTextColor(0xFF999999);
                    zz_img.setVisibility(View.GONE);
                    zs_img.setVisibility(View.GONE);
                    viewPager2.setCurrentItem(0);
                }

                if (position == 1) {
                    zz_tv.setTextColor(0xFF999999);
                    zs_tv.setTextColor(0xFF333333);
                    zz_img.setVisibility(View.GONE);
                    zs_img.setVisibility(View.GONE);
                    viewPager2.setCurrentItem(1);
                }
                viewPager2.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing earlier observers before observing again keeps repeated resumes from stacking
        // several observers on showCoupon, which would run the callback more than once per value.
        customViewModel.showCoupon.removeObservers(this);
        customViewModel.showCoupon.observe(this, showCoupon -> {
            // Only the exact value "show" changes anything; any other value leaves the banner as
            // it was.
            if (showCoupon.equals("show")) {
                layout_coupon.setVisibility(View.VISIBLE);
                // These listeners are set again on every "show" value; each call replaces the
                // view's previous listener, so they do not pile up.
                img_coupon_close.setOnClickListener(view1 -> layout_coupon.setVisibility(View.GONE));
                tv_used.setOnClickListener(view12 -> {
                    Intent intent = new Intent(getActivity(), ConsultantListActivity.class);
                    intent.putExtra("", "");
                    startActivity(intent);
                    // The banner is hidden after the consultant list is launched, so it is already
                    // gone when the user comes back.
                    layout_coupon.setVisibility(View.GONE);
                });

            }
        });
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }
}
