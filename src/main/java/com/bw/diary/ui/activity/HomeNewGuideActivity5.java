/*
 * Final loading screen: it plays a Lottie animation and, when the animation ends, starts
 * HomeTjPlan with the forwarded type extra and finishes. Alongside it, a CountDownTimer drives the
 * percentage label. The timer only updates text and never moves to the next screen, so the
 * screen's length follows the animation. The timer is cancelled in onDestroy so that its ticks
 * stop updating the label once the activity is gone.
 */
package com.bw.diary.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;

public class HomeNewGuideActivity5 extends AppActivity {
    private LottieAnimationView animation;
    private CountDownTimer countDownTimer;
    private TextView num;

    public static void start(Context context, String type) {

        Intent intent = new Intent(context, HomeNewGuideActivity5.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_new_guide5_activity;
    }

    @Override
    protected void initData() {
    }

    Handler handler = new Handler();

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        num = (TextView) findViewById(R.id.num);
        animation = (LottieAnimationView) findViewById(R.id.animation);
        animation.setAnimation(R.raw.dzdh);
        animation.playAnimation();
        animation.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Moving to the next screen depends only on the animation end, not on the timer
                // reaching any value.
                HomeTjPlan.start(getContext(), getIntent().getStringExtra("type"));
                finish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The timer runs 5100 ms with a tick every 51 ms, which gives up to 100 ticks, one per
        // percent.
        countDownTimer = new CountDownTimer(5100, 51) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time in 51 ms units counts down from 100. For example, 5100 ms
                // left shows 0%, 2550 shows 50% and 51 shows 99%.
                int num1 = 100 - (int) (millisUntilFinished / 51);
                num.setText(num1 + "%");
            }

            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // The timer is created only in initView, so the null check covers destruction before that
        // point.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
    }
}
