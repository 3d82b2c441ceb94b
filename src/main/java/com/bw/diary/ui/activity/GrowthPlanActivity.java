/*
 * Lists growth plans and lets a student add one of them. initData starts two independent requests.
 * The plan list fills GrowthPlanAdapter, and the user lookup by stored mobile number sets
 * userBean. Plan taps are ignored until userBean has a user. A userType other than "2" gets a
 * VipDownOrderDialog, whose callback reruns initData. A "2" user sends the plan to addGrowthPlan,
 * and any reply then posts a MyCalendarEvent through EventBus and closes the screen.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.MyCalendarEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GrowthPlanListBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.adapter.GrowthPlanAdapter;
import com.bw.diary.ui.dialog.VipDownOrderDialog;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class GrowthPlanActivity extends AppActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, GrowthPlanActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private RelativeLayout mRlBack;

    private AppCompatTextView tv_title;

    private RecyclerView recyclerView;

    private GrowthPlanAdapter mGrowthPlanAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.growth_plan_activity;
    }

    @Override
    protected void initView() {
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        tv_title = (AppCompatTextView) findViewById(R.id.tv_title);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mGrowthPlanAdapter = new GrowthPlanAdapter();
        recyclerView.setAdapter(mGrowthPlanAdapter);

        // This receives the tapped plan from the adapter. For students the request sends the plan
        // id as a string, and it sends the group id only when hasGroup is nonzero, otherwise an
        // empty string.
        mGrowthPlanAdapter.setPOSClickListener(new GrowthPlanAdapter.POSClickListener() {
            @Override
            public void Pos(GrowthPlanListBean.DataBean dataBean) {
                // 用户信息尚未加载
                if (userBean == null || userBean.user == null) {
                    // Taps that arrive before getUserInfo replies, or after a lookup that gave no
                    // user, are dropped silently.
                    return;
                }
                // Writing "2".equals(...) means a null userType does not throw and is treated as a
                // non-student.
                if (!"2".equals(userBean.user.userType)) {//不为学员
                    VipDownOrderDialog.Builder builder = new VipDownOrderDialog.Builder(getContext());
                    builder.setPOSClickListener(new VipDownOrderDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(boolean sucess) {
                            // The success flag is ignored. Reloading both the list and the user
                            // info lets a user whose type has changed add plans without leaving
                            // the screen.
                            initData();
                        }
                    });
                    builder.show();
                } else {//成为学员后方可添加成长计划
                    //添加成长计划
                    AppNetApi.addGrowthPlan(dataBean.getId() + "", dataBean.getHasGroup() != 0 ? dataBean.getGroupId() : "",
                            new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    // On failure only the dialog is hidden. The screen stays open
                                    // and no event is posted.
                                    hideDialog();
                                }

                                @Override
                                public void onResponse(String response) {
                                    hideDialog();
                                    Timber.i("onResponse2" + response.toString());
                                    // The event is posted for any reply, without reading the body,
                                    // and before finish. Subscribers to MyCalendarEvent are
                                    // therefore notified even if the body reports an error.
                                    EventBus.getDefault().post(new MyCalendarEvent());
                                    finish();
                                }
                            }
                    );
                }
            }
        });

        findViewById(R.id.tv_all_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    protected void initData() {
        // The two requests are not ordered, so the list can show before userBean is set.
        getGrowthPlanList();
        getUserInfo();
    }

    private void getUserInfo() {
        // 手机号是否已经注册
        showDialog("");
        // Both this request and getGrowthPlanList call hideDialog, so the dialog closes at
        // whichever reply comes first.
        AppNetApi.getUserIdInfo(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                // A body without "result" is skipped before parsing. userBean keeps its earlier
                // value in that case, which is null on the first load.
                if (TextUtils.isEmpty(response) || !response.contains("result"))
                    return;
                // userBean is stored even when result is false or user is null. In those cases the
                // tap handler's user check still blocks adding plans.
                userBean = GsonUtils.jsonToBean(response, UserBean.class);
                if (userBean != null) {
                    if (userBean.result) {
                        if (userBean.user != null) { // 该用户已经注册
                        } else { // 该用户未注册
                        }
                    } else { // 请求失败
                    }
                } else {
                }
            }
        });
    }

    /**
     * Written only by getUserInfo and read by the plan tap handler.
     */
    public UserBean userBean;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 成长计划列表
     */
    public void getGrowthPlanList() {
        // The filter argument is empty, and the reply replaces all adapter data.
        AppNetApi.getGrowthPlanList("", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());

                GrowthPlanListBean bean = GsonUtils.jsonToBean(response, GrowthPlanListBean.class);
                // The null check covers a body that GsonUtils could not turn into a bean. A code
                // other than 200 keeps the current list.
                if (bean != null && bean.getCode() == 200) {
                    mGrowthPlanAdapter.setNewData(bean.getData());
                }

            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
