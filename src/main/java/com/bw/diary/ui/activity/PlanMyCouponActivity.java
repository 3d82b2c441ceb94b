/*
 * Shows the user's coupons in three tabs (unused, used and expire), each backed by its own
 * fragment in the R.id.layout_frame container. initView wires the three tab layouts to this
 * activity's onClick and at once adds the unused fragment, so that tab is the starting one. A tab
 * click restyles the labels and indicator views. It adds the tab's fragment on the first visit and
 * uses hide/show after that, so switching back keeps the existing instance alive. The three
 * fragment fields record which tabs have been visited.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.CouponExpireFragment;
import com.bw.diary.fragment.CouponUnUsedFragment;
import com.bw.diary.fragment.CouponUsedFragment;
import com.bw.diary.ui.adapter.MyNewConsultAdapter;

public class PlanMyCouponActivity extends AppActivity implements View.OnClickListener {
    /**
     * Each tab has a clickable layout, a label whose colour marks the selected tab and an
     * indicator view that is visible only under the selected tab.
     */
    private RelativeLayout layout_unused, layout_used, layout_expire;
    private TextView tv_unused, tv_used, tv_expire;
    private View view_unused, view_used, view_expire;
    /**
     * Null until that tab's fragment is first added; nothing here sets it back to null, so the
     * same instance is reused by every later hide/show.
     */
    private CouponUnUsedFragment couponUnUsedFragment;
    private CouponUsedFragment couponUsedFragment;
    private CouponExpireFragment couponExpireFragment;





    public static void start(Context context) {
        Intent intent = new Intent(context, PlanMyCouponActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }
    private int page = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.plan_consult_coupon_activity;
    }
    private RecyclerView recyclerView;
    private MyNewConsultAdapter mMyNewConsultAdapter;

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        tv_unused = findViewById(R.id.tv_unused);
        tv_used = findViewById(R.id.tv_used);
        tv_expire = findViewById(R.id.tv_expire);
        view_unused = findViewById(R.id.view_unused);
        view_used = findViewById(R.id.view_used);
        view_expire = findViewById(R.id.view_expire);
        layout_unused = findViewById(R.id.layout_unused);
        layout_used = findViewById(R.id.layout_used);
        layout_expire = findViewById(R.id.layout_expire);
        layout_unused.setOnClickListener(this);
        layout_used.setOnClickListener(this);
        layout_expire.setOnClickListener(this);
        // The back area gets its own anonymous listener, so this activity's onClick only has to
        // handle the three tabs.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Adding the unused fragment at once keeps the container from being empty before any tab
        // is clicked; commitNow runs the transaction synchronously.
        if (couponUnUsedFragment == null) {
            couponUnUsedFragment = couponUnUsedFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, couponUnUsedFragment).commitNow();
        }
    }

    @Override
    protected void initData() {

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_unused:
                // The selected label gets #333333 and the other two get #999999; each case repeats
                // this pattern with the roles swapped.
                tv_unused.setTextColor(Color.parseColor("#333333"));
                tv_used.setTextColor(Color.parseColor("#999999"));
                tv_expire.setTextColor(Color.parseColor("#999999"));
                view_unused.setVisibility(View.VISIBLE);
                view_used.setVisibility(View.GONE);
                view_expire.setVisibility(View.GONE);

                // initView has already created this fragment before any click can arrive, so
                // clicks take the else branch, which hides whichever other tabs have been added
                // and shows this one.
                if (couponUnUsedFragment == null) {
                    couponUnUsedFragment = couponUnUsedFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, couponUnUsedFragment).commitNow();
                } else {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // These null checks are needed because the used and expire fragments exist
                    // only after their tabs have been visited.
                    if (couponUsedFragment != null) {
                        transaction.hide(couponUsedFragment);
                    }
                    if (couponExpireFragment != null) {
                        transaction.hide(couponExpireFragment);
                    }
                    transaction.show(couponUnUsedFragment);
                    transaction.commitNow();
                }
                break;
            case R.id.layout_used: {
                tv_unused.setTextColor(Color.parseColor("#999999"));
                tv_used.setTextColor(Color.parseColor("#333333"));
                tv_expire.setTextColor(Color.parseColor("#999999"));
                view_unused.setVisibility(View.GONE);
                view_used.setVisibility(View.VISIBLE);
                view_expire.setVisibility(View.GONE);

                // Added on first visit; every visit then hides the other tabs and shows this one.
                if (couponUsedFragment == null) {
                    couponUsedFragment = couponUsedFragment.newInstance();
                    // commitNow runs the add immediately, so the fragment is attached before the
                    // separate hide/show transaction below is built and committed.
                    getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, couponUsedFragment).commitNow();
                }
                // A newly added fragment is visible, so this transaction is still needed to hide
                // the other tabs that share the container.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (couponUnUsedFragment != null) {
                    transaction.hide(couponUnUsedFragment);
                }
                if (couponExpireFragment != null) {
                    transaction.hide(couponExpireFragment);
                }
                transaction.show(couponUsedFragment);
                transaction.commitNow();
                break;
            }
            case R.id.layout_expire: {
                tv_unused.setTextColor(Color.parseColor("#999999"));
                tv_used.setTextColor(Color.parseColor("#999999"));
                tv_expire.setTextColor(Color.parseColor("#333333"));
                view_unused.setVisibility(View.GONE);
                view_used.setVisibility(View.GONE);
                view_expire.setVisibility(View.VISIBLE);

                // Same as the used tab: added on first visit, then hide/show.
                if (couponExpireFragment == null) {
                    couponExpireFragment = couponExpireFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, couponExpireFragment).commitNow();
                }
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (couponUsedFragment != null) {
                    transaction.hide(couponUsedFragment);
                }
                if (couponUnUsedFragment != null) {
                    transaction.hide(couponUnUsedFragment);
                }
                transaction.show(couponExpireFragment);
                transaction.commitNow();
                break;
            }
        }
    }
}
