/*
 * Fetches a month's diary records for the date passed in and shows them in a calendar dialog.
 * initView reads the date extra, and initData requests the records for it. On a valid response
 * showCalendar opens the dialog with the returned date list. Picking a day formats that date,
 * stores it and builds a JSON text with target and date, then closes the activity.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MonthDiaryRecordBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.calendar.BwCalendarDiaryDialogFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 日历日记选择
 */
public final class DiaryCalendarActivity extends AppActivity {


    private String mDate;
    private String cocosData = "";

    /**
     * The date goes in the "date" extra, which initView reads back into mDate for the first
     * request.
     */
    public static void start(Context context, String date) {
        Intent intent = new Intent(context, DiaryCalendarActivity.class);
        intent.putExtra("date", date);
        // 如果非 Activity 上下文启动 Activity 需要加多一个 Flag
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.birthday_activity;
    }

    @Override
    protected void initView() {

        // If the extra is absent, mDate is null and that null is passed to the month request.
        mDate = getIntent().getStringExtra("date");

    }


    @Override
    protected void initData() {


        getMonthDiaryRecord(mDate);
    }

    /**
     * 获取当月日记记录
     */
    private void getMonthDiaryRecord(String date) {
        AppNetApi.getMonthDiaryRecord(date, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                Timber.e(e, "getMonthDiaryRecord failed");
                // The toast is the only sign of a network failure; the screen stays open with no
                // dialog.
                Toast.makeText(DiaryCalendarActivity.this, "获取日记记录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Parsing is attempted only when the body is non-empty and contains the text
                // "result"; any other body is ignored without a message.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    MonthDiaryRecordBean bean = GsonUtils.jsonToBean(response, MonthDiaryRecordBean.class);
                    // A missing bean, a false result or a missing date list all return without
                    // opening the calendar.
                    if (bean == null || !bean.result || bean.datelist == null) {
                        return;
                    }
                    showCalendar(bean);
                }

            }
        });
    }


    /**
     * 弹出日历弹窗
     */
    private void showCalendar(MonthDiaryRecordBean bean) {
        BwCalendarDiaryDialogFragment dialogFragment = new BwCalendarDiaryDialogFragment(bean.datelist);
        if (dialogFragment.isAdded()) {
            return;
        }
        dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
        dialogFragment.setOnDateClickListener(new BwCalendarDiaryDialogFragment.OnDateClickListener() {
            @Override
            public void onDateClick(Date date) {
                // The pattern gives a four-digit year, then a two-digit month and day joined by
                // hyphens, in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String format = sdf.format(date);
                mDate = format;
                cocosData = "{\"target\":\"date_Write\",\"date\":\"" + format + "\"}";
                // Picking a date ends the activity at once; no confirmation step follows.
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The text is rebuilt from mDate, which holds the picked date or, if none was picked, the
        // date the screen was started with.
        cocosData = "{\"target\":\"date_Write\",\"date\":\"" + mDate + "\"}";

    }


}
