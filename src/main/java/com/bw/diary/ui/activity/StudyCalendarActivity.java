/*
 * Shows a study calendar for the day passed in by the launching intent, switchable between a day
 * cycle and a week cycle. initView looks up every view, then initData and each tab click call
 * getUserStudyCalendar, which sends the current cycle and day to the server. A response with code
 * 200 fills up to four progress rows and replaces the schedule list's adapter. It also shows the
 * week panel with its days value, but only in the week cycle. The parsed response stays in
 * dayWeekBean, which the share button hands to StudyShareFragment together with the cycle.
 */
package com.bw.diary.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.StudyShareFragment;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.DayWeekBean;
import com.bw.diary.ui.adapter.StudyCalendarAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.RcyUtils;

import java.util.List;

import okhttp3.Call;

public class StudyCalendarActivity extends AppActivity implements View.OnClickListener {

    private RelativeLayout layout_share;
    private TextView week_unit;

    private RelativeLayout layout_week;
    private TextView tv_week;
    private TextView tv_day;

    private RecyclerView rcy_study_calendar;
    private StudyCalendarAdapter studyCalendarAdapter;
    /**
     * Last parsed response, null until the first response arrives; while it is null the share
     * button does nothing.
     */
    private DayWeekBean dayWeekBean;

    /**
     * Cycle sent with each request and passed to the share dialog. Only "day" and "week" are ever
     * set, by the two tab clicks, and it starts at "day" to match the week panel being hidden in
     * initView.
     */
    private  String cycle = "day";
    /**
     * Day sent with every request; it is read once from the launching intent, so switching cycles
     * reloads around the same day.
     */
    private String day = "";

    /**
     * Shows the days value of a week-cycle response inside layout_week.
     */
    private TextView week;
    /**
     * one to four show each progress item's num, the matching _time views show its name, and
     * layout_one to layout_four wrap each pair so a whole row can be hidden.
     */
    private TextView one;
    private TextView two;
    private TextView three;
    private TextView four;

    private TextView one_time;
    private TextView two_time;
    private TextView three_time;
    private TextView four_time;

    private RelativeLayout layout_one;
    private RelativeLayout layout_two;
    private RelativeLayout layout_three;
    private RelativeLayout layout_four;
    @Override
    protected int getLayoutId() {
        return R.layout.layout_study_date;
    }


    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if(getIntent() != null){
            // getStringExtra returns null when the intent has no "day" extra, and that null then
            // replaces the empty-string default.
            day = getIntent().getStringExtra("day");
        }

        findViewById(R.id.rl_back_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_day = findViewById(R.id.tv_day);
        tv_week = findViewById(R.id.tv_week);

        tv_day.setOnClickListener(this);
        tv_week.setOnClickListener(this);


        layout_share = findViewById(R.id.layout_share);
        layout_share.setOnClickListener(this);


        layout_week = findViewById(R.id.layout_week);
        // Hidden at start because cycle begins as "day"; the week panel only appears in the week
        // cycle.
        layout_week.setVisibility(View.GONE);

        week = findViewById(R.id.week);
        week_unit = findViewById(R.id.week_unit);

        rcy_study_calendar = findViewById(R.id.rcy_study_calendar);
        rcy_study_calendar.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));

        one = findViewById(R.id.one);
        two = findViewById(R.id.two);
        three = findViewById(R.id.three);
        four = findViewById(R.id.four);

        one_time = findViewById(R.id.one_time);
        two_time = findViewById(R.id.two_time);
        three_time = findViewById(R.id.three_time);
        four_time = findViewById(R.id.four_time);

        layout_one = findViewById(R.id.layout_one);
        layout_two = findViewById(R.id.layout_two);
        layout_three = findViewById(R.id.layout_three);
        layout_four = findViewById(R.id.layout_four);
    }

    @Override
    protected void initData() {
        getUserStudyCalendar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_share:
                // Nothing is shared until a response has been parsed, since the dialog is built
                // from dayWeekBean.
                if(dayWeekBean != null){
                    StudyShareFragment.newInstance(dayWeekBean,cycle).show(getSupportFragmentManager(),"kecheng_share");
                }

                break;
            case R.id.tv_day:
                // Gives the day tab the filled circle and white text and greys the week tab, then
                // reloads for the new cycle; the panel is hidden at once and set again when the
                // response lands.
                tv_day.setBackground(getResources().getDrawable(R.drawable.shape_circle_31c5ca));
                tv_week.setBackground(getResources().getDrawable(R.drawable.shape_semicircle_f6f6f6));
                tv_day.setTextColor(Color.parseColor("#ffffff"));
                tv_week.setTextColor(Color.parseColor("#333333"));
                cycle = "day";
                layout_week.setVisibility(View.GONE);
                getUserStudyCalendar();
                break;
            case R.id.tv_week:
                // Mirror of the day branch: week becomes the highlighted tab and the week panel
                // shows before the reload, with its count filled once the response arrives.
                tv_day.setBackground(getResources().getDrawable(R.drawable.shape_semicircle_f6f6f6));
                tv_week.setBackground(getResources().getDrawable(R.drawable.shape_circle_31c5ca));
                tv_day.setTextColor(Color.parseColor("#333333"));
                tv_week.setTextColor(Color.parseColor("#ffffff"));
                cycle = "week";
                layout_week.setVisibility(View.VISIBLE);
                getUserStudyCalendar();
                break;
        }
    }

    /**
     * Loads the calendar for the current cycle and day. On failure a short message is shown and the
     * screen keeps whatever the previous response drew.
     */
    public void getUserStudyCalendar(){
        AppNetApi.getUserStudyCalendar(cycle, day,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                toast("加载失败，请检查网络后重试");
            }

            @Override
            public void onResponse(String response) {
                // Stored before the code is checked, so the share button uses the latest parsed
                // response even when its code is not 200.
                dayWeekBean = GsonUtils.jsonToBean(response, DayWeekBean.class);
                // Only code 200 touches the views; any other code leaves the screen as the
                // previous response drew it.
                if(dayWeekBean.getCode() == 200){
                    if(dayWeekBean.progress != null && dayWeekBean.progress.size() > 0){
                        // The list size picks how many of the four rows show, in order: size 2,
                        // for example, shows rows one and two with items 0 and 1 and hides three
                        // and four. A size above four matches no case, so the rows keep what they
                        // showed before.
                        switch (dayWeekBean.progress.size()){
                            case 1:
                                layout_one.setVisibility(View.VISIBLE);
                                layout_two.setVisibility(View.GONE);
                                layout_three.setVisibility(View.GONE);
                                layout_four.setVisibility(View.GONE);

                                // Concatenating with "" hands setText a String whatever the
                                // field's type, so a numeric value is shown as text rather than
                                // read as a resource id.
                                one.setText(""+dayWeekBean.progress.get(0).num);
                                one_time.setText(""+dayWeekBean.progress.get(0).name);
                                break;
                            case 2:
                                layout_one.setVisibility(View.VISIBLE);
                                layout_two.setVisibility(View.VISIBLE);
                                layout_three.setVisibility(View.GONE);
                                layout_four.setVisibility(View.GONE);

                                one.setText(""+dayWeekBean.progress.get(0).num);
                                one_time.setText(""+dayWeekBean.progress.get(0).name);
                                two.setText(""+dayWeekBean.progress.get(1).num);
                                two_time.setText(""+dayWeekBean.progress.get(1).name);
                                break;
                            case 3:
                                layout_one.setVisibility(View.VISIBLE);
                                layout_two.setVisibility(View.VISIBLE);
                                layout_three.setVisibility(View.VISIBLE);
                                layout_four.setVisibility(View.GONE);

                                one.setText(""+dayWeekBean.progress.get(0).num);
                                one_time.setText(""+dayWeekBean.progress.get(0).name);
                                two.setText(""+dayWeekBean.progress.get(1).num);
                                two_time.setText(""+dayWeekBean.progress.get(1).name);
                                three.setText(""+dayWeekBean.progress.get(2).num);
                                three_time.setText(""+dayWeekBean.progress.get(2).name);
                                break;
                            case 4:
                                layout_one.setVisibility(View.VISIBLE);
                                layout_two.setVisibility(View.VISIBLE);
                                layout_three.setVisibility(View.VISIBLE);
                                layout_four.setVisibility(View.VISIBLE);

                                one.setText(""+dayWeekBean.progress.get(0).num);
                                one_time.setText(""+dayWeekBean.progress.get(0).name);
                                two.setText(""+dayWeekBean.progress.get(1).num);
                                two_time.setText(""+dayWeekBean.progress.get(1).name);
                                three.setText(""+dayWeekBean.progress.get(2).num);
                                three_time.setText(""+dayWeekBean.progress.get(2).name);
                                four.setText(""+dayWeekBean.progress.get(3).num);
                                four_time.setText(""+dayWeekBean.progress.get(3).name);
                                break;
                        }

                    }else{
                        // An absent or empty progress list hides all four rows.
                        layout_one.setVisibility(View.GONE);
                        layout_two.setVisibility(View.GONE);
                        layout_three.setVisibility(View.GONE);
                        layout_four.setVisibility(View.GONE);
                    }

                    // The adapter is replaced when the schedule has entries. An empty
                    // schedule clears the list.
                    if(dayWeekBean.getScheduel() != null && dayWeekBean.getScheduel().size() > 0){
                        List<DayWeekBean.DataDTO> dataDTOList = dayWeekBean.scheduel;
                        studyCalendarAdapter = new StudyCalendarAdapter(StudyCalendarActivity.this,StudyCalendarActivity.this,dataDTOList);
                        rcy_study_calendar.setAdapter(studyCalendarAdapter);
                    }else{
                        rcy_study_calendar.setAdapter(null);
                    }

                    // Visibility is re-applied from the cycle at the time the response arrives; in
                    // the week cycle the days field fills the week count.
                    if(cycle.equals("day")){
                        layout_week.setVisibility(View.GONE);
                    }else{
                        layout_week.setVisibility(View.VISIBLE);
                        week.setText(""+dayWeekBean.days);
                    }
                }
            }
        });
    }

}
