/*
 * Hosts two ViewPager2 pages, IntimateEncounterFragment and TransactionRecordsFragment, and
 * switches between them only through two tab views. The screen also shows a countdown that updates
 * once a second. Each resume refetches the letters data and stores the server's refresh value in
 * mTimeNight. If the screen is still resumed when the response arrives, a Handler loop redraws the
 * countdown and decrements mTimeNight each second until it reaches zero. onPause stops the loop,
 * and onDestroy clears the handler and releases the status bar helper.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.bw.base.BaseActivity;
import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.IntimateEncounterBean;
import com.bw.diary.ui.fragment.FragmentStateAdapter2;
import com.bw.diary.ui.fragment.IntimateEncounterFragment;
import com.bw.diary.ui.fragment.TransactionRecordsFragment;
import com.bw.diary.utils.CountDownHour;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.gyf.barlibrary.ImmersionBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.Call;

/**
 * 知遇信箱页面
 */
public class IntimateEncounterOfficeActivity extends BaseActivity{
    private LinearLayout transactionRecords;
    private LinearLayout intimateEncounter;
    private ViewPager2 viewPager2;
    private LinearLayout update_tiem;
    private TextView tv_last_time;
    /**
     * Countdown value that the handler decrements by one on each one-second tick; when it is not
     * above zero, the label shows the updated text.
     */
    private int mTimeNight;
    /**
     * True between onResume and onPause. A late network response checks it so the countdown never
     * starts while the screen is paused.
     */
    private boolean mResumed;
    private ImageView leftLine, rightLine;
    private ImmersionBar mImmersionBar;

    public static void start(Context context) {
        Intent intent = new Intent(context, IntimateEncounterOfficeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.intimate_encounter_activity;
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        tv_last_time = findViewById(R.id.tv_last_time);

        viewPager2 = findViewById(R.id.view_pager);
        transactionRecords = findViewById(R.id.transaction_records);
        intimateEncounter = findViewById(R.id.intimate_encounter);
        leftLine = (ImageView) findViewById(R.id.left_iv_line);
        rightLine = (ImageView) findViewById(R.id.right_iv_line);
        update_tiem = (LinearLayout) findViewById(R.id.update_tiem);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.send_letter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide flag is saved per user, keyed by the user's mobile number. The first
                // tap opens LetterGuideActivity1 and saves "true"; later taps open
                // EmailSettleStampActivity with the same arguments.
                String loc = (String) SPUtils.getData(App.diaryApp, "letter_guide_" + UserHelper.getUserMobile(getContext()), "");
                if (TextUtils.isEmpty(loc)) {//首次点击新人引导
                    LetterGuideActivity1.start(IntimateEncounterOfficeActivity.this, "10000000000", "");
                    SPUtils.saveData(App.context, "letter_guide_" + UserHelper.getUserMobile(getContext()), "true");
                } else {
                    EmailSettleStampActivity.start(IntimateEncounterOfficeActivity.this, "10000000000", "");
                }
            }
        });

        // The two tab handlers and the page callback apply the same styling. Page 0 shows the left
        // underline and the countdown row; page 1 shows the right underline and hides that row.
        intimateEncounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager2.setCurrentItem(0);
                leftLine.setVisibility(View.VISIBLE);
                rightLine.setVisibility(View.GONE);
                intimateEncounter.setBackgroundResource(R.drawable.intimate_encounter_yes);
                transactionRecords.setBackgroundResource(R.drawable.intimate_encounter_no);
                update_tiem.setVisibility(View.VISIBLE);
            }
        });

        transactionRecords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager2.setCurrentItem(1);
                leftLine.setVisibility(View.GONE);
                rightLine.setVisibility(View.VISIBLE);
                intimateEncounter.setBackgroundResource(R.drawable.intimate_encounter_no);
                transactionRecords.setBackgroundResource(R.drawable.intimate_encounter_yes);
                update_tiem.setVisibility(View.GONE);
            }
        });

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    leftLine.setVisibility(View.GONE);
                    rightLine.setVisibility(View.VISIBLE);
                    intimateEncounter.setBackgroundResource(R.drawable.intimate_encounter_no);
                    transactionRecords.setBackgroundResource(R.drawable.intimate_encounter_yes);
                    update_tiem.setVisibility(View.GONE);
                } else {
                    leftLine.setVisibility(View.VISIBLE);
                    rightLine.setVisibility(View.GONE);
                    intimateEncounter.setBackgroundResource(R.drawable.intimate_encounter_yes);
                    transactionRecords.setBackgroundResource(R.drawable.intimate_encounter_no);
                    update_tiem.setVisibility(View.VISIBLE);
                }
                viewPager2.setCurrentItem(position);
            }
        });
        //禁止用户滑动切换页面
        viewPager2.setUserInputEnabled(false);
        // The order of these calls fixes the page indices the tabs use: index 0 is
        // IntimateEncounterFragment and index 1 is TransactionRecordsFragment. Swapping the calls
        // would swap what each tab opens.
        FragmentStateAdapter2 adapter = new FragmentStateAdapter2(this);

        adapter.addFragment(IntimateEncounterFragment.newInstance("知遇信箱"));
        adapter.addFragment(TransactionRecordsFragment.newInstance("知遇信箱"));

        viewPager2.setAdapter(adapter);
        viewPager2.setCurrentItem(0, false);

    }

    /**
     * 获取次日零点的时间戳（秒）
     */
    public static int getTimesnight() {
        // Setting HOUR_OF_DAY to 24 on a lenient Calendar rolls over to midnight of the next day.
        // Any moment of a day therefore yields 00:00:00.000 of the following day, and the millis
        // divided by 1000 give epoch seconds.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 24);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return (int) (c.getTimeInMillis() / 1000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set before fetching so that the response, which arrives later, is allowed to start the
        // countdown.
        mResumed = true;
        getData();
    }

    protected void getData() {
        AppNetApi.getStrangerLetters(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                IntimateEncounterBean bean = GsonUtils.jsonToBean(response, IntimateEncounterBean.class);
                mTimeNight = bean.getNextFlushTime();

                Message message = Message.obtain();
                message.what = 0;
                // Removes any pending tick first, so a second response does not start a second
                // chain that would tick twice a second.
                handler.removeMessages(0);
                if (mResumed) {
                    handler.sendMessage(message);
                }
            }
        });

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String time = (String) DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            Long stringTimestamp = getStringTimestamp(time);

            Long l = mTimeNight - stringTimestamp;
            // At zero or below the loop stops without rescheduling. Otherwise the value is
            // formatted, decremented and the next tick scheduled 1000 ms later. Starting from 3,
            // the label shows 3, 2 and 1, and the fourth tick shows the updated text.
            if (mTimeNight <= 0) {
                handler.removeMessages(0);
                tv_last_time.setText("已更新");
            } else {
                String s = CountDownHour.timeConversion(mTimeNight);
                mTimeNight--;
                SpannableStringBuilder style = new SpannableStringBuilder();
                style.append(s);
                // Colours characters 0–2, 3–5 and 6–8 of the formatted text. setSpan throws if the
                // text is shorter than eight characters.
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(IntimateEncounterOfficeActivity.this, R.color.common_ffac2b)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(IntimateEncounterOfficeActivity.this, R.color.common_ffac2b)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(IntimateEncounterOfficeActivity.this, R.color.common_ffac2b)), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_last_time.setText(style);
                handler.sendEmptyMessageDelayed(0, 1000);
            }

        }
    };


    /**
     * Parses the yyyy-MM-dd HH:mm:ss pattern in the default time zone and returns epoch seconds.
     * On a ParseException it prints the stack trace and returns null.
     */
    public static Long getStringTimestamp(String timestamp) {
        Long timestampLong = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timestampLong = df.parse(timestamp).getTime() / 1000;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestampLong;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag and pending ticks are cleared here, so the countdown stops while the screen is
        // hidden. The next onResume fetches a fresh value instead of continuing the old one.
        mResumed = false;
        handler.removeMessages(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so no tick runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
