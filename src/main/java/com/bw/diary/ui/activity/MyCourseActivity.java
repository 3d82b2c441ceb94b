/*
 * Shows a user's journey summary: overall totals, counts for four activity categories and three
 * calendar lists, refreshed from the server each time the screen resumes. initView binds every
 * view, starts a Lottie animation loaded from a URL and gives each of the three vertical
 * RecyclerViews its own adapter. getUserPlanHistory fetches the data through AppNetApi and parses
 * it with GsonUtils. On success it writes the numbers into the text views and hands each adapter
 * one 30-entry slice of the date list. The response handler writes to views and adapters assigned
 * in initView, so those must already be set when a response arrives.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MyJourneyDataBean;
import com.bw.diary.ui.adapter.MjLeftAdapter;
import com.bw.diary.ui.adapter.MjMiddleAdapter;
import com.bw.diary.ui.adapter.MjRightAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class MyCourseActivity extends AppActivity {

    private RecyclerView re_calendar1;
    private RecyclerView re_calendar2;
    private RecyclerView re_calendar3;
    private TextView days;
    private TextView meditationMinutes;
    private TextView writeNum;
    private TextView donePlanNum;
    private TextView plan_num, plan_days, diary_num,
            diary_days, meditation_num, meditation_minutes, meditation_days, cp_num, cp_days
    ;

    /**
     * Starting an activity from a context that is not an Activity, such as an application or
     * service context, needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch; an Activity
     * context can start it in its own task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCourseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mycourse_activity;
    }

    @Override
    protected void initView() {

        //实现全屏效果
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The back control just finishes this screen and returns nothing to the caller.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        animation = findViewById(R.id.animation);
        // The animation is downloaded from a remote zip archive rather than bundled, so what it
        // shows depends on that download succeeding.
        animation.setAnimationFromUrl("https://media.example/media/ae/wdlc_am.zip");
        animation.playAnimation();

        re_calendar1 = findViewById(R.id.re_calendar1);
        // Each list gets its own LinearLayoutManager because RecyclerView rejects a layout manager
        // that is already attached to another RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        re_calendar1.setLayoutManager(linearLayoutManager);
        mMjLeftAdapter = new MjLeftAdapter();
        re_calendar1.setAdapter(mMjLeftAdapter);


        re_calendar2 = findViewById(R.id.re_calendar2);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        re_calendar2.setLayoutManager(linearLayoutManager2);
        mMjMiddleAdapter = new MjMiddleAdapter();
        re_calendar2.setAdapter(mMjMiddleAdapter);

        re_calendar3 = findViewById(R.id.re_calendar3);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(getContext());
        linearLayoutManager3.setOrientation(RecyclerView.VERTICAL);
        re_calendar3.setLayoutManager(linearLayoutManager3);
        mMjRightAdapter = new MjRightAdapter();
        re_calendar3.setAdapter(mMjRightAdapter);

        // These four views show the overall totals; the fields below show per-category figures
        // filled only when that category is present in the response.
        days = findViewById(R.id.days);
        meditationMinutes = findViewById(R.id.meditationMinutes);
        writeNum = findViewById(R.id.writeNum);
        donePlanNum = findViewById(R.id.donePlanNum);

        //我的计划
        plan_num = findViewById(R.id.plan_num);
        plan_days = findViewById(R.id.plan_days);

        //日记
        diary_num = findViewById(R.id.diary_num);
        diary_days = findViewById(R.id.diary_days);

        //冥想
        meditation_num = findViewById(R.id.meditation_num);
        meditation_minutes = findViewById(R.id.meditation_minutes);
        meditation_days = findViewById(R.id.meditation_days);

        //初评
        cp_num = findViewById(R.id.cp_num);
        cp_days = findViewById(R.id.cp_days);
    }

    @Override
    protected void initData() {

    }

    /**
     * Fetching in onResume rather than initData reloads the figures every time the user comes
     * back, so changes made on other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserPlanHistory();
    }

    private LottieAnimationView animation;

    private MjLeftAdapter mMjLeftAdapter;
    private MjMiddleAdapter mMjMiddleAdapter;
    private MjRightAdapter mMjRightAdapter;


    /**
     * Sends the request and updates the views from the callback; the network layer decides the
     * thread, and the handler writes straight to views.
     */
    public void getUserPlanHistory() {
        AppNetApi.getMyJourneyData(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A failed request only hides the loading dialog, so the views keep whatever they
                // showed before.
                hideDialog();

            }

            @Override
            public void onResponse(String responseInfo) {
                hideDialog();

                Timber.i("onResponse2" + responseInfo.toString());
                MyJourneyDataBean myCalendarsBean = GsonUtils.jsonToBean(responseInfo, MyJourneyDataBean.class);
                // Only a code of 200 with non-null data updates the screen; any other response
                // leaves every view unchanged.
                if (myCalendarsBean.getCode() == 200) {
                    if (myCalendarsBean.getData() != null) {
                        // Prefixing with "" turns each value into a String, so setText displays
                        // the number itself; if a getter returns an int, passing it alone would
                        // make setText look it up as a resource id.
                        days.setText("" + myCalendarsBean.getData().getDays());
                        meditationMinutes.setText("" + myCalendarsBean.getData().getMeditationMinutes());
                        writeNum.setText("" + myCalendarsBean.getData().getWriteNum());
                        donePlanNum.setText("" + myCalendarsBean.getData().getDonePlanNum());
                        // Each category is checked on its own, so a missing plan, diary,
                        // meditation or evaluation block leaves only that block's views as they
                        // were.
                        if (myCalendarsBean.getData().getPlan() != null) {
                            //我的计划
                            plan_num.setText("" + myCalendarsBean.getData().getPlan().getNum());
                            plan_days.setText("" + myCalendarsBean.getData().getPlan().getDays());

                        }

                        if (myCalendarsBean.getData().getDiary() != null) {
                            //日记
                            diary_num.setText("" + myCalendarsBean.getData().getDiary().getNum());
                            diary_days.setText("" + myCalendarsBean.getData().getDiary().getDays());
                        }
                        if (myCalendarsBean.getData().getDiary() != null) {
                            //日记
                            diary_num.setText("" + myCalendarsBean.getData().getDiary().getNum());
                            diary_days.setText("" + myCalendarsBean.getData().getDiary().getDays());
                        }
                        if (myCalendarsBean.getData().getMeditation() != null) {
                            //冥想
                            meditation_minutes.setText("" + myCalendarsBean.getData().getMeditation().getMinutes());
                            meditation_num.setText("" + myCalendarsBean.getData().getMeditation().getNum());
                            meditation_days.setText("" + myCalendarsBean.getData().getMeditation().getDays());
                        }
                        if (myCalendarsBean.getData().getEvaluation() != null) {
                            //初评
                            cp_num.setText("" + myCalendarsBean.getData().getEvaluation().getNum());
                            cp_days.setText("" + myCalendarsBean.getData().getEvaluation().getDays());


                        }

                        // All three adapters get the same five labels, "1" to "5", alongside their
                        // own slice of dates.
                        List<String> weekList = new ArrayList<>();
                        weekList.add("1");
                        weekList.add("2");
                        weekList.add("3");
                        weekList.add("4");
                        weekList.add("5");
                        // The date list is split into three consecutive 30-entry views, entries
                        // 0–29, 30–59 and 60–89, one per calendar column. subList throws
                        // IndexOutOfBoundsException if the list holds fewer than 90 entries. The
                        // slices are views backed by the parsed list, not copies.
                        mMjLeftAdapter.setNewData(weekList, myCalendarsBean.getData().getDates().subList(0, 30));
                        mMjMiddleAdapter.setNewData(weekList, myCalendarsBean.getData().getDates().subList(30, 60));
                        mMjRightAdapter.setNewData(weekList, myCalendarsBean.getData().getDates().subList(60, 90));
                    }
                }
            }


        });

    }
}
