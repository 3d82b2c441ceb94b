/*
 * Shows the plain home screen: a one-page ViewPager holding a HomeFragment, a bottom tab bar that
 * opens the other home activities, and a Lottie animation on one tab icon that gives way to a
 * static image when it ends. The tab handlers share one pattern: if ActivityManager already holds
 * an instance of the target activity, it is brought forward with REORDER_TO_FRONT; otherwise a new
 * one is started. A Handler runs a three-second countdown that sets isClick, and onMessageEvent
 * uses isClick to decide whether to store a per-user "bubble_gc_" preference flag. The activity
 * joins EventBus in initView and leaves it in onDestroy.
 */
package com.bw.diary.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBubbleEvent;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.square.AddCircleDTActivity;
import com.bw.diary.square.HomeFragment;
import com.bw.diary.square.ViewPagerAdapter;
import com.bw.diary.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：普通版主页
 */
public class HomeOldActivity extends AppActivity implements View.OnClickListener {
    /**
     * Seconds left in the countdown. The first message is sent one second after initView, so the
     * count goes 3→2 at 1 s, 2→1 at 2 s and 1→0 at 3 s.
     */
    private int time = 3;//倒计时
    private ImageView add;


    //防止连点，判断是否可以结束倒计时
    private boolean isClick = false;

    //倒计时
    private Handler handler = new Handler() {
        // Each message lowers time by one. At zero the countdown stops and bubble flags may be
        // saved; otherwise the next tick is scheduled one second later, so only one tick is queued
        // at a time.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time == 0) {
                isClick = true;
                // Clears any queued what=0 tick so the count cannot go below zero.
                handler.removeMessages(0);
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }

        }
    };

    /**
     * Listener for the add view registered in initView; the body takes no action on the click.
     */
    @Override
    public void onClick(View v) {
    }

    //开始
    public static void start(Context context) {
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is added in that case.
        Intent intent = new Intent(context, HomeOldActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation, matching the entry animation turned off in initView.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering UpdateBubbleEvent
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //去除
            case KeyEvent.KEYCODE_BACK:
                // Back sends the whole task to the background instead of finishing this activity,
                // so the activity and its stack stay alive; returning true consumes the key.
                moveTaskToBack(true);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        //开始倒计时
        handler.sendEmptyMessageDelayed(0, 1000);
        //浅色状态栏，布局延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        App.pageType = 2;
        // Called during setup so the entry transition is skipped as well.
        overridePendingTransition(0, 0);//去除入场动画
        context = this;
        ViewPager viewpager = findViewById(R.id.viewpager);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(pagerAdapter);
        // The limit equals the page count (1), so every fragment is kept alive.
        viewpager.setOffscreenPageLimit(fragmentList.size());
        add = findViewById(R.id.add);
        add.setOnClickListener(this);


        //广场
        findViewById(R.id.rb_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null result means a StudyHomeActivity already exists. REORDER_TO_FRONT
                // brings that one forward instead of stacking a second copy.
                StudyHomeActivity instance = ActivityManager.getInstance().getActivity(StudyHomeActivity.class);
                if (instance != null) {
                    Intent intent = new Intent(v.getContext(), StudyHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(v.getContext(), StudyHomeActivity.class));
                }
            }
        });


        findViewById(R.id.rb_czjh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpHomeActivity instance = ActivityManager.getInstance().getActivity(HelpHomeActivity.class);
                if (instance != null) {
                    Intent intent = new Intent(v.getContext(), HelpHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    // Unlike the square tab, a new HelpHomeActivity is opened through its own
                    // start helper.
                    HelpHomeActivity.start(v.getContext());
                }
            }
        });

        //添加
        findViewById(R.id.rb_theatre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //首页对勾
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                startActivity(new Intent(v.getContext(), AddCircleDTActivity.class));
            }
        });

        //互动
        findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去掉小红点
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                // Tapping this tab while this screen is shown finds this same activity when
                // ActivityManager holds it, and reorders it to the front.
                HomeOldActivity instance = ActivityManager.getInstance().getActivity(HomeOldActivity.class);
                if (instance != null) {
                    Intent intent = new Intent(v.getContext(), HomeOldActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    HomeOldActivity.start(v.getContext());
                }
            }
        });


        //消息
        findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去掉小红点
                EventBus.getDefault().post(new UpdateBubbleEvent(0));
                SelfHelpHomeActivity instance = ActivityManager.getInstance().getActivity(SelfHelpHomeActivity.class);
                if (instance != null) {
                    Intent intent = new Intent(v.getContext(), SelfHelpHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    SelfHelpHomeActivity.start(v.getContext());
                }
            }
        });

        //我的
        findViewById(R.id.rb_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomeActivity instance = ActivityManager.getInstance().getActivity(PersonalHomeActivity.class);
                if (instance != null) {
                    Intent intent = new Intent(v.getContext(), PersonalHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    // A new PersonalHomeActivity receives the current user's mobile from
                    // UserHelper.
                    PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));

                }
            }
        });

        // Registered only after the tab listeners are set. onMessageEvent receives events posted
        // from this point on.
        EventBus.getDefault().register(this);
        view2 = findViewById(R.id.view2);
        animation_view2 = findViewById(R.id.animation_view2);
        // Loads the animation from a remote file and starts playing it right away.
        animation_view2.setAnimationFromUrl("https://media.app-cdn.example/media/ae/tab_sy.zip");
        animation_view2.playAnimation();
        animation_view2.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // While the animation plays, the static tab icon is hidden so the two do not
                // overlap.
                view2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, the static icon is shown and the Lottie view is removed
                // from layout, so the icon takes its place.
                view2.setVisibility(View.VISIBLE);
                animation_view2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //小红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateBubbleEvent event) {
        // Only state 0 is handled. The key includes the user's mobile, so each user has their own
        // flag. For example, a tap at 1 s finds isClick false and saves nothing; the first tap
        // after 3 s saves "1"; later taps read "1", which is not empty, and skip the write.
        if (event.state == 0) {
            String isAdd = (String) SPUtils.getData(App.diaryApp, "bubble_gc_" + UserHelper.getUserMobile(getContext()), "");
            if (isClick && TextUtils.isEmpty(isAdd)) {
                SPUtils.saveData(App.context, "bubble_gc_" + UserHelper.getUserMobile(getContext()), "1");
            }
        }
    }

    @Override
    protected void initData() {
        RelativeLayout bubble = findViewById(R.id.bubble);
        // Reads the same per-user key that onMessageEvent writes.
        String isGongGao1 = (String) SPUtils.getData(App.diaryApp, "bubble_gc_" + UserHelper.getUserMobile(getContext()), "");
    }

    private ImageView view2;
    private LottieAnimationView animation_view2;
    private HomeOldActivity context;
    private ViewPager viewpager;
}
