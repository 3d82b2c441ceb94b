/*
 * Shows the second list of growth plans, requested with the fixed value "1", and opens a detail
 * screen for a tapped plan. A lookup of the user by the stored mobile number runs on every resume
 * and, when it returns a user, leads to the list request, whose callback uses the stored userBean
 * to set the adapter type. Filter events of type 2 set the day and themes fields and rerun the
 * same chain. The list callback swaps between the list, the no-data view and the no-network view,
 * and a tap either opens the investigation screen directly or asks the server which of two plan
 * screens to open.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.SxUpdateEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheckPlanFirstBean;
import com.bw.diary.net.okhttputil.bean.GrowthPlanNewListBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.activity.PlanDetailActivity;
import com.bw.diary.ui.activity.PlanFirstDetailActivity;
import com.bw.diary.ui.activity.PlanInvestigationDetailActivity;
import com.bw.diary.ui.adapter.HelpHomeAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SelfHelpHomeCollectionFragment extends AppFragment {

    private TextView down;
    private RecyclerView recyclerView;
    private HelpHomeAdapter mHelpHomeAdapter;
    private LinearLayout no_data, no_network;
    /**
     * Day filter for the list request; "0" until a type 2 event sets it from event.day.
     */
    private String day = "0";
    /**
     * Filled by the user lookup; the list callback dereferences userBean.user, and here the list
     * is only requested after a lookup that reported success with a user.
     */
    UserBean userBean;
    /**
     * Themes filter for the list request; empty until a type 2 event supplies event.tabs.
     */
    private String themes = "";

    /**
     * Returns a new fragment whose arguments bundle holds nothing.
     */
    public static SelfHelpHomeCollectionFragment newInstance(String param1) {
        SelfHelpHomeCollectionFragment fragment = new SelfHelpHomeCollectionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Looks up the placeholder views and a vertical list; the EventBus register here matches the
     * unregister in onDestroy, so filter events are received from view setup until destruction.
     */
    @Override
    protected void initView() {
        down = findViewById(R.id.down);

        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        EventBus.getDefault().register(this);
    }

    /**
     * Each resume reruns the lookup chain, so the list reflects changes made on a detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only type 2 events change the filters here, so events of other
     * types leave this list alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SxUpdateEvent event) {
        /*
            筛选条件确定后,直接调用这个方法,就可以重新获取最新的数据
         */
        if (event.type == 2) {
            day = "" + event.day;
            themes = event.tabs;
            // Skips the user lookup when userBean is already loaded; otherwise the lookup runs
            // first so the list response can set the adapter type.
            if (userBean != null && userBean.result && userBean.user != null) {
                getGrowthPlanList();
            } else {
                getUserInfo();
            }
        }
    }

    @Override
    protected void initData() {
        // Starts the chain with the user lookup; the list request is issued from its callback.
        getUserInfo();
    }

    private void getUserInfo() {
        AppNetApi.getUserIdInfo(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {
            // On failure the list is not requested and the network placeholder is shown.
            @Override
            public void onFailure(Call call, Exception e) {
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response)) {
                    // Responses that are empty or lack "result" are ignored, leaving the current
                    // views and userBean unchanged.
                    if (response.contains("result")) {
                        userBean = GsonUtils.jsonToBean(response, UserBean.class);
                        // Continues to the list only when the flag reports success and a user is
                        // present; a failed lookup stops here silently.
                        if (userBean != null && userBean.result && userBean.user != null) {
                            getGrowthPlanList();
                        }
                    }
                }
            }
        });
    }

    public void getGrowthPlanList() {
        // The fixed first argument "1" selects this list, while the all-plans fragment sends "0";
        // day and themes apply the current filters.
        AppNetApi.getGrowthPlanListNew("1", day, themes, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                // The no-network view is hidden as soon as any response arrives, before the code
                // is checked.
                no_network.setVisibility(View.GONE);
                Timber.i("onResponse2" + response.toString());
                GrowthPlanNewListBean sxPlanListBean = GsonUtils.jsonToBean(response, GrowthPlanNewListBean.class);
                // Only code 200 updates the list or no-data views; any other code keeps the
                // previous state.
                if (sxPlanListBean.getCode() == 200) {
                    if (sxPlanListBean.getData() != null && sxPlanListBean.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        down.setVisibility(View.VISIBLE);

                        // Each successful load replaces the adapter with a new one, so list state
                        // such as position is not kept across reloads.
                        mHelpHomeAdapter = new HelpHomeAdapter(sxPlanListBean.getData(), getContext());
                        recyclerView.setAdapter(mHelpHomeAdapter);
                        // Needs userBean.user from the earlier lookup to set the adapter type.
                        mHelpHomeAdapter.setType(userBean.user.userType);
                        mHelpHomeAdapter.setPOSClickListener(new HelpHomeAdapter.POSClickListener() {
                            @Override
                            public void Pos(String item, GrowthPlanNewListBean.DataDTO.ItemsDTO dataBean) {
                                // isActive 1 asks the server before opening a screen; any other
                                // value opens the investigation screen at once.
                                if (dataBean.getIsActive() == 1) {
                                    AppNetApi.checkPlanFirst("" + dataBean.getId(), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            Timber.i("onResponse2" + response.toString());
                                            if (!TextUtils.isEmpty(response)) {
                                                if (response.contains("result")) {
                                                    CheckPlanFirstBean checkPlanFirstBean = GsonUtils.jsonToBean(response, CheckPlanFirstBean.class);
                                                    if (checkPlanFirstBean.getCode() == 200) {
                                                        // isFirst 1 leads to PlanFirstDetailActivity with
                                                        // the plan id alone; otherwise PlanDetailActivity
                                                        // also gets an empty num and source "0".
                                                        if (checkPlanFirstBean.getIsFirst() == 1) {
                                                            Intent intent = new Intent(getContext(), PlanFirstDetailActivity.class);
                                                            intent.putExtra("planId", "" + dataBean.getId());
                                                            startActivity(intent);
                                                        } else {
                                                            Intent intent = new Intent(getContext(), PlanDetailActivity.class);
                                                            intent.putExtra("planId", "" + dataBean.getId());
                                                            intent.putExtra("num", "");
                                                            intent.putExtra("source", "0");
                                                            startActivity(intent);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // Builds the tag text with "、" after every tag: tags x, y, z
                                    // give "x、y、z、", and the substring below drops the final
                                    // separator to give "x、y、z".
                                    String ss = "";
                                    if (dataBean.getTags() != null && dataBean.getTags().size() > 0) {
                                        for (String s : dataBean.getTags()) {
                                            ss += s + "、";
                                        }
                                    }
                                    Intent intent = new Intent(getContext(), PlanInvestigationDetailActivity.class);
                                    intent.putExtra("planId", "" + dataBean.getId());
                                    intent.putExtra("name", "" + dataBean.getName());
                                    // An empty join stays empty, so substring is only called when
                                    // there is at least the one trailing separator to remove.
                                    intent.putExtra("tags", TextUtils.isEmpty(ss) ? "" : ss.substring(0, ss.length() - 1));
                                    intent.putExtra("icon", "" + dataBean.getBgImage());
                                    intent.putExtra("intro", "" + dataBean.getIntro());
                                    intent.putExtra("isInterest", "" + dataBean.getIsInterest());
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // An empty plan list under code 200 shows the no-data view and hides both
                        // the list and the down view.
                        recyclerView.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        down.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Uses its own layout, which must hold every view id looked up in initView.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_self_help;
    }
}
