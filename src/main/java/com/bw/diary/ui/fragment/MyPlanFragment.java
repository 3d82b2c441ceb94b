/*
 * Shows a user's plan statistics and a collapsible month calendar, with a list of the tasks for
 * whichever day is selected. initView finds the views and sets the listeners, and initData then
 * requests the summary figures and today's task history. Choosing a calendar day stores its date
 * string in mTime and requests that day's history, and the retry button requests mTime again. Each
 * response is parsed with GsonUtils, and the views change only when the code is 200. The history
 * callbacks switch the task list, the empty-state layout and the no-network layout between visible
 * and gone.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.calendarlibrary.CollapseCalendarView;
import com.bw.diary.calendarlibrary.manager.CalendarManager;
import com.bw.diary.im.chat.views.SmoothScrollLayoutManager;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserPlanDataBean;
import com.bw.diary.net.okhttputil.bean.UserPlanTaskHistoryBean;
import com.bw.diary.ui.activity.HomeActivity;
import com.bw.diary.ui.activity.RecordHistoryActivity;
import com.bw.diary.ui.adapter.MyCalenderDownAdapter;
import com.bw.diary.utils.GsonUtils;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.joda.time.LocalDate;

import timber.log.Timber;

/**
 * Views are looked up in initView and then updated by the two network callbacks.
 */
public class MyPlanFragment extends AppFragment {


    /**
     * These are filled only by a successful plan-data response, each number followed by a unit
     * suffix.
     */
    private TextView meditationMinutes, writeNum, donePlanNum;
    /**
     * Indicator that is shown only when the scroll view has been moved to its bottom edge.
     */
    private TextView down;
    private NestedScrollView mNestedScrollView;
    private RecyclerView recyclerView_down;
    private MyCalenderDownAdapter mMyCalenderDownAdapter;
    private LinearLayout no_data;
    private LinearLayout no_network;

    public MyPlanFragment() {
    }

    public static MyPlanFragment newInstance(String param1) {
        MyPlanFragment fragment = new MyPlanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private CollapseCalendarView calendarView;
    private RelativeLayout record_history;
    private LinearLayout vip_llyt;
    private CalendarManager mManager;

    @Override
    protected void initView() {
        down = (TextView) findViewById(R.id.down);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.scroll_layout);
        // A touch down hides the indicator, and a move shows it again once the visible bottom
        // meets the content's end. For example, with a view height of 800 and content of 2000, it
        // shows at scrollY 1200. Returning false leaves the event to the scroll view, so scrolling
        // still works.
        mNestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        down.setVisibility(View.GONE);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (v.getScrollY() + v.getHeight() == mNestedScrollView.getChildAt(0).getMeasuredHeight()) {
                            down.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return false;
            }
        });


        calendarView = (CollapseCalendarView) findViewById(R.id.calendar);
        // The calendar starts on today in month state and is limited to one year before and one
        // year after today.
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH, LocalDate.now().minusYears(1), LocalDate.now().plusYears(1));
        calendarView.init(mManager);
        no_data = (LinearLayout) findViewById(R.id.no_data);
        no_network = (LinearLayout) findViewById(R.id.no_network);

        calendarView.showChinaDay(false);
        calendarView.setPOSClickListener(new CollapseCalendarView.POSClickListener() {
            @Override
            public void Time(String p) {
                mTime = p;
                getUserPlanTaskHistory(p);
            }
        });


        recyclerView_down = (RecyclerView) findViewById(R.id.recyclerView_down);
        SmoothScrollLayoutManager mm = new SmoothScrollLayoutManager(getContext()); //注意：每个布局管理器都要创建新对象，不能使用同一个布局管理器对象，会报已经添加进布局的错误
        mm.setOrientation(RecyclerView.VERTICAL);
        recyclerView_down.setLayoutManager(mm);
        mMyCalenderDownAdapter = new MyCalenderDownAdapter();
        recyclerView_down.setAdapter(mMyCalenderDownAdapter);


        meditationMinutes = (TextView) findViewById(R.id.meditationMinutes);
        writeNum = (TextView) findViewById(R.id.writeNum);
        donePlanNum = (TextView) findViewById(R.id.donePlanNum);

        record_history = (RelativeLayout) findViewById(R.id.record_history);
        // Opens the record history screen from the clicked view's context.
        findViewById(R.id.record_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordHistoryActivity.start(v.getContext());
            }
        });

        findViewById(R.id.join_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // If ActivityManager already tracks a HomeActivity, FLAG_ACTIVITY_REORDER_TO_FRONT
                // brings that running instance forward instead of stacking a new one. Otherwise a
                // plain start creates it.
                HomeActivity ddd = ActivityManager.getInstance().getActivity(HomeActivity.class);

                if (ddd != null) {
                    Intent intent = new Intent(v.getContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(v.getContext(), HomeActivity.class));
                }


            }
        });

        // The retry button repeats the last day request through mTime, not today's date.
        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserPlanTaskHistory(mTime);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The pattern gives a four-digit year, a two-digit month and a two-digit day, joined by
     * hyphens. This is the form the history request receives from initData.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initData() {

        getUserGrowthPlanData();
        // The summary and today's history are two independent requests. mTime is set to the same
        // today string, so a retry before any calendar click still asks for today.
        getUserPlanTaskHistory(sdf.format(LocalDate.now().toDate()));
        mTime = sdf.format(LocalDate.now().toDate());
    }

    /**
     * The date of the most recent history request: today's formatted date at start, or the
     * calendar's string after a click.
     */
    private String mTime;

    /**
     * A failure only hides the dialog, and a response with a code other than 200 leaves the
     * counters and calendar as they were.
     */
    public void getUserGrowthPlanData() {
        AppNetApi.getUserPlanData(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());

                UserPlanDataBean userPlanDataBean = GsonUtils.jsonToBean(response, UserPlanDataBean.class);
                if (userPlanDataBean.getCode() == 200) {
                    meditationMinutes.setText(userPlanDataBean.getData().getMeditationMinutes() + " min");
                    writeNum.setText(userPlanDataBean.getData().getWriteNum() + "篇");
                    donePlanNum.setText(userPlanDataBean.getData().getDonePlanNum() + "次");
                    // The dates are passed to the calendar first and populateLayout is called
                    // afterwards, so the rebuilt layout works with the new dates.
                    calendarView.setArrayData(userPlanDataBean.getData().getDates());
                    calendarView.populateLayout();

                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_plan;
    }


    /**
     * A failure shows the no-network layout and hides the empty layout, leaving the list's
     * visibility unchanged. Any response hides no-network. With code 200, a non-empty list
     * replaces the adapter data and shows the list. A null or empty list hides the list and shows
     * the empty layout. Both of these cases hide record_history.
     */
    public void getUserPlanTaskHistory(String time) {
        AppNetApi.getUserPlanTaskHistory(time, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                no_network.setVisibility(View.GONE);
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                UserPlanTaskHistoryBean taskHistoryBean = GsonUtils.jsonToBean(response, UserPlanTaskHistoryBean.class);
                if (taskHistoryBean.getCode() == 200) {
                    // The null check comes before size(), so a missing data field lands in the
                    // empty branch instead of throwing.
                    if (taskHistoryBean.getData() != null && taskHistoryBean.getData().size() > 0) {
                        mMyCalenderDownAdapter.setNewData(taskHistoryBean.getData());
                        no_data.setVisibility(View.GONE);
                        record_history.setVisibility(View.GONE);
                        recyclerView_down.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView_down.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        record_history.setVisibility(View.GONE);
                    }

                }
            }
        });
    }




}
