/*
 * Shows writing statistics for the user id passed at start, with the userName extra used only in
 * the title. One call to getOtherDiaryData fills four text views. On a 200 reply, the numbers and
 * times are inserted as SpannableStrings between fixed text pieces. Each span is recoloured, made
 * bold and stripped of its underline through a ClickableSpan's updateDrawState. Because content,
 * top_time and down_time are built with append, their final text is the layout's own text followed
 * by the pieces in call order.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.OtherDiaryDataBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.NumUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * desc ： 他的书写轨迹
 */
public class HeSxActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private TextView content;
    private TextView groupWork;
    private TextView groupNum;
    private TextView top_time;
    private TextView down_time;
    private TextView name;

    /**
     * Both extras are read back in initView under the same keys, so a key renamed here must be
     * renamed there too.
     */
    public static void start(Context context, String userId, String userName) {
        Intent intent = new Intent(context, HeSxActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Copied from the intent in initView and sent as the only request parameter. It is null if the
     * extra is missing.
     */
    private String mUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.he_sx_activity;
    }

    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mUserId = getIntent().getStringExtra("userId");
        content = findViewById(R.id.content);
        groupWork = findViewById(R.id.groupWork);
        groupNum = findViewById(R.id.groupNum);
        top_time = findViewById(R.id.top_time);
        down_time = findViewById(R.id.down_time);
        name = findViewById(R.id.name);
        // The title is the name followed by 的书写轨迹; for example, a name A gives A的书写轨迹. A missing
        // extra produces null before that suffix.
        name.setText(getIntent().getStringExtra("userName") + "的书写轨迹");
    }

    @Override
    protected void initData() {
        getOtherDiaryData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getOtherDiaryData() {
        AppNetApi.getOtherDiaryData(mUserId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                OtherDiaryDataBean bean = GsonUtils.jsonToBean(response, OtherDiaryDataBean.class);
                // Only a 200 code writes anything. Any other code leaves all four views unchanged
                // and shows no message.
                if (bean.getCode() == 200) {
                    // Example with num 12: 已书写了 12 篇，共计 <words> 个治愈心灵的文字, where the two numbers
                    // carry styled spans. Every call appends again, so a second call to
                    // getOtherDiaryData would repeat the whole sentence.
                    content.append("已书写了 ");
                    // Concatenating with "" turns the count into a string, so the span can run
                    // from 0 to its full length.
                    SpannableString spannableString = new SpannableString(bean.getData().getNum() + "");
                    spannableString.setSpan(new ClickableSpan() {
                        // Overriding updateDrawState is what styles the span. The common_d6a329
                        // colour, a bold typeface and no underline replace the default link look.
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.common_d6a329));
                            ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {

                        }
                    }, 0, spannableString.length(), 28);
                    content.append(spannableString);
                    content.append(" 篇，共计 ");

                    // The word count passes through NumUtils.formatBigNum before styling, so the
                    // span covers the formatted text rather than the raw number.
                    SpannableString spannableStringWords = new SpannableString(NumUtils.formatBigNum(bean.getData().getWords() + ""));
                    spannableStringWords.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.common_d6a329));
                            ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {

                        }
                    }, 0, spannableStringWords.length(), 28);
                    content.append(spannableStringWords);

                    content.append(" 个治愈心灵的文字");

                    // The two group figures are set rather than appended, so they replace whatever
                    // text the layout held.
                    groupWork.setText(bean.getData().getGroupWork() + "");
                    groupNum.setText(bean.getData().getGroupNum() + "");
                    // top_time receives the first date and the first time as two bold
                    // common_333333 spans joined by 和.
                    top_time.append("TA第一次书写是在 ");
                    SpannableString spannableStringFirstDate = new SpannableString(bean.getData().getFirstDate() + "");
                    spannableStringFirstDate.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.common_333333));
                            ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {

                        }
                    }, 0, spannableStringFirstDate.length(), 28);
                    top_time.append(spannableStringFirstDate);

                    top_time.append(" 和 ");
                    SpannableString spannableStringFirstTime = new SpannableString(bean.getData().getFirstTime() + "");
                    spannableStringFirstTime.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.common_333333));
                            ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {

                        }
                    }, 0, spannableStringFirstTime.length(), 28);
                    top_time.append(spannableStringFirstTime);

                    // down_time receives only the last time, styled the same way as the first date
                    // and time.
                    down_time.append("最近一次的书写发生在 ");

                    SpannableString spannableStringLastTime = new SpannableString(bean.getData().getLastTime() + "");
                    spannableStringLastTime.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.common_333333));
                            ds.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {

                        }
                    }, 0, spannableStringLastTime.length(), 28);
                    down_time.append(spannableStringLastTime);
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
