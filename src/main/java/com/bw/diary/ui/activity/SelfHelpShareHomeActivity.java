/*
 * Shows a list of growth plans for the user to pick one and share it into a conversation, with a
 * bottom bar that switches to the other home screens. initView wires the bar and the buttons and
 * registers with EventBus. initData, the square tab and each UpdateZZEvent reload the list through
 * getGrowthPlanList. Tapping a plan stores its id in the static App.mSelectShareId and reloads the
 * list. The share button then sends that id as an "assistantPlan" custom message to the
 * conversation id taken from the "user_to" extra, and the screen closes when the reply has code
 * 200.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateZZEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GrowthPlanNewListBean;
import com.bw.diary.ui.adapter.HelpShareHomeAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SelfHelpShareHomeActivity extends AppActivity {
    private HelpShareHomeAdapter mHelpShareHomeAdapter;
    private RecyclerView recyclerView;
    private String conversationId;

    public static void start(Context context) {
        Intent intent = new Intent(context, SelfHelpShareHomeActivity.class);
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK. An Activity context can launch into its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    @Override
    public void finish() {
        super.finish();
        // Turns off the exit animation, as initView turns off the enter one, so switching between
        // the bottom-bar screens looks instant.
        overridePendingTransition(0, 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.self_help_share_home_activity;
    }

    @Override
    protected void initView() {
        overridePendingTransition(0, 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // start() puts no extras on its intent, so this is null when the screen is opened through
        // it.
        conversationId = getIntent().getStringExtra("user_to");
        recyclerView = findViewById(R.id.recyclerView);
        findViewById(R.id.rb_czjh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tab follows the same rule. If ActivityManager still tracks an instance,
                // REORDER_TO_FRONT brings that instance forward instead of stacking a duplicate.
                // Otherwise the target is launched fresh through its start method.
                HelpHomeActivity helpHomeActivity = ActivityManager.getInstance().getActivity(HelpHomeActivity.class);
                if (helpHomeActivity == null) {
                    HelpHomeActivity.start(v.getContext());
                } else {
                    Intent intent = new Intent(v.getContext(), HelpHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.rb_interaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity homeActivity = ActivityManager.getInstance().getActivity(HomeActivity.class);
                if (homeActivity == null) {
                    HomeActivity.start(v.getContext());
                } else {
                    Intent intent = new Intent(v.getContext(), HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            }
        });
        findViewById(R.id.rb_square).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The square tab is this screen itself, so tapping it only refetches the plan
                // list.
                initData();
            }
        });
        findViewById(R.id.rb_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfHelpHomeActivity context = ActivityManager.getInstance().getActivity(SelfHelpHomeActivity.class);
                if (context != null) {
                    Intent intent = new Intent(v.getContext(), SelfHelpHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    SelfHelpHomeActivity.start(v.getContext());
                }
            }
        });
        findViewById(R.id.rb_me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PersonalHomeActivity context = ActivityManager.getInstance().getActivity(PersonalHomeActivity.class);
                if (context != null) {
                    Intent intent = new Intent(v.getContext(), PersonalHomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                } else {
                    // Only a fresh launch passes the user's mobile from UserHelper. The reorder
                    // branch above reuses the existing screen and passes nothing.
                    PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(v.getContext()));

                }
            }
        });
        findViewById(R.id.share_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // App.mSelectShareId is static and is set only by the plan click in
                // getGrowthPlanList. A choice made earlier in the process therefore still counts
                // here.
                if (TextUtils.isEmpty(App.mSelectShareId)) {
                    ToastUtils.showToast("请选择分享内容");
                } else {
                    // assistantPlan 助手分享
                    AppNetApi.sendCustomMessage("assistantPlan", App.mSelectShareId, conversationId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            e.getMessage();
                            // The user sees only this toast; the exception's message is not shown
                            // or logged.
                            ToastUtils.showToast("分享失败，请重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                            // The screen closes only on code 200. Other codes leave it open with
                            // no message; a failed request shows a toast.
                            if (bean.getCode() == 200) {
                                finish();
                            }

                        }
                    });
                }
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registration is paired with unregister in onDestroy. Both are needed so that events stop
        // reaching a destroyed screen.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateZZEvent message) {
        getGrowthPlanList();
    }

    @Override
    protected void initData() {
        getGrowthPlanList();
    }

    /**
     * 获取成长计划列表（前两项不展示）
     */
    public void getGrowthPlanList() {
        // Each call sends a new request. If two responses overlap, each one replaces the adapter,
        // so the list from the response that arrives last is the one shown.
        AppNetApi.getGrowthPlanList(new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("获取列表失败");
            }

            @Override
            public void onResponse(String response) {

                Timber.i("onResponse2"+response.toString());
                GrowthPlanNewListBean bean = GsonUtils.jsonToBean(response, GrowthPlanNewListBean.class);
                // Non-200 codes keep the current list and show no message. Only a failed request
                // shows a toast.
                if (bean.getCode() == 200) {
                    // The first two plans are not shown; with fewer than two entries the list is
                    // empty. For example, five plans give items 2 to 4. Each response builds a
                    // new adapter.
                    mHelpShareHomeAdapter = new HelpShareHomeAdapter(bean.getData().subList(Math.min(2, bean.getData().size()), bean.getData().size()), getContext());
                    recyclerView.setAdapter(mHelpShareHomeAdapter);
                    mHelpShareHomeAdapter.setPOSClickListener(new HelpShareHomeAdapter.POSClickListener() {
                        @Override
                        public void Pos(String planId, GrowthPlanNewListBean.DataDTO.ItemsDTO dto) {
                            // 选择要分享的计划
                            App.mSelectShareId = planId;
                            // After each selection the whole list is fetched and rebuilt, rather
                            // than just the tapped row being updated.
                            getGrowthPlanList();
                        }
                    });
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so that no UpdateZZEvent reaches this screen once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        // Every view is wired in initView with its own listener, so this switch has no cases and
        // does nothing.
        switch (view.getId()) {
            default:
                break;
        }
    }

}
