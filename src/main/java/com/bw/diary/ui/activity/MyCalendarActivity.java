/*
 * Shows a collapsible week calendar together with the user's growth-plan summary and the plan
 * items for one day. initView binds the views, sets up the two RecyclerView adapters, plays a
 * Lottie intro animation, wires the bottom tab and create buttons, and registers with EventBus.
 * initData sends two independent network requests: the growth-plan summary, keyed by the user's
 * mobile, and the plan items for today's date. Tapping a calendar day asks again for that date's
 * items only, while a MyCalendarEvent or a tap on rb_czjh reloads both. Each response is parsed
 * with GsonUtils and applied only when its code is 200; otherwise the views keep what they showed
 * before.
 */
package com.bw.diary.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.calendarlibrary.CollapseCalendarView;
import com.bw.diary.calendarlibrary.listener.OnDateSelect;
import com.bw.diary.calendarlibrary.manager.CalendarManager;
import com.bw.diary.event.MyCalendarEvent;
import com.bw.diary.im.chat.views.SmoothScrollLayoutManager;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserGrowthPlanDataBean;
import com.bw.diary.square.MainActivity;
import com.bw.diary.ui.adapter.MyCalenderDownAdapter;
import com.bw.diary.ui.adapter.MyCalenderTopAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import timber.log.Timber;

/**
 * 放置计划日历
 */
public class MyCalendarActivity extends AppActivity {

    private CalendarManager mManager;
    private CollapseCalendarView calendarView;
    private LinearLayout no_data;
    private FrameLayout dateFra;
    private TextView celebrate;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView_down;
    private ImageView view6;
    private TextView joinDays;
    private TextView meditationMinutes;
    private TextView writeNum;
    private TextView donePlanNum;
    private ImageView add_penpal1;
    private TextView create_plan;
    private ImageView more;
    private TextView title_plan;
    private LottieAnimationView animation_view6;

    private MyCalenderTopAdapter mMyCalenderTopAdapter;
    private MyCalenderDownAdapter mMyCalenderDownAdapter;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context such as an Application or
     * Service, because Android refuses to start an activity from such a context without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCalendarActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_calendar_activity;
    }

    @Override
    protected void initView() {
        // Content is laid out under the status bar and the bar's icons are drawn dark, so the
        // layout itself has to leave room at the top.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCalendarActivity.this.finish();
            }
        });
        calendarView = findViewById(R.id.calendar);

        // The calendar opens on today in week mode; the last two arguments give a span from one
        // year before today to one year after.
        mManager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK, LocalDate.now().minusYears(1), LocalDate.now().plusYears(1));

        calendarView.init(mManager);
        calendarView.showChinaDay(false);
        // The string the calendar reports is passed unchanged as the request date, so this is the
        // only path by which tapping a day changes the day's item list.
        calendarView.setPOSClickListener(new CollapseCalendarView.POSClickListener() {
            @Override
            public void Time(String time) {
                getUserPlanItemsByDate(time);
            }
        });
        // Empty on purpose as far as this class goes: day changes are handled through the POS
        // listener above, not here.
        calendarView.setDateSelectListener(new OnDateSelect() {
            @Override
            public void onDateSelected(LocalDate date) {

            }
        });
        no_data = findViewById(R.id.no_data);
        dateFra = findViewById(R.id.date);
        view6 = findViewById(R.id.view6);
        joinDays = findViewById(R.id.joinDays);
        meditationMinutes = findViewById(R.id.meditationMinutes);
        writeNum = findViewById(R.id.writeNum);
        donePlanNum = findViewById(R.id.donePlanNum);
        add_penpal1 = findViewById(R.id.add_penpal1);
        create_plan = findViewById(R.id.create_plan);
        more = findViewById(R.id.more);
        celebrate = findViewById(R.id.celebrate);
        recyclerView = findViewById(R.id.recyclerView);

        // Each RecyclerView gets its own layout manager because a LayoutManager can be attached to
        // only one RecyclerView at a time.
        SmoothScrollLayoutManager linearLayoutManager = new SmoothScrollLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The top adapter is filled with the plan list from getUserGrowthPlanData.
        mMyCalenderTopAdapter = new MyCalenderTopAdapter();
        recyclerView.setAdapter(mMyCalenderTopAdapter);

        recyclerView_down = findViewById(R.id.recyclerView_down);
        SmoothScrollLayoutManager linearLayoutManager2 = new SmoothScrollLayoutManager(getContext());
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        recyclerView_down.setLayoutManager(linearLayoutManager2);

        mMyCalenderDownAdapter = new MyCalenderDownAdapter();
        recyclerView_down.setAdapter(mMyCalenderDownAdapter);
        title_plan = findViewById(R.id.title_plan);

        animation_view6 = findViewById(R.id.animation_view6);
        animation_view6.setAnimationFromUrl("https://assets.example/media/ae/tab_czjh.zip");
        animation_view6.playAnimation();

        // While the animation runs, the static image view6 is hidden; when it ends, the image
        // returns and the animation view is removed with GONE, so the intro shows only once per
        // screen.
        animation_view6.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view6.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view6.setVisibility(View.VISIBLE);
                animation_view6.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // This tab reloads the current page instead of navigating, and because initData always
        // asks for today's date, any day picked earlier is replaced by today's items.
        findViewById(R.id.rb_czjh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Tab pattern: if ActivityManager still holds an instance, REORDER_TO_FRONT brings
                // it forward instead of creating a new one; otherwise a fresh activity is started.
                HomeActivity homeActivity = ActivityManager.getInstance().getActivity(HomeActivity.class);
                if (homeActivity != null){
                    Intent intent = new Intent(v.getContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else{
                    HomeActivity.start(v.getContext());
                }
            }
        });
        findViewById(R.id.rb_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 获取首页Activity页面对象
                MainActivity homeActivity = ActivityManager.getInstance().getActivity(MainActivity.class);
                if (homeActivity != null){
                    // 跳到首页Activity
                    Intent intent = new Intent(v.getContext(), MainActivity.class);
                    // 已存在的实例移到栈顶复用，不重新创建
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else{
                    startActivity(new Intent(v.getContext(), MainActivity.class));
                }
            }
        });
        findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        });
        findViewById(R.id.rb_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // 获取个人主页Activity页面对象
                PersonalHomeActivity homeActivity = ActivityManager.getInstance().getActivity(PersonalHomeActivity.class);
                if (homeActivity != null){
                    // 跳到个人主页Activity
                    Intent intent = new Intent(v.getContext(), PersonalHomeActivity.class);
                    // 已存在的实例移到栈顶复用，不重新创建
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else{
                    // With no profile page open yet, it is opened for the current user's own
                    // mobile.
                    PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));
                }
            }
        });

        // All three buttons open GrowthPlanActivity; create_plan and add_penpal1 are shown in
        // turn, depending on whether getUserGrowthPlanData found any plans.
        findViewById(R.id.create_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrowthPlanActivity.start(v.getContext());
            }
        });

        findViewById(R.id.add_penpal1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrowthPlanActivity.start(v.getContext());
            }
        });

        findViewById(R.id.add_penpal2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GrowthPlanActivity.start(v.getContext());
            }
        });
        // Registration comes after every view is bound, since onMessageEvent reloads data that
        // writes into those views.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so initData starts its requests from
     * there whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyCalendarEvent event) {
// 刷新
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, 0);
        // Pairs with the register call at the end of initView; without it EventBus would keep
        // delivering events to, and holding, the destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Finishes on rl_back; clicks on any other id are ignored.
     */
    @Override
    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
            return;
        }

    }

    /**
     * 日期格式
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Today's date goes through sdf ("yyyy-MM-dd"): LocalDate.toDate() gives midnight in the
     * default time zone, and sdf formats it with the default zone, so the fifth day of the third
     * month becomes yyyy-03-05.
     */
    @Override
    protected void initData() {
// 成长计划页数据
        getUserGrowthPlanData();
// 日历数据
        getUserPlanItemsByDate(sdf.format(LocalDate.now().toDate()));
    }

    /**
     * 成长计划页数据
     */
    public void getUserGrowthPlanData() {
        // A failed request only hides the dialog, so the summary numbers and plan list keep their
        // earlier values.
        AppNetApi.getUserGrowthPlanData(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());

                // Only a code of 200 updates the screen; any other code leaves every view as it
                // was.
                UserGrowthPlanDataBean userGrowthPlanDataBean = GsonUtils.jsonToBean(response, UserGrowthPlanDataBean.class);
                if (userGrowthPlanDataBean.getCode() == 200) {
                    joinDays.setText("在BetterCare的" + userGrowthPlanDataBean.getData().getJoinDays() + "天");
                    // Joining the value to an empty string turns it into a CharSequence, so
                    // setText never reads it as a string resource id.
                    meditationMinutes.setText("" + userGrowthPlanDataBean.getData().getMeditationMinutes());
                    writeNum.setText("" + userGrowthPlanDataBean.getData().getWriteNum());
                    donePlanNum.setText("" + userGrowthPlanDataBean.getData().getDonePlanNum());


                    // The list counts as present only when it is non-null and non-empty; in that
                    // case create_plan and the list are shown and the add_penpal1 placeholder is
                    // hidden.
                    if (userGrowthPlanDataBean.getData().getPlans() != null && userGrowthPlanDataBean.getData().getPlans().size() > 0) {
                        create_plan.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        add_penpal1.setVisibility(View.GONE);
                        mMyCalenderTopAdapter.setNewData(userGrowthPlanDataBean.getData().getPlans());
                        // more appears only above two plans: with 2 it is GONE, with 3 it is
                        // VISIBLE.
                        more.setVisibility(userGrowthPlanDataBean.getData().getPlans().size() <= 2 ? View.GONE : View.VISIBLE);


                        title_plan.setText("进行中的计划");
                    } else {
                        // With no plans the list is hidden but not cleared, so the adapter still
                        // holds the previous plans until a later non-empty response replaces them.
                        recyclerView.setVisibility(View.GONE);
                        create_plan.setVisibility(View.GONE);
                        add_penpal1.setVisibility(View.VISIBLE);
                        more.setVisibility(View.GONE);
                        title_plan.setText("暂无进行中的计划");
                    }
                }
            }
        });
    }


    /**
     * 日历数据
     */
    public void getUserPlanItemsByDate(final String date) {
        // The date is sent exactly as given, which is either today from initData or the string
        // reported by the calendar.
        AppNetApi.getUserPlanItemsByDate(date, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());

                UserPlanItemsByDateBean userPlanItemsByDateBean = GsonUtils.jsonToBean(response, UserPlanItemsByDateBean.class);
                if (userPlanItemsByDateBean.getCode() == 200) {
                    // A non-empty list shows the date frame and hides no_data; a null or empty
                    // list does the reverse.
                    if (userPlanItemsByDateBean.getData() != null && userPlanItemsByDateBean.getData().size() > 0) {
                        dateFra.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);


                        // count holds the finished items and count2 the unfinished ones; their sum
                        // equals the list size.
                        int count = 0;
                        int count2 = 0;

                        // 统计已完成与未完成的计划项
                        for (UserPlanItemsByDateBean.DataBean res : userPlanItemsByDateBean.getData()) {
                            if (res.isDone()) {
                                count++;
                            } else {
                                count2++;
                            }
                        }
                        // With 3 items of which 1 is done, the text shows 1/3; with 0 of 2 done it
                        // still shows 0/2 with the same wording; only when every item is done does
                        // the ratio drop out of the message.
                        if (count2 > 0)
                            celebrate.setText("今日已完成" + count + "/" + userPlanItemsByDateBean.getData().size() + "，庆祝一下");
                        else
                            celebrate.setText("今日已完成，庆祝一下");
                    } else {
                        dateFra.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);

                    }
                }
            }
        });
    }
}
