/*
 * Second step of a five-step guide: the user taps one of two rows, the row's literal value is sent
 * with AppNetApi.updateUserGuideSex, and on a 200 reply HomeNewGuideActivity3 is started and this
 * screen finishes. Both row listeners share the requesting flag, so only one request is in flight
 * at a time. Both also post their work through the same handler after a 300 ms delay. The "type"
 * extra received in start is passed on unchanged to the next step, and the back key sends the task
 * to the background instead of leaving the guide.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class HomeNewGuideActivity2 extends AppActivity {
    private ProgressBar progress_bar;
    private ImageView sex_man;
    private LinearLayout man_llyt;
    private ImageView sex_girl;
    private LinearLayout girl_llyt;
    /**
     * True from the first accepted tap until a request fails or returns a non-200 code. While it
     * is true, taps on either row are ignored. It stays true on success because the activity
     * finishes.
     */
    private boolean requesting;
    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for non-Activity contexts, since Android needs a task
     * to start an activity from one.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, HomeNewGuideActivity2.class);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.home_new_guide2_activity;
    }
    @Override
    protected void initData() {
    }
    /**
     * Created together with the activity on the main thread, so the delayed scale reset and
     * request run on the main looper.
     */
    Handler handler = new Handler();
    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        // Progress 2 with max 5 fills 40% of the bar for step two of five. Calling setMax after
        // setProgress still leaves progress at 2, because 2 does not exceed the new max.
        progress_bar.setProgress(2);
        progress_bar.setMax(5);
        sex_man = (ImageView) findViewById(R.id.sex_man);
        man_llyt = (LinearLayout) findViewById(R.id.man_llyt);
        man_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard is shared with the other row's listener, so a second tap on either
                // row during the delay or the request is dropped.
                if (requesting) {
                    return;
                }
                requesting = true;
                // The row and its icon grow to 110% as feedback. The runnable below restores 100%
                // after 300 ms and only then sends the request.
                man_llyt.setScaleX(1.1f);
                man_llyt.setScaleY(1.1f);
                sex_man.setScaleX(1.1f);
                sex_man.setScaleY(1.1f);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        man_llyt.setScaleX(1f);
                        man_llyt.setScaleY(1f);
                        sex_man.setScaleX(1f);
                        sex_man.setScaleY(1f);
                        // This literal is the value stored for this row; the other listener sends
                        // its own literal.
                        AppNetApi.updateUserGuideSex("男", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                String err = e.getMessage();
                                // Clearing the flag lets the user tap again after the error text
                                // is shown.
                                requesting = false;
                                Toast.makeText(HomeNewGuideActivity2.this, err, Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onResponse(String s) {
                                SuccessBean successBean = GsonUtils.jsonToBean(s, SuccessBean.class);
                                // Only code 200 advances. Any other code clears the flag without a
                                // message, so the user stays here and can choose again.
                                if (successBean.getCode() == 200) {
                                    // v is the tapped row, so its context is this activity and the
                                    // next step opens in the same task.
                                    HomeNewGuideActivity3.start(v.getContext(), getIntent().getStringExtra("type"));
                                    finish();
                                } else {
                                    requesting = false;
                                }
                            }
                        });
                    }
                }, 300);
            }
        });
        sex_girl = (ImageView) findViewById(R.id.sex_girl);
        girl_llyt = (LinearLayout) findViewById(R.id.girl_llyt);
        girl_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the first row, with its own view pair and literal value.
                if (requesting) {
                    return;
                }
                requesting = true;
                girl_llyt.setScaleX(1.1f);
                girl_llyt.setScaleY(1.1f);
                sex_girl.setScaleX(1.1f);
                sex_girl.setScaleY(1.1f);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sex_girl.setScaleX(1f);
                        sex_girl.setScaleY(1f);
                        girl_llyt.setScaleX(1f);
                        girl_llyt.setScaleY(1f);
                        AppNetApi.updateUserGuideSex("女", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                String err = e.getMessage();
                                requesting = false;
                                Toast.makeText(HomeNewGuideActivity2.this, err, Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onResponse(String s) {
                                SuccessBean successBean = GsonUtils.jsonToBean(s, SuccessBean.class);
                                if (successBean.getCode() == 200) {
                                    HomeNewGuideActivity3.start(v.getContext(), getIntent().getStringExtra("type"));
                                    finish();
                                } else {
                                    requesting = false;
                                }
                            }
                        });
                    }
                }, 300);
            }
        });
    }

    @Override
    @SingleClick
    public void onClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key and moving the whole task to the back keeps the guide from being
        // dismissed. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
