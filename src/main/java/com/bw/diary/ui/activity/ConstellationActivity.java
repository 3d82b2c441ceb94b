/*
 * Shows a zodiac fortune screen: the sign name, today's lucky star, color and number, a yearly
 * summary with money, career and love text, and a background picked by sign id. On load it
 * requests the fortune for the stored user's birthday, or for today when no birthday is stored.
 * Picking a date in the calendar dialog repeats the same request for that date. Every reply with
 * code 200 overwrites all the text views, so the screen shows whichever response arrives last.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConstellationBean;
import com.bw.diary.ui.fragment.DateDialogFragment;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ImageUtils;
import com.bw.diary.utils.UserHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

public class ConstellationActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private TextView       mTvAstroname;
    private TextView mTvNobleConstellation;
    private TextView       mTvLuckyColor;
    private TextView       mTvLuckyNumber;
    private TextView       mTvYearTitle;
    private TextView       mTvComprehensiveFortune;
    private TextView       mTvFortune;
    private TextView       mTvWorkFortune;
    private TextView       mTvLoveFortune;
    private RelativeLayout mRlBgConstellation;

    /**
     * activity启动器
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ConstellationActivity.class);
        // Android requires the new-task flag when an activity is started from a context that is
        // not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.constellation_activity;
    }

    @Override
    protected void initView() {
        // 透明状态栏
        Window window = getWindow();
        // Lays content out behind the status bar while keeping insets stable, so the background
        // image reaches the top edge.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        // Status bar color can only be set from API 21, so the transparent bar is applied only on
        // those versions.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        findViewById(R.id.iv_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarNew();
            }
        });
        mTvAstroname = findViewById(R.id.tv_astroname);
        mTvNobleConstellation = findViewById(R.id.tv_noble_constellation);
        mTvLuckyColor = findViewById(R.id.tv_lucky_color);
        mTvLuckyNumber = findViewById(R.id.tv_lucky_number);
        mTvYearTitle = findViewById(R.id.tv_year_title);
        mTvComprehensiveFortune = findViewById(R.id.tv_comprehensive_fortune);
        mTvFortune = findViewById(R.id.tv_fortune);
        mTvWorkFortune = findViewById(R.id.tv_work_fortune);
        mTvLoveFortune = findViewById(R.id.tv_love_fortune);
        mRlBgConstellation = findViewById(R.id.rl_bg_constellation);
    }

    @Override
    protected void initData() {
        // The first fetch uses the birthday saved in the logged-in user's data.
        getAstroFortune(UserHelper.getUserBean(this).user.birthday);
    }

    private void getAstroFortune(String day) {
        // A null or empty date falls back to today's date in yyyy-MM-dd form, the same format the
        // calendar path sends.
        String sDay = day;
        if (TextUtils.isEmpty(day)) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
            sDay = sd.format(new Date());
        }
        AppNetApi.getAstroFortune(sDay, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Toast.makeText(ConstellationActivity.this, "获取运势失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                ConstellationBean constellationBean = GsonUtils.jsonToBean(response, ConstellationBean.class);
                // A non-200 reply leaves the views showing their previous values.
                if (constellationBean.getCode() == 200) {
                    mTvAstroname.setText(constellationBean.getRetdata().getXz_astroname());
                    mTvNobleConstellation.setText(constellationBean.getRetdata().getXz_today().getXz_star());
                    mTvLuckyColor.setText(constellationBean.getRetdata().getXz_today().getXz_color());
                    mTvLuckyNumber.setText(constellationBean.getRetdata().getXz_today().getXz_number());
                    // The year title is the returned year text followed by "年运势".
                    mTvYearTitle.setText(constellationBean.getRetdata().getXz_year().getXz_date() + "年运势");
                    mTvComprehensiveFortune.setText(constellationBean.getRetdata().getXz_year().getXz_summary());
                    mTvFortune.setText(constellationBean.getRetdata().getXz_year().getXz_money());
                    mTvWorkFortune.setText(constellationBean.getRetdata().getXz_year().getXz_career());
                    mTvLoveFortune.setText(constellationBean.getRetdata().getXz_year().getXz_love());
                    // The background is looked up by resource name, e.g. an astroid of 3 gives the
                    // drawable named "bg_constellation3".
                    mRlBgConstellation.setBackgroundResource(ImageUtils.getResource(ConstellationActivity.this, "bg_constellation" +
                            constellationBean.getRetdata().getXz_astroid()));
                }
            }
        });
    }

    private void showCalendarNew() {
        if (getActivity() == null) {
            return;
        }
        DateDialogFragment dateDialogFragment = new DateDialogFragment();
        if (dateDialogFragment.isAdded()) {
            return;
        }
        dateDialogFragment.show(getSupportFragmentManager(), "dialogFragment");
        // The picked date comes back through this listener, not through a return value of show.
        dateDialogFragment.setDateListener(new DateDialogFragment.OnDateListener() {
            @Override
            public void onSelected(int year, int month, int day) {
                // Starts from the current time and overwrites only year, month and day before
                // formatting.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                // The dialog's month is treated as 1-based while Calendar.MONTH is 0-based, so a
                // picked month 3 becomes 2, which Calendar reads as March.
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                String date = sd.format(calendar.getTime());
                getAstroFortune(date);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping the back row closes the screen.
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
