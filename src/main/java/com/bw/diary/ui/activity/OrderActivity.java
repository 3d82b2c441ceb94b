/*
 * Runs the order center screen: five tab headers sit above one frame container, and tapping a
 * header recolors the labels, moves the underline view and changes which order fragment in that
 * container is visible. Each tab's fragment is created the first time it is needed and kept in a
 * field, and switching tabs hides the others and shows the chosen one in one transaction rather
 * than replacing it, so fragments stay attached between switches. initView must run before any
 * click, because it binds every view onClick touches and ends with the all-orders fragment
 * present. Display, back and img_online_kefu taps each call AppNetApi.getMaiDian with an event
 * name.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.OrderAllFragment;
import com.bw.diary.fragment.OrderEvaluateFragment;
import com.bw.diary.fragment.OrderFinishFragment;
import com.bw.diary.fragment.OrderUnFinishFragment;
import com.bw.diary.fragment.OrderUnPayFragment;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.UserHelper;

import java.util.HashMap;

/**
 * 订单中心
 */

public class OrderActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private ImageView img_online_kefu;

    private LinearLayout layout_type, no_data, no_network;
    private RelativeLayout layout_all, layout_un_pay, layout_un_finish, layout_finish, layout_evaluate;
    private TextView tv_all, tv_un_pay, tv_un_finish, tv_finish, tv_evaluate;
    /**
     * Underline views under the headers; after any tab click exactly one of the five is VISIBLE
     * and the rest are GONE.
     */
    private View view_all, view_un_pay, view_un_finish, view_finish, view_evaluate;

    /**
     * One fragment per tab, null until first added or restored; a non-null field means the
     * fragment is already in layout_frame, which is why the tab branches can hide it without
     * adding it.
     */
    private OrderAllFragment orderAllFragment;
    private OrderUnPayFragment orderUnPayFragment;
    private OrderUnFinishFragment orderUnFinishFragment;
    private OrderFinishFragment orderFinishFragment;
    private OrderEvaluateFragment orderEvaluateFragment;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a context that is not an Activity, such as an
     * application context, since Android requires a new task when starting an activity from one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity;
    }

    @Override
    protected void initView() {
        //内容延伸到状态栏下方，并使用浅色状态栏（深色图标）
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        layout_type = (LinearLayout) findViewById(R.id.layout_type);
        // The role is compared as a string: for "1" or "3" the layout_type row is GONE and takes
        // no space, any other value shows it; a null role would throw NullPointerException at
        // equals.
        if (UserHelper.getUserBean(this).user.role.equals("1") || UserHelper.getUserBean(this).user.role.equals("3")) {
            layout_type.setVisibility(View.GONE);
        } else {
            layout_type.setVisibility(View.VISIBLE);
        }

        no_data = (LinearLayout) findViewById(R.id.no_data);
        no_network = (LinearLayout) findViewById(R.id.no_network);

        layout_all = (RelativeLayout) findViewById(R.id.layout_all);
        layout_un_pay = (RelativeLayout) findViewById(R.id.layout_un_pay);
        layout_un_finish = (RelativeLayout) findViewById(R.id.layout_un_finish);
        layout_finish = (RelativeLayout) findViewById(R.id.layout_finish);
        layout_evaluate = (RelativeLayout) findViewById(R.id.layout_evaluate);

        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_un_pay = (TextView) findViewById(R.id.tv_un_pay);
        tv_un_finish = (TextView) findViewById(R.id.tv_un_finish);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);

        view_all = findViewById(R.id.view_all);
        view_un_pay = findViewById(R.id.view_un_pay);
        view_un_finish = findViewById(R.id.view_un_finish);
        view_finish = findViewById(R.id.view_finish);
        view_evaluate = findViewById(R.id.view_evaluate);

        // All five headers share the activity's onClick, which tells them apart by view id.
        layout_all.setOnClickListener(this);
        layout_un_pay.setOnClickListener(this);
        layout_un_finish.setOnClickListener(this);
        layout_finish.setOnClickListener(this);
        layout_evaluate.setOnClickListener(this);

        // Adds the all-orders fragment only while its field is still null; once it exists, a tap
        // here changes no fragments.
        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (orderAllFragment == null) {
                    orderAllFragment = OrderAllFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, orderAllFragment).commitNow();
                }
            }
        });

        // After recreation the fragment manager has already restored the tab fragments, so they are
        // picked up again instead of adding new copies, and the all-orders tab shown on open is
        // shown over the others.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        // getFragments is empty on a fresh launch, so there the loop sets nothing and the
        // transaction commits with no operations.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OrderAllFragment) {
                orderAllFragment = (OrderAllFragment) fragment;
                restored.show(fragment);
            } else if (fragment instanceof OrderUnPayFragment) {
                orderUnPayFragment = (OrderUnPayFragment) fragment;
                restored.hide(fragment);
            } else if (fragment instanceof OrderUnFinishFragment) {
                orderUnFinishFragment = (OrderUnFinishFragment) fragment;
                restored.hide(fragment);
            } else if (fragment instanceof OrderFinishFragment) {
                orderFinishFragment = (OrderFinishFragment) fragment;
                restored.hide(fragment);
            } else if (fragment instanceof OrderEvaluateFragment) {
                orderEvaluateFragment = (OrderEvaluateFragment) fragment;
                restored.hide(fragment);
            }
        }
        // commitNow applies the show and hide calls synchronously, so the fields and the visible
        // state agree before the null check below runs.
        restored.commitNow();

        // On a fresh launch nothing was restored, so the all-orders fragment is created and added,
        // and it stays visible because nothing hides it.
        if (orderAllFragment == null) {
            orderAllFragment = OrderAllFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, orderAllFragment).commitNow();
        }

        img_online_kefu = (ImageView) findViewById(R.id.img_online_kefu);
        img_online_kefu.setOnClickListener(v -> {

            // Sends "bettercare_my_order_cl" with kid "1"; the back button and onBackPressed send
            // the same event with kid "2", so kid is what separates the two controls.
            HashMap paramsIn = AppNetApi.getMaiDianDefault("bettercare_my_order_cl");
            paramsIn.put("kid", "1");
            AppNetApi.getMaiDian(paramsIn, null);

            ChatActivity.actionStart(OrderActivity.this, "10112341111", 1, "", "", null, null);
        });
    }

    @Override
    protected void initData() {
        // Sends the display event with only the default parameters, once per initData call.
        HashMap paramsIn = AppNetApi.getMaiDianDefault("bettercare_my_order_display");
        AppNetApi.getMaiDian(paramsIn, null);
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
     * The switch handles back, then a chain of separate if blocks handles the five tabs; the ids
     * differ, so at most one tab block runs per click.
     */
    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back: {

                HashMap paramsIn = AppNetApi.getMaiDianDefault("bettercare_my_order_cl");
                paramsIn.put("kid", "2");
                AppNetApi.getMaiDian(paramsIn, null);

                // The event call is made before finish, so it is issued while the activity is
                // still running.
                finish();
            }
            break;
        }
        // The selected label gets #333333, the other four #666666, and only its underline stays
        // VISIBLE; the other four tab blocks repeat this with the roles swapped.
        if (v.getId() == R.id.layout_all) {
            tv_all.setTextColor(Color.parseColor("#333333"));
            tv_un_pay.setTextColor(Color.parseColor("#666666"));
            tv_un_finish.setTextColor(Color.parseColor("#666666"));
            tv_finish.setTextColor(Color.parseColor("#666666"));
            tv_evaluate.setTextColor(Color.parseColor("#666666"));

            view_all.setVisibility(View.VISIBLE);
            view_un_pay.setVisibility(View.GONE);
            view_un_finish.setVisibility(View.GONE);
            view_finish.setVisibility(View.GONE);
            view_evaluate.setVisibility(View.GONE);

            // initView always leaves this field set, so after it the else path runs: every other
            // fragment that exists is hidden and all-orders is shown in one transaction, while
            // null checks skip tabs never opened.
            if (orderAllFragment == null) {
                orderAllFragment = OrderAllFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, orderAllFragment).commitNow();
            } else {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (orderUnPayFragment != null) {
                    transaction.hide(orderUnPayFragment);
                }
                if (orderUnFinishFragment != null) {
                    transaction.hide(orderUnFinishFragment);
                }
                if (orderFinishFragment != null) {
                    transaction.hide(orderFinishFragment);
                }
                if (orderEvaluateFragment != null) {
                    transaction.hide(orderEvaluateFragment);
                }
                transaction.show(orderAllFragment);
                // commitNow runs synchronously, so a quick second tap sees the updated hidden
                // states instead of a pending transaction.
                transaction.commitNow();
            }
        }
        if (v.getId() == R.id.layout_un_pay) {
            tv_all.setTextColor(Color.parseColor("#666666"));
            tv_un_pay.setTextColor(Color.parseColor("#333333"));
            tv_un_finish.setTextColor(Color.parseColor("#666666"));
            tv_finish.setTextColor(Color.parseColor("#666666"));
            tv_evaluate.setTextColor(Color.parseColor("#666666"));

            view_all.setVisibility(View.GONE);
            view_un_pay.setVisibility(View.VISIBLE);
            view_un_finish.setVisibility(View.GONE);
            view_finish.setVisibility(View.GONE);
            view_evaluate.setVisibility(View.GONE);

            // The fragment is added on first selection; every selection then hides the others
            // and shows this one, so the tab shown before does not stay underneath.
            if (orderUnPayFragment == null) {
                orderUnPayFragment = OrderUnPayFragment.newInstance();
                // The add is committed on its own before the hide and show transaction, so the new
                // fragment is already attached when show is called on it.
                getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, orderUnPayFragment).commitNow();
            }
            // Example: the first tap on unpaid after opening adds orderUnPayFragment, then hides
            // all-orders, which is non-null, and skips the three null tabs, leaving only unpaid
            // visible.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (orderAllFragment != null) {
                transaction.hide(orderAllFragment);
            }
            if (orderUnFinishFragment != null) {
                transaction.hide(orderUnFinishFragment);
            }
            if (orderFinishFragment != null) {
                transaction.hide(orderFinishFragment);
            }
            if (orderEvaluateFragment != null) {
                transaction.hide(orderEvaluateFragment);
            }
            transaction.show(orderUnPayFragment);
            transaction.commitNow();
        }
        // Unfinished tab: the same recolor, underline and hide/show steps, with
        // orderUnFinishFragment as the shown fragment.
        if (v.getId() == R.id.layout_un_finish) {
            tv_all.setTextColor(Color.parseColor("#666666"));
            tv_un_pay.setTextColor(Color.parseColor("#666666"));
            tv_un_finish.setTextColor(Color.parseColor("#333333"));
            tv_finish.setTextColor(Color.parseColor("#666666"));
            tv_evaluate.setTextColor(Color.parseColor("#666666"));

            view_all.setVisibility(View.GONE);
            view_un_pay.setVisibility(View.GONE);
            view_un_finish.setVisibility(View.VISIBLE);
            view_finish.setVisibility(View.GONE);
            view_evaluate.setVisibility(View.GONE);

            // Same add on first selection, then hide/show, for the unfinished-orders fragment.
            if (orderUnFinishFragment == null) {
                orderUnFinishFragment = OrderUnFinishFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, orderUnFinishFragment).commitNow();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (orderAllFragment != null) {
                transaction.hide(orderAllFragment);
            }
            if (orderUnPayFragment != null) {
                transaction.hide(orderUnPayFragment);
            }
            if (orderFinishFragment != null) {
                transaction.hide(orderFinishFragment);
            }
            if (orderEvaluateFragment != null) {
                transaction.hide(orderEvaluateFragment);
            }
            transaction.show(orderUnFinishFragment);
            transaction.commitNow();
        }
        // Finished tab: the same steps, with orderFinishFragment shown and the other four hidden
        // if they exist.
        if (v.getId() == R.id.layout_finish) {
            tv_all.setTextColor(Color.parseColor("#666666"));
            tv_un_pay.setTextColor(Color.parseColor("#666666"));
            tv_un_finish.setTextColor(Color.parseColor("#666666"));
            tv_finish.setTextColor(Color.parseColor("#333333"));
            tv_evaluate.setTextColor(Color.parseColor("#666666"));

            view_all.setVisibility(View.GONE);
            view_un_pay.setVisibility(View.GONE);
            view_un_finish.setVisibility(View.GONE);
            view_finish.setVisibility(View.VISIBLE);
            view_evaluate.setVisibility(View.GONE);

            // Same add on first selection, then hide/show, for the finished-orders fragment.
            if (orderFinishFragment == null) {
                orderFinishFragment = OrderFinishFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, orderFinishFragment).commitNow();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (orderAllFragment != null) {
                transaction.hide(orderAllFragment);
            }
            if (orderUnPayFragment != null) {
                transaction.hide(orderUnPayFragment);
            }
            if (orderUnFinishFragment != null) {
                transaction.hide(orderUnFinishFragment);
            }
            if (orderEvaluateFragment != null) {
                transaction.hide(orderEvaluateFragment);
            }
            transaction.show(orderFinishFragment);
            transaction.commitNow();
        }
        // Evaluate tab: the same steps, with orderEvaluateFragment shown and the other four hidden
        // if they exist.
        if (v.getId() == R.id.layout_evaluate) {
            tv_all.setTextColor(Color.parseColor("#666666"));
            tv_un_pay.setTextColor(Color.parseColor("#666666"));
            tv_un_finish.setTextColor(Color.parseColor("#666666"));
            tv_finish.setTextColor(Color.parseColor("#666666"));
            tv_evaluate.setTextColor(Color.parseColor("#333333"));

            view_all.setVisibility(View.GONE);
            view_un_pay.setVisibility(View.GONE);
            view_un_finish.setVisibility(View.GONE);
            view_finish.setVisibility(View.GONE);
            view_evaluate.setVisibility(View.VISIBLE);

            // Same add on first selection, then hide/show, for the evaluate fragment.
            if (orderEvaluateFragment == null) {
                orderEvaluateFragment = OrderEvaluateFragment.newInstance();
                getSupportFragmentManager().beginTransaction().add(R.id.layout_frame, orderEvaluateFragment).commitNow();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (orderAllFragment != null) {
                transaction.hide(orderAllFragment);
            }
            if (orderUnPayFragment != null) {
                transaction.hide(orderUnPayFragment);
            }
            if (orderUnFinishFragment != null) {
                transaction.hide(orderUnFinishFragment);
            }
            if (orderFinishFragment != null) {
                transaction.hide(orderFinishFragment);
            }
            transaction.show(orderEvaluateFragment);
            transaction.commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first and normally finishes the activity; the kid "2" event
        // call follows it on the same thread.
        super.onBackPressed();

        HashMap paramsIn = AppNetApi.getMaiDianDefault("bettercare_my_order_cl");
        paramsIn.put("kid", "2");
        AppNetApi.getMaiDian(paramsIn, null);
    }
}
