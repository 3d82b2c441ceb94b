/*
 * Collects a nickname, a gender and a birthday on a guide screen, sends them to the server with
 * AppNetApi.setUserInfo, and opens HomeGuideActivity3 once the parsed reply has result set to
 * true. The year, month and day lists are three RecyclerViews driven by PickerLayoutManager.
 * Picking a year or a month, and each setYear, setMonth or setDay call, posts this activity as a
 * Runnable that sizes the day list to that month's length. The nickname watcher and the gender
 * buttons only update mName and mSex, and the next button reads them together with the three
 * picked positions when it builds the request.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.manager.PickerLayoutManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.Call;

import timber.log.Timber;

public class HomeGuideActivity2 extends AppActivity implements Runnable, PickerLayoutManager.OnPickerListener {

    private EditText group_titler;
    private TextView group_titler_num;
    private TextView sex_girl;
    private TextView sex_man;
    /**
     * First year in the year list, the current year minus 50; a year is read back as mStartYear
     * plus the year picker's position.
     */
    private int mStartYear;
    private RecyclerView mYearView;
    private PickerAdapter mYearAdapter;
    private RecyclerView mMonthView;
    private PickerAdapter mMonthAdapter;
    private RecyclerView mDayView;
    private PickerAdapter mDayAdapter;
    private PickerLayoutManager mDayManager;
    private int endYear;
    private PickerLayoutManager mYearManager;
    private PickerLayoutManager mMonthManager;

    /**
     * Stays empty until the user types, and an empty value is never copied into the request.
     */
    private String mName = "";
    /**
     * Gender code sent to the server: "2" when sex_girl is tapped and "1" when sex_man is tapped;
     * "2" is sent if neither button is tapped.
     */
    private String mSex = "2";

    /**
     * Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, so
     * the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, HomeGuideActivity2.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_guide2_activity;
    }


    @Override
    protected void initView() {
        PointEvent.newInstance().setClick("PG_LOGIN_COLLECT");
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picker positions start at 0, so adding 1 gives months 1 to 12 and days 1 to the
                // length of the list.
                int month = mMonthManager.getPickedPosition() + 1;
                int day = mDayManager.getPickedPosition() + 1;
                // The two ints on the left are added before any string is joined, so a start year
                // of 1975 at position 20 gives 1995; months and days below 10 get a leading zero,
                // so month 3 becomes "03" while day 12 stays "12".
                String birthday = mStartYear + mYearManager.getPickedPosition() + "-" + ((month < 10) ? "0" + month : month) + "-" + ((day < 10) ? "0" + day : day) + "";

                UserBean.UserDTO userDTO = new UserBean.UserDTO();
                // An empty nickname leaves name unset on the DTO instead of sending an empty
                // string.
                if(!TextUtils.isEmpty(mName)){
                    userDTO.name = mName;
                }
                userDTO.birthday = birthday;
                userDTO.gender = mSex;
                AppNetApi.setUserInfo(GsonUtils.beanToJson(userDTO), new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        // A reply is parsed only if it is non-empty and contains "result", and the
                        // next screen opens only when the parsed flag is true; any other reply
                        // leaves the user here.
                        if (!TextUtils.isEmpty(response) && response.contains("result")) {
                            // The UserBean result is assigned to a BaseBean variable, which
                            // compiles only because UserBean is a BaseBean.
                            BaseBean bean = GsonUtils.jsonToBean(response, UserBean.class);
                            if (bean != null&& bean.result) {
                               HomeGuideActivity3.start(view.getContext());
                            }
                        }
                    }
                });

            }
        });
        //性别
        sex_girl = findViewById(R.id.sex_girl);
        sex_man = findViewById(R.id.sex_man);
        sex_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each handler stores its code and swaps the two buttons' backgrounds and text
                // colours, so only one button looks selected.
                mSex = "2";
                sex_girl.setBackgroundResource(R.drawable.bg_radius_20_e6569a);
                sex_girl.setTextColor(Color.parseColor("#FFFFC64B"));
                sex_man.setTextColor(Color.parseColor("#FF333333"));
                sex_man.setBackgroundResource(R.drawable.bg_radius_20_f9f9f9);
            }
        });
        sex_man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSex = "1";
                sex_man.setBackgroundResource(R.drawable.bg_radius_20_e6569a);
                sex_girl.setBackgroundResource(R.drawable.bg_radius_20_f9f9f9);
                sex_man.setTextColor(Color.parseColor("#FFFFC64B"));
                sex_girl.setTextColor(Color.parseColor("#FF333333"));
            }
        });
        //昵称
        group_titler = findViewById(R.id.group_titler);
        group_titler_num = findViewById(R.id.group_titler_num);
        group_titler.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = group_titler.getText().toString();
                // Clearing the field resets mName and the counter before returning.
                if (name.length() == 0) {
                    group_titler_num.setText("0/8");
                    mName = "";
                    return;
                }
                // The counter shows the current length against 8, so five characters show "5/8";
                // this watcher does not cut longer text.
                group_titler_num.setText(name.length() + "/8");
                mName = name;
            }
        });
        initDate();
    }

    private void initDate() {
        
        // The list runs from 50 years back to the current year inclusive, 51 entries in all.
        mStartYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) - 50;
        endYear = Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);

        mYearView = findViewById(R.id.rv_date_year);
        mMonthView = findViewById(R.id.rv_date_month);
        mDayView = findViewById(R.id.rv_date_day);

        mYearAdapter = new PickerAdapter(getContext());
        mMonthAdapter = new PickerAdapter(getContext());
        mDayAdapter = new PickerAdapter(getContext());

// 初始化年月日数据
        ArrayList<String> yearList = new ArrayList<>(10);
        for (int i = mStartYear; i <= endYear; i++) {
            yearList.add(i + "年");
        }

        ArrayList<String> monthList = new ArrayList<>(12);
        for (int i = 1; i <= 12; i++) {
            monthList.add(((i < 10) ? "0" + i : i)+ "月");
        }

        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // The day list starts with the current month's length; run() resizes it once a year and
        // month are picked.
        int monthMaximumDay = calendar.getActualMaximum(Calendar.DATE);
        ArrayList<String> mDayList = new ArrayList<>(monthMaximumDay);
        for (int i = 1; i <= monthMaximumDay; i++) {
            mDayList.add(((i < 10) ? "0" + i : i) + "日");
        }

        mYearAdapter.setData(yearList);
        mMonthAdapter.setData(monthList);
        mDayAdapter.setData(mDayList);

        mYearManager = new PickerLayoutManager.Builder(getContext()).build();
        mMonthManager = new PickerLayoutManager.Builder(getContext()).build();
        mDayManager = new PickerLayoutManager.Builder(getContext()).build();
        // Only the year and month pickers get the listener, because picking a day never changes
        // how many days the month has.
        mYearManager.setOnPickerListener(this);
        mMonthManager.setOnPickerListener(this);

        mYearView.setLayoutManager(mYearManager);
        mMonthView.setLayoutManager(mMonthManager);
        mDayView.setLayoutManager(mDayManager);

        mYearView.setAdapter(mYearAdapter);
        mMonthView.setAdapter(mMonthAdapter);
        mDayView.setAdapter(mDayAdapter);


        // 设置默认的日期
        setYear(1995);
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-based month that setMonth expects.
        setMonth(calendar.get(Calendar.MONTH) + 1);
        setDay(calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Maps a year to a list position and clamps it to the range 0 to count-1 before scrolling. For
     * example, a start year of 1975 and a year of 1995 give position 20.
     */
    public void setYear(int year) {
        int position = year - mStartYear;
        if (position < 0) {
            position = 0;
        } else if (position > (mYearAdapter.getCount() - 1)) {
            position = (mYearAdapter.getCount() - 1);
        }
        mYearView.scrollToPosition(position);
        refreshMonthMaximumDay();
    }

    public void setMonth(int month) {
        int position = month - 1;
        if (position < 0) {
            position = 0;
        } else if (position > (mMonthAdapter.getCount() - 1)) {
            position = (mMonthAdapter.getCount() - 1);
        }
        mMonthView.scrollToPosition(position);
        refreshMonthMaximumDay();
    }

    public void setDay(int day) {
        int position = day - 1;
        if (position < 0) {
            position = 0;
        } else if (position > (mDayAdapter.getCount() - 1)) {
            position = (mDayAdapter.getCount() - 1);
        }
        mDayView.scrollToPosition(position);
        refreshMonthMaximumDay();
    }

    /**
     * 更新某月的天数
     */
    private void refreshMonthMaximumDay() {
        mYearView.removeCallbacks(this);
        mYearView.post(this);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of finishing, so the user cannot
            // step back out of the guide.
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPicked(RecyclerView recyclerView, int position) {
        refreshMonthMaximumDay();
    }

    @Override
    public void run() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // The month position is already 0-based, as Calendar expects, and the day is fixed at 1 so
        // that a long day cannot roll the date into the next month. February of a leap year then
        // gives 29.
        calendar.set(mStartYear + mYearManager.getPickedPosition(), mMonthManager.getPickedPosition(), 1);
        int monthMaximumDay = calendar.getActualMaximum(Calendar.DATE);
        // The day list is rebuilt only when its length must change, so a month with the same
        // number of days keeps the current list.
        if (mDayAdapter.getCount() != monthMaximumDay) {
            ArrayList<String> yearList = new ArrayList<>(monthMaximumDay);
            for (int i = 1; i <= monthMaximumDay; i++) {
                yearList.add(i + "");
            }
            mDayAdapter.setData(yearList);
        }
    }

    /**
     * Plain string adapter shared by the three pickers; each row binds its item text into
     * tv_picker_name from the picker_item layout.
     */
    private static final class PickerAdapter extends AppAdapter<String> {

        private PickerAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {
            private final TextView mPickerView;

            ViewHolder() {
                super(R.layout.picker_item);
                mPickerView = findViewById(R.id.tv_picker_name);
            }

            @Override
            public void onBindView(int position) {
                mPickerView.setText(getItem(position));
            }
        }
    }

}
