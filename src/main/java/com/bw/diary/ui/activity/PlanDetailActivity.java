/*
 * Shows one day of a practice plan and lets the user open its items, pick another day, add the
 * plan to a calendar, favourite it or buy access. start passes the plan id, day number and source
 * as extras, initView reads them and wires every view, and each onResume calls getPlanCurrentPlan.
 * That fetch caches the response in planCurrentPlanBean and redraws the screen from it, and the
 * item, day-picker, start, title and buy handlers read that cached bean. The static fields on App
 * (isActJoin, planNum, planId, planName, planDone) carry plan state to and from other screens.
 * Status 0 needs purchase, 1 is done, 2 can be done and 3 is locked, and these values decide both
 * the layout and what an item tap does.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.StartPlanItemBean;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheckFirstBean;
import com.bw.diary.net.okhttputil.bean.PlanCurrentPlanBean;
import com.bw.diary.net.okhttputil.bean.UserFavPlanBean;
import com.bw.diary.ui.adapter.PlanNameAdapter;
import com.bw.diary.ui.dialog.LianXiPlanBuyDialog;
import com.bw.diary.ui.dialog.ScoreDialog;
import com.bw.diary.ui.dialog.SelectDayDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

import timber.log.Timber;

/**
 * @Description: 心灵练习--计划详情
 */
public class PlanDetailActivity extends AppActivity {

    /**
     * Plan id from the intent; every network call on this screen sends it, and nothing here
     * reassigns it.
     */
    private String planId;
    //当前第几天
    private String mNum = "1";
    //来源
    private String mSource = "0";
    private TextView         num_tv;//计划副标题
    private TextView         title_tv;//计划标题
    private TextView         time_tv;//计划时间
    private TextView         start;
    private ImageView        lock_ic;//锁的图标
    private ImageView        collection;//收藏
    private TextView         lock_tv;//解锁
    private RecyclerView     recyclerView;//列表
    private LinearLayout     start_llyt;//开始
    private TextView         select_time;//选择计划时间
    private ImageView        add_calendar;//添加日历
    private AppCompatTextView tv_title;//练习计划标题
    private ImageView        arrow_iv;//标题收起图标
    private LinearLayout     layout_buy_vip;
    private TextView         tv_buy;
    private TextView         tv_plan;
    /**
     * Purchase dialog builder, rebuilt on every tap of tv_buy.
     */
    private LianXiPlanBuyDialog.Builder builder;
    private RelativeLayout             mRlBack;
    private PlanNameAdapter            mPlanNameAdapter;
    /**
     * Null until the first successful fetch; after that, each successful fetch replaces it and a
     * failed or non-200 response keeps the old one.
     */
    private PlanCurrentPlanBean        planCurrentPlanBean;//计划详情

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android refuses to
     * start an activity from such a context without a new task.
     */
    public static void start(Context context, String planId, String num, String source) {
        Intent intent = new Intent(context, PlanDetailActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("num", num);
        intent.putExtra("source", source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plan_detail_activity;
    }

    @Override
    protected void initView() {
        // Lays the content out behind the status bar and asks for dark status-bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        arrow_iv = findViewById(R.id.arrow_iv);
        // Intent extras replace the field defaults; "img" is read only here and is used later only
        // as the purchase dialog's image.
        if (getIntent() != null) {
            planId = getIntent().getStringExtra("planId");
            mNum = getIntent().getStringExtra("num");
            mSource = getIntent().getStringExtra("source");
            img = getIntent().getStringExtra("img");
        }
        // For example, source "1" or "21" sets the flag to true, and "10" sets it to false.
        App.isActJoin = mSource.endsWith("1");
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        num_tv = findViewById(R.id.num_tv);
        title_tv = findViewById(R.id.title_tv);
        time_tv = findViewById(R.id.time_tv);
        start = findViewById(R.id.start);
        lock_ic = findViewById(R.id.lock_ic);
        collection = findViewById(R.id.collection);
        lock_tv = findViewById(R.id.lock_tv);
        recyclerView = findViewById(R.id.recyclerView);
        // The adapter gets its items and the day's status from setNewData in getPlanCurrentPlan.
        mPlanNameAdapter = new PlanNameAdapter(getContext());
        recyclerView.setAdapter(mPlanNameAdapter);
        // Item tap checks run in order: a fast double tap is dropped, an item the user does not
        // own (isGot 0) shows a toast, status 0 opens the membership page, and only status 1 or 2
        // asks the server to start the item.
        mPlanNameAdapter.setPOSClickListener(new PlanNameAdapter.POSClickListener() {
            @Override
            public void Pos(String itemId) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                if (planCurrentPlanBean.getIsGot() == 0) {
                    ToastUtils.showToast("您还未解锁本节练习，快去解锁吧～");
                    return;
                }
                if (planCurrentPlanBean.getData().getStatus() == 0) {
                    MembershipInterestsActivity.start(getContext(), "2");
                }
                //立即使用
                if (1 == planCurrentPlanBean.getData().getStatus()
                        || 2 == planCurrentPlanBean.getData().getStatus()) {
                    // On code 200 the plan is first recorded in App's statics, and then the item
                    // type picks the screen: 0 is a diary, 1 is a text guide, 4 or 5 is an
                    // assessment and 6 is a course. Any other type opens nothing.
                    AppNetApi.startPlanItem(itemId, new CallBackUtil.CallBackString() {

                        @Override
                        public void onFailure(Call call, Exception e) {
                            e.getMessage();
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            StartPlanItemBean bean = GsonUtils.jsonToBean(response, StartPlanItemBean.class);
                            if (bean.getCode() == 200) {
                                App.planNum = mNum;
                                App.planId = planId;
                                // For example, day 3 gives "Day  3的回顾".
                                App.planName = "Day  " + planCurrentPlanBean.getData().getNum() + "的回顾";
                                //日记
                                if (bean.getData().getType() == 0) {
                                    //已写过日记时打开网页查看
                                    if (bean.getData().isDone()) {
                                        // The subtitle goes through Uri.encode so that spaces, "&"
                                        // or "#" in it cannot break the query string; the template
                                        // id, diary id and the user's mobile, token and role are
                                        // appended as they are.
                                        String url = "https://notes.example/#/pages/note/edit?templateid=" + bean.getData().getTemplateId() +
                                                "&mobile=" + UserHelper.getUserMobile(getContext()) +
                                                "&token=" + UserHelper.getUserToken(getContext()) +
                                                "&role=" + UserHelper.getUserBean(getContext()).user.role +
                                                "&sub=" + Uri.encode(bean.getData().getSubTitle()) +
                                                "&edit=0&add=0&diaryid=" +
                                                bean.getData().getDiaryid();
                                        BrowserActivity.start(getContext(), url, 5, "心灵书写");
                                    } else {
                                        DiaryWriteActivity.start(getContext(), "", 1,
                                                3, "", "0",
                                                "0", "", bean.getData());
                                    }
                                }
                                //文字
                                if (1 == bean.getData().getType()) {
                                    PlanGuideActivity1.start(getContext(), bean.getData().getKey(),
                                            "" + bean.getData().getUserPlanId());

                                }
                                //测评
                                if (4 == bean.getData().getType() || 5 == bean.getData().getType()) {
                                    //没有图片地址时打开网页测试
                                    if (TextUtils.isEmpty(bean.getData().imageLink)) {

                                        String url = "https://notes.example/#/pages/mentalTest/test?id=" +
                                                bean.getData().getKey() +
                                                "&mobile=" + UserHelper.getUserMobile(getContext()) +
                                                "&token=" + UserHelper.getUserToken(getContext()) +
                                                "&planid=" + bean.getData().getUserPlanId() +
                                                "&mission=1";
                                        BrowserActivity.start(getContext(), url, 5, "测试详情");

                                    } else {
                                        Intent intent = new Intent(PlanDetailActivity.this, EvaIntroduceActivity.class);
                                        intent.putExtra("id", "" + bean.getData().getKey());
                                        intent.putExtra("name", "" + bean.getData().getName());
                                        intent.putExtra("image", "" + bean.getData().imageLink);
                                        intent.putExtra("type", "1");
                                        intent.putExtra("userPlanId", "" + bean.getData().getUserPlanId());
                                        startActivity(intent);
                                    }
                                }
                                //课程
                                if (6 == bean.getData().getType()) {
                                    // The item key itself serves as the base URL, with the item
                                    // id, the user's credentials, mission=1 and the user plan id
                                    // appended.
                                    String url = bean.getData().getKey() +
                                            "?id=" + bean.getData().getId() +
                                            "&mobile=" + UserHelper.getUserMobile(getContext()) +
                                            "&token=" + UserHelper.getUserToken(getContext()) +
                                            "&mission=1" + "&planid=" + bean.getData().getUserPlanId();
                                    // 内部浏览器
                                    BrowserActivity.start(getContext(), url, 3, "课前必读");
                                }
                            }
                        }
                    });
                }
            }
        });
        start_llyt = findViewById(R.id.start_llyt);
        select_time = findViewById(R.id.select_time);
        tv_title = findViewById(R.id.tv_title);
        add_calendar = findViewById(R.id.add_calendar);
        add_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addedCalendar holds the value from the last fetch: 0 means add, anything else
                // means delete. After either call succeeds the day is fetched again, so the icon
                // changes only once that fetch returns.
                if (addedCalendar == 0) {
                    AppNetApi.addUserPlanTask(planId, new CallBackUtil.CallBackString() {

                        @Override
                        public void onFailure(Call call, Exception e) {
                            e.getMessage();
                            toast("添加失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            if (bean.getCode() == 200) {
                                //任务添加
                                getPlanCurrentPlan(planId, mNum, App.planDone);
                            }
                        }
                    });

                } else {
                    AppNetApi.deleteUserPlanTask(planId, new CallBackUtil.CallBackString() {

                        @Override
                        public void onFailure(Call call, Exception e) {
                            e.getMessage();
                            toast("删除失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            if (bean.getCode() == 200) {
                                //任务删除
                                getPlanCurrentPlan(planId, mNum, App.planDone);
                            }
                        }
                    });

                }
            }
        });
        select_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored until the first fetch, since the label needs the total day count.
                if (planCurrentPlanBean == null) {
                    return;
                }
                SelectDayDialog.Builder builder = new SelectDayDialog.Builder(view.getContext(), planId);
                builder.setPOSClickListener(new SelectDayDialog.Builder.POSClickListener() {
                    @Override
                    public void Pos(String id, int time) {
                        // The label updates at once, for example "5/21天" for day 5 of 21, before
                        // the fetch for that day returns.
                        select_time.setText(id + "/" + planCurrentPlanBean.getData().getTotalNum() + "天");
                        mNum = id;
                        //根据选择天数显示详情
                        getPlanCurrentPlan(planId, id, App.planDone);
                    }
                });
                builder.show();
            }
        });
        findViewById(R.id.start_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DoubleClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Only status 0 does anything here, and status 1, 2 or 3 hides this layout anyway.
                if (planCurrentPlanBean != null && planCurrentPlanBean.getData().getStatus() == 0) {
                    MembershipInterestsActivity.start(view.getContext(), "2");
                }

            }
        });
        title_tv.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens only when there is an intro, which matches the rule that shows
                        // arrow_iv.
                        if (planCurrentPlanBean != null && !TextUtils.isEmpty(planCurrentPlanBean.getData().getIntro())) {
                            PlanDetailExplainActivity.start(v.getContext(),
                                    planCurrentPlanBean.getData().getTitle(), planCurrentPlanBean.getData().getIntro());
                        }
                    }
                }
        );
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server does the toggle itself, so no new state is sent.
                setUserFavPlan(planId);
            }
        });
        findViewById(R.id.plan_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the plan overview with isShow set to "1".
                Intent intent = new Intent(getContext(), PlanFirstDetailActivity.class);
                intent.putExtra("planId", planId);
                intent.putExtra("isShow", "1");
                startActivity(intent);
            }
        });
        layout_buy_vip = findViewById(R.id.layout_buy_vip);
        tv_buy = findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);
        tv_plan = findViewById(R.id.tv_plan);
        tv_plan.setOnClickListener(this);
    }

    /**
     * Fetches one day of the plan. On code 200 it caches the bean, copies the calendar flag and
     * day number from it, resets App.planDone to "0" so a passed done flag is sent only once, and
     * redraws every view. Any other code leaves the screen as it was.
     */
    public void getPlanCurrentPlan(String planId, String num, String done) {
        AppNetApi.getPlanCurrentPlan(planId, num, done, mSource, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
                ToastUtils.showToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                PlanCurrentPlanBean bean = GsonUtils.jsonToBean(response, PlanCurrentPlanBean.class);

                if (bean.getCode() == 200) {
                    planCurrentPlanBean = bean;
                    //已添加到日历
                    addedCalendar = planCurrentPlanBean.getData().getAddedCalendar();
                    add_calendar.setImageResource(addedCalendar == 0 ? R.drawable.add_calendar_icon :
                            R.drawable.add_calendar_no_icon);
                    //收藏
                    collection.setImageResource(planCurrentPlanBean.getData().getIsFav() == 0 ? R.drawable.collection_icon :
                            R.drawable.collection_yes_icon);
                    // The server may return a different day from the one asked for; for example,
                    // asking for "1" and getting day 4 back makes mNum "4" for later fetches.
                    mNum = "" + planCurrentPlanBean.getData().getNum();
                    App.planDone = "0";
                    //第几天/总天数
                    select_time.setText(planCurrentPlanBean.getData().getNum() + "/" + planCurrentPlanBean.getData().getTotalNum() + "天");
                    //第几天
                    num_tv.setText("Day  " + planCurrentPlanBean.getData().getNum());
                    //标题
                    title_tv.setText(planCurrentPlanBean.getData().getTitle());
                    //时间
                    time_tv.setText("约  " + planCurrentPlanBean.getData().getTime());
                    mPlanNameAdapter.setNewData(planCurrentPlanBean.getData().getItems(), planCurrentPlanBean.getData().getStatus());
                    arrow_iv.setVisibility(TextUtils.isEmpty(planCurrentPlanBean.getData().getIntro()) ? View.GONE : View.VISIBLE);
                    // Users who do not own the plan (isGot 0) see the buy bar.
                    if (planCurrentPlanBean.getIsGot() == 0) {
                        layout_buy_vip.setVisibility(View.VISIBLE);
                    } else {
                        layout_buy_vip.setVisibility(View.GONE);
                    }
                    LogUtils.e("planCurrentPlanBean.getData().getStatus()---------" + planCurrentPlanBean.getData().getStatus());
                    // Both lock views are hidden first and then only the matching status shows
                    // them again, because the same views stay in place across fetches for
                    // different days.
                    lock_ic.setVisibility(View.GONE);
                    lock_tv.setVisibility(View.GONE);
                    /*
                     状态，0可查看但是需购买解锁，1完成，2可做，3不可做
                     */
                    if (planCurrentPlanBean.getData().getStatus() == 0) {
                        start_llyt.setVisibility(View.VISIBLE);
                        lock_ic.setVisibility(View.VISIBLE);
                        start.setTextColor(Color.WHITE);
                        start.setText("解锁");
                        start_llyt.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                    }
                    // At status 1 or 2 the start layout is hidden, and items are opened from the
                    // list instead.
                    if (1 == planCurrentPlanBean.getData().getStatus()) {
                        start_llyt.setVisibility(View.GONE);
                        start.setTextColor(Color.WHITE);
                        start.setText("重做");
                        start_llyt.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                    }
                    if (2 == planCurrentPlanBean.getData().getStatus()) {
                        start_llyt.setVisibility(View.GONE);
                        start.setTextColor(Color.WHITE);
                        start.setText("开始");
                        start_llyt.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                    }
                    // Locked day: the label names the day that must be finished first, for example
                    // doingNum 2 gives "完成Day  2解锁". The listener reads the cached bean when
                    // tapped, not when it is set.
                    if (3 == planCurrentPlanBean.getData().getStatus()) {
                        start_llyt.setVisibility(View.GONE);
                        lock_tv.setVisibility(View.VISIBLE);
                        num_tv.setText("Day  " + planCurrentPlanBean.getData().getNum() + "未解锁");
                        lock_tv.setText("完成Day  " + planCurrentPlanBean.getData().getDoingNum() +
                                "解锁");
                        lock_tv.setOnClickListener(view -> {
                            ToastUtils.showToast("完成Day  " + planCurrentPlanBean.getData().getDoingNum() +
                                    "可解锁以下练习");
                        });

                    }
                }

            }
        });
    }


    //设置为收藏计划(不需要传递更改后的状态)
    public void setUserFavPlan(String id) {
        // The icon follows the isFav value in the response, not a local toggle, and the toast
        // shows the server's message.
        AppNetApi.setUserFavPlan(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                UserFavPlanBean bean = GsonUtils.jsonToBean(response, UserFavPlanBean.class);
                if (bean.getCode() == 200) {
                    toast(bean.getErrormsg());
                    collection.setImageResource(bean.getIsFav() == 0 ? R.drawable.collection_icon :
                            R.drawable.collection_yes_icon);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume shows changes made on screens opened from here, such as a
        // finished item or a purchase, once the user comes back. It also shows the rating dialog
        // when the server reports isFirst 1.
        getPlanCurrentPlan(planId, mNum, App.planDone);
        AppNetApi.checkPlanFirstDay(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                CheckFirstBean bean = GsonUtils.jsonToBean(response, CheckFirstBean.class);
                if (bean.getCode() == 200) {
                    if (bean.getIsFirst() == 1) {
                        new ScoreDialog.Builder(getContext())
                                .show();
                    }
                }

            }
        });
    }

    /**
     * Calendar state from the last successful fetch, where 0 means not added. img holds the "img"
     * intent extra.
     */
    private int    addedCalendar = 0;
    private String img           = "";

    @SingleClick
    @Override
    public void onClick(View view) {

        // Handles back (rl_back or rl_back1), buy (tv_buy) and the membership page (tv_plan).
        final int id = view.getId();
        if (id == R.id.rl_back || id == R.id.rl_back1) {
            finish();
        }
        // Buying needs a cached bean, since the dialog takes its equities, the plan name and the
        // equity id from it. The dialog callback only shows a toast.
        if (id == R.id.tv_buy && planCurrentPlanBean != null) {
            builder = new LianXiPlanBuyDialog.Builder(this, true, this, planCurrentPlanBean.equities, img, planCurrentPlanBean.getData().getName() + "", planCurrentPlanBean.equities.id + "", planId);
            builder.setPOSClickListener(new LianXiPlanBuyDialog.Builder.POSClickListener() {
                @Override
                public void Pos(boolean isConnect, String isBuy) {
                    if (isConnect) {
                        ToastUtils.showToast("购买成功");
                    } else {
                        ToastUtils.showToast("取消支付");
                    }
                }
            });
            builder.show();
        }
        if (id == R.id.tv_plan) {
            // Opens the membership purchase page with vip "5" and vip_source "8".
            startActivity(new Intent(PlanDetailActivity.this, BuyMemberXinLiActivity.class)
                    .putExtra("vip", "5")
                    .putExtra("vip_source", "8"));
        }
    }
}
