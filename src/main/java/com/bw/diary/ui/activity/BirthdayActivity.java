/*
 * Lets the user pick a birthday on a year-month-day wheel limited to the start of 2000 through
 * today. initData builds the picker first, then fetches the user record. The reply presets the
 * wheel to the stored birthday when it can be parsed and opens the picker; a network failure opens
 * it at today. Choosing a date formats it as yyyy-MM-dd inside a JSON string with target
 * setBirthday and closes the screen.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.TimePickerView;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.fragment.DateDialogFragment;
import com.bw.diary.utils.GsonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import okhttp3.Call;

import timber.log.Timber;

public final class BirthdayActivity extends AppActivity{


    private String cocosData = "";
    private TimePickerView pvTime1;



    public static void start(Context context) {
        Intent intent = new Intent(context, BirthdayActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.birthday_activity;
    }

    @Override
    protected void initView() {

    }
    @Override
    public void finish() {
        super.finish();

    }

    @Override
    protected void initData() {
        // The picker must exist before the request is sent, because both callbacks call
        // pvTime1.show().
        initTimePicker1();
        AppNetApi.getUserInfo(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                Timber.e(e, "getUserInfo failed");
                pvTime1.show();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                // Without "result" in the body the reply is dropped and the picker is never
                // opened.
                if (TextUtils.isEmpty(response) || !response.contains("result")) { // 判空 和 包含数据
                    return;
                }
                UserBean getUser = GsonUtils.jsonToBean(response,UserBean.class);
                // On a response, the picker opens only when the user record loads. An empty birthday keeps the
                // default date, which is now.
                if(getUser!=null&&getUser.result&&getUser.user!=null){
                    String birthdayStr = getUser.user.birthday;
                    // A non-empty birthday in neither recognised form leaves the calendar at now,
                    // and that is what the wheel is set to.
                    if(!TextUtils.isEmpty(birthdayStr)){
                        Calendar birthdayCalendar = Calendar.getInstance();
                        // Eight digits are read as yyyyMMdd: characters 0-3 give the year, 4-5 the
                        // month and 6-7 the day. The month drops by one because Calendar months
                        // start at 0.
                        if(birthdayStr.matches("\\d{8}")){ // "20010404" 格式
                            birthdayCalendar.set(Calendar.YEAR, Integer.parseInt(birthdayStr.substring(0,4)));
                            birthdayCalendar.set(Calendar.MONTH, Integer.parseInt(birthdayStr.substring(4,6))-1);
                            birthdayCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birthdayStr.substring(6,8)));
                        }else if(birthdayStr.matches("\\d{4}-\\d{2}-\\d{2}")){ // "2022-04-04" 格式
                            birthdayCalendar.set(Calendar.YEAR, Integer.parseInt(birthdayStr.substring(0,4)));
                            birthdayCalendar.set(Calendar.MONTH, Integer.parseInt(birthdayStr.substring(5,7))-1);// Calendar 月份从0开始
                            birthdayCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(birthdayStr.substring(8,10)));
                        }
                        pvTime1.setDate(birthdayCalendar);
                    }
                    pvTime1.show();
                }
            }
        });


    }


    private void initTimePicker1() {
        // 获取当前的年、月、日
        Date currentDaate = new Date(System.currentTimeMillis());
        // Each pattern leaves a trailing space, which Double.parseDouble tolerates, so "07 " gives
        // 7.
        int year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ").format(currentDaate));
        int month = (int) Double.parseDouble(new SimpleDateFormat("MM ").format(currentDaate));
        int day = (int) Double.parseDouble(new SimpleDateFormat("dd ").format(currentDaate));
        //设置默认时间
        Calendar defaultDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        // Lower bound is the first day of 2000; month 0 is January.
        minDate.set(2000, 0, 1);
        Calendar maxDate = Calendar.getInstance();
        // Upper bound is today. The month parsed above is one-based, so it is turned back into
        // Calendar's zero-based month with month - 1.
        maxDate.set(year, month - 1, day);
        //时间选择器
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date);
                // Selecting a date ends the screen with the chosen day wrapped in a JSON string of
                // the form {"target":"setBirthday","birthday":"yyyy-MM-dd"}.
                cocosData = "{\"target\":\"setBirthday\",\"birthday\":\"" + time + "\"}";
                finish();
            }
        })
                /**滚轮布局*/
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "","","")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.BLUE)
                .setTextColorCenter(Color.BLUE)//设置选中项的颜色
                .setTextColorOut(Color.BLACK)//设置没有被选中项的颜色
                .setContentSize(21)//滚轮文字大小
                .setDate(defaultDate)
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(minDate, maxDate)//起始终止年月日设定
                .setDecorView(null)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .build();
    }

    //回调date 类型转换
    private String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);

    }
    private void showCalendarNew() {
        // 打开选择日期弹窗控件
        DateDialogFragment dialogFragment = new DateDialogFragment();
        if (dialogFragment.isAdded()){
            finish();
            return;
        }
        dialogFragment.show(getSupportFragmentManager(), "dialogFragment");
        dialogFragment.setDateListener(new DateDialogFragment.OnDateListener() {
            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onSelected(int year, int month, int day) {
                Calendar calendarDate = Calendar.getInstance();
                calendarDate.set(Calendar.YEAR, year);
                calendarDate.set(Calendar.MONTH, month - 1);
                calendarDate.set(Calendar.DAY_OF_MONTH, day);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String birthdayDateStr = simpleDateFormat.format(calendarDate.getTime());
                cocosData = "{\"target\":\"setBirthday\",\"birthday\":\"" + birthdayDateStr + "\"}";
                finish();
            }
        });
    }
}
