/*
 * Third guide step: two groups of single-choice text views set maritalStatus (five choices) and
 * isBirth (two choices), and each tap restyles its group. The next button sends both values with
 * AppNetApi.updateUserGuideHy. On a 200 reply it starts HomeNewGuideActivity with the forwarded
 * type extra and finishes. Taps only change local fields, and nothing reaches the server until
 * next is pressed. Both fields start with the value of the first choice in their group, so
 * pressing next without any tap sends those defaults.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class HomeNewGuideActivity3 extends AppActivity {
    private ProgressBar progress_bar;
    private TextView hy_select1;
    private TextView hy_select2;
    private TextView hy_select3;
    private TextView hy_select4;
    private TextView hy_select5;
    private TextView sy_select1;
    private TextView sy_select2;

    /**
     * The extra is copied into the new intent, and NEW_TASK is added only when the caller is not
     * an Activity.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, HomeNewGuideActivity3.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.home_new_guide3_activity;
    }

    @Override
    protected void initData() {
    }

    /**
     * Equals the value hy_select1 sets. Each of the five listeners overwrites it, so the last
     * tapped choice is the one sent.
     */
    private String maritalStatus = "单身";
    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        // Progress 3 of max 5 fills 60% of the bar for step three.
        progress_bar.setProgress(3);
        progress_bar.setMax(5);
        hy_select1 = (TextView) findViewById(R.id.hy_select1);
        hy_select2 = (TextView) findViewById(R.id.hy_select2);
        hy_select3 = (TextView) findViewById(R.id.hy_select3);
        hy_select4 = (TextView) findViewById(R.id.hy_select4);
        hy_select5 = (TextView) findViewById(R.id.hy_select5);
        hy_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyling and recording happen on every tap, including a repeat tap on the view
                // that is already chosen.
                setView(hy_select1);
                maritalStatus = "单身";
            }
        });
        hy_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setView(hy_select2);
                maritalStatus = "恋爱";
            }
        });
        hy_select3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setView(hy_select3);
                maritalStatus = "已婚";
            }
        });
        hy_select4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setView(hy_select4);
                maritalStatus = "离异";
            }
        });
        hy_select5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setView(hy_select5);
                maritalStatus = "丧偶";
            }
        });
        sy_select1 = (TextView) findViewById(R.id.sy_select1);
        sy_select2 = (TextView) findViewById(R.id.sy_select2);
        // In the second group, sy_select1 stores "1" and sy_select2 stores "0" in isBirth.
        sy_select1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSyView(sy_select1);
                isBirth = "1";
            }
        });
        sy_select2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSyView(sy_select2);
                isBirth = "0";
            }
        });

        findViewById(R.id.next_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read at the moment next is tapped, so any change made in either
                // group before that tap is included.
                AppNetApi.updateUserGuideHy(maritalStatus, isBirth, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        String err = e.getMessage();
                        // On failure only the exception message is shown. The choices stay as they
                        // were, so next can be pressed again.
                        Toast.makeText(HomeNewGuideActivity3.this, err, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String s) {
                        SuccessBean successBean = GsonUtils.jsonToBean(s, SuccessBean.class);
                        // Non-200 replies are ignored, and the screen stays open with its
                        // selection unchanged.
                        if (successBean.getCode() == 200) {
                            HomeNewGuideActivity.start(v.getContext(), getIntent().getStringExtra("type"));
                            finish();
                        }
                    }
                });
            }
        });

    }
    /**
     * Equals the value sy_select1 sets. It is declared after initView but initialized with the
     * instance, so it already holds "1" before any listener runs.
     */
    private String isBirth = "1";

    /**
     * Gives the five marital views radio-style highlighting: all five backgrounds and text colours
     * are reset, then the given view is marked. The reset must come first, or the chosen view
     * would be turned back to the plain style.
     */
    private void setView(TextView textView) {
        hy_select1.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
        hy_select2.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
        hy_select3.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
        hy_select4.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
        hy_select5.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
        textView.setBackgroundResource(R.drawable.bg_radius_3_line_e9fbfb);
        hy_select1.setTextColor(0xff666666);
        hy_select2.setTextColor(0xff666666);
        hy_select3.setTextColor(0xff666666);
        hy_select4.setTextColor(0xff666666);
        hy_select5.setTextColor(0xff666666);
        textView.setTextColor(0xff31C5CA);
    }
    /**
     * Same reset-then-mark scheme for the two-view group. The colour ints are ARGB with a 0xff
     * (opaque) alpha.
     */
    private void setSyView(TextView textView) {
        sy_select1.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
        sy_select2.setBackgroundResource(R.drawable.bg_radius_3_f7f7f7);
        textView.setBackgroundResource(R.drawable.bg_radius_3_line_e9fbfb);
        sy_select1.setTextColor(0xff666666);
        sy_select2.setTextColor(0xff666666);
        textView.setTextColor(0xff31C5CA);
    }
    @Override
    @SingleClick
    public void onClick(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and the task is moved to the background, so the guide cannot be closed
        // from this step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
