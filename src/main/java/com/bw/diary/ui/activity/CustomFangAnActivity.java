/*
 * Plays a timed screen of two animations that run side by side, then offers a button that leads on
 * to the plan screen. One handler chain counts a ring and a percentage label up to 100 and then
 * reveals the button. A second chain fades in three text views one after the other. initData sends
 * the JSON passed in by the caller to the questionnaire endpoint and logs a display event. Both
 * chains reschedule themselves only while their handler field is non-null, so clearing those
 * fields in onDestroy stops them.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ringview.CircleSeekBar;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LogUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 自定义问卷调查
 *
 */
public class CustomFangAnActivity extends AppActivity {
    private CircleSeekBar circleSeekBar;

    private Handler handler = new Handler();
    private Handler handler_view = new Handler();
    private TextView tv_bar;
    private TextView tv_dingzhi;
    /**
     * Progress percentage, from 0 to 100, advanced once per tick of the progress runnable.
     */
    private int i = 0;
    private ImageView img_question_bg;
    private TextView tv_custom_one;
    private TextView tv_custom_two;
    private TextView tv_custom_three;
    /**
     * Alpha being applied to whichever text view is fading in at the moment. It is reset between
     * views.
     */
    private float count = 0.1f;
    /**
     * The three flags record which text views have finished fading, and they are checked in order
     * one, two, three.
     */
    private boolean one = false;
    private boolean two = false;
    private boolean three = false;
    private TextView tv_me_fangan;
    private String json;

    /**
     * 更新进度条
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick adds 1 and reposts after 65 ms, so reaching 100 takes about 100 × 65 ms ≈
            // 6.5 seconds.
            if (i < 100) {
                i++;
                tv_bar.setText(i + "%");
                // The string round trip only turns the int into a float for the seek bar.
                circleSeekBar.setCurProcess(Float.parseFloat(i + ""));
                if (i < 70) {
                    if (handler != null) {
                        handler.postDelayed(runnable, 65);
                    }
                } else {
                    if (handler != null) {
                        handler.postDelayed(runnable, 65);
                    }
                }
            } else {
                tv_dingzhi.setText("已为你生成专属方案");
                tv_me_fangan.setVisibility(View.VISIBLE);

                // Removing callbacks and nulling the handler ends the chain, because every repost
                // goes through a non-null check.
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                    handler = null;
                }

            }
        }
    };
    /**
     * 内容属性动画
     */
    Runnable runnable_view = new Runnable() {
        @Override
        public void run() {
            // The increment comes before use, so the first alpha shown is about 0.2, and each view
            // gains 0.1 per tick.
            count = count + (float) 0.1;
            if (!one) {
                tv_custom_one.setAlpha(count);
                if (handler_view != null) {
                    handler_view.postDelayed(runnable_view, 300);
                }
                // The repost happens before this check, so one more tick always follows the
                // switch. After the reset to 0.1 that tick shows the next view at about 0.2.
                if (count > 1) {
                    count = (float) 0.1;
                    one = true;
                }
            } else if (!two) {
                tv_custom_two.setAlpha(count);
                if (handler_view != null) {
                    handler_view.postDelayed(runnable_view, 300);
                }
                if (count > 1) {
                    count = (float) 0.1;
                    two = true;
                }
            } else if (!three) {
                // The third view ticks every 200 ms instead of 300.
                tv_custom_three.setAlpha(count);
                if (handler_view != null) {
                    handler_view.postDelayed(runnable_view, 200);
                }
                if (count > 1) {
                    three = true;
                    if (handler_view != null) {
                        // This removes the run posted just above, so the chain ends once the third
                        // view's alpha passes 1.
                        handler_view.removeCallbacks(runnable_view);
                        handler_view = null;
                    }
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_fangan;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (getIntent() != null) {
            json = getIntent().getStringExtra("json");
        }
        tv_bar = findViewById(R.id.tv_bar);
        tv_dingzhi = findViewById(R.id.tv_dingzhi);
        tv_me_fangan = findViewById(R.id.tv_me_fangan);
        circleSeekBar = findViewById(R.id.seekbar);
        // Returning true consumes every touch, so the user cannot drag the ring; only the runnable
        // moves it.
        circleSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        img_question_bg = findViewById(R.id.img_question_bg);
        GlideUtil.setImage(this, img_question_bg, "https://cdn.example/media/png/20240722-153627.png");
        tv_custom_one = findViewById(R.id.tv_custom_one);
        tv_custom_two = findViewById(R.id.tv_custom_two);
        tv_custom_three = findViewById(R.id.tv_custom_three);
        // All three texts start fully transparent so the fade chain can reveal them one after
        // another.
        tv_custom_one.setAlpha((float) 0);
        tv_custom_two.setAlpha((float) 0);
        tv_custom_three.setAlpha((float) 0);
        // Both chains start 60 ms after the views are set up and then run side by side.
        handler.postDelayed(runnable, 60);
        handler_view.postDelayed(runnable_view, 60);

        // The button logs an event with an empty kid value, opens the plan screen, sets two values
        // on customViewModel and closes this screen.
        tv_me_fangan.setOnClickListener(v -> {
            HashMap<String, String> mHashMap = AppNetApi.getMaiDianDefault("bettercare_get_the_plan_cl");
            mHashMap.put("plan_acquisition_kid", "");
            AppNetApi.getMaiDian(mHashMap, null);
            startActivity(new Intent(CustomFangAnActivity.this, BetterCareActivity.class));
            customViewModel.setHome_Group(2);
            customViewModel.setMember_type(2);
            finish();
        });

    }

    @Override
    protected void initData() {
        // json + "" turns a missing extra into the text "null". Both callbacks are empty, so a
        // failure leaves the screen unchanged.
        AppNetApi.questionnaireSurvey("1", json + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });

        HashMap<String, String> mHashMap = AppNetApi.getMaiDianDefault("bettercare_scheme_display");
        AppNetApi.getMaiDian(mHashMap, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the fields does not cancel callbacks already posted, but each one will run at
        // most once more without reposting.
        if (handler != null) {
            handler = null;
        }
        if (handler_view != null) {
            handler_view = null;
        }
    }

    /**
     * super is not called, so Back only logs and does not leave the screen.
     */
    @Override
    public void onBackPressed() {
        LogUtils.e("onBackPressed------------");
    }
}
