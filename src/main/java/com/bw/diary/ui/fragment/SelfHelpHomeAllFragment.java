/*
 * Loads a list of growth plans for the signed-in user and routes a tap on a plan to one of three
 * detail screens. Each resume first fetches the user by the stored mobile number, and only when
 * that answer carries a user does it request the plan list, so userBean is set before the adapter
 * is given the user type. Filter events of type 1 replace the day and themes fields and run the
 * same chain, reusing a user already loaded. The list callback fills a new HelpHomeAdapter and
 * switches between the list, a no-data view and a no-network view; a tap on an active plan makes
 * one more request to choose between two detail screens.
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

public class SelfHelpHomeAllFragment extends AppFragment {

    private RecyclerView recyclerView;
    private TextView down;
    private HelpHomeAdapter mHelpHomeAdapter;
    /**
     * Day filter sent with every list request; it starts as "0" and is replaced by the event's day
     * turned into a string.
     */
    private String day="0";
    private LinearLayout no_data, no_network;
    /**
     * Set from the user lookup response; the list callback reads userBean.user.userType, and in
     * this class the list is only requested once this holds a user.
     */
    UserBean userBean;
    /**
     * Themes filter sent with the list request; it stays empty until a type 1 event supplies
     * event.tabs.
     */
    private String themes="";

    /**
     * Builds the fragment with an empty arguments bundle.
     */
    public static SelfHelpHomeAllFragment newInstance(String param1) {
        SelfHelpHomeAllFragment fragment = new SelfHelpHomeAllFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Binds the views and sets a vertical list; the EventBus registration here is paired with the
     * unregister in onDestroy, so filter events reach the fragment from view setup until it is
     * destroyed.
     */
    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        down = findViewById(R.id.down);

        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads on every resume, so coming back from a detail screen refetches the user and then the
     * list with the current filters.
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
     * Runs on the main thread; events whose type is not 1 are ignored and leave the filters
     * untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SxUpdateEvent event) {
        /*
            筛选条件确定后,直接调用这个方法,就可以重新获取最新的数据
         */
        if(event.type==1) {
            day = "" + event.day;
            themes = event.tabs;
            // Looks the user up first when it is not loaded yet, since the list response sets
            // the adapter type from it.
            if (userBean != null && userBean.user != null) {
                getGrowthPlanList();
            } else {
                getUserInfo();
            }
        }
    }

    /**
     * Always starts with the user lookup; the list request follows from that callback.
     */
    @Override
    protected void initData() {
        getUserInfo();
    }

    private void getUserInfo(){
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
                // A response that is empty or has no "result" text is dropped without touching the
                // views, so whatever was on screen stays.
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")) {
                        userBean = GsonUtils.jsonToBean(response, UserBean.class);
                        // The list is requested only when the lookup reports success and includes
                        // a user; otherwise nothing further happens.
                        if (userBean != null && userBean.result && userBean.user != null) {
                            getGrowthPlanList();
                        }
                    }
                }
            }
        });
    }

    public void getGrowthPlanList(){
        // The fixed first argument "0" sets this list apart from the collection fragment, which
        // sends "1"; day and themes carry the current filters.
        AppNetApi.getGrowthPlanListNew("0", day, themes, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                // Any response hides the no-network view before parsing, even one whose code is
                // not 200.
                no_network.setVisibility(View.GONE);
                Timber.i("onResponse2" + response.toString());
                GrowthPlanNewListBean sxPlanListBean = GsonUtils.jsonToBean(response, GrowthPlanNewListBean.class);
                // A code other than 200 leaves the list and no-data views as they were.
                if (sxPlanListBean.getCode() == 200) {
                    if (sxPlanListBean.getData() != null && sxPlanListBean.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        down.setVisibility(View.VISIBLE);
                        // A new adapter is built on each load rather than refreshing the old one,
                        // and its type comes from the user loaded earlier.
                        mHelpHomeAdapter = new HelpHomeAdapter(sxPlanListBean.getData(), getContext());
                        recyclerView.setAdapter(mHelpHomeAdapter);
                        mHelpHomeAdapter.setType(userBean.user.userType);
                        mHelpHomeAdapter.setPOSClickListener(new HelpHomeAdapter.POSClickListener() {
                            @Override
                            public void Pos(String item, GrowthPlanNewListBean.DataDTO.ItemsDTO dataBean) {
                                // Active plans need one more request to choose the screen;
                                // inactive plans open the investigation screen straight away with
                                // the data already in the item.
                                if (dataBean.getIsActive() == 1) {
                                    AppNetApi.checkPlanFirst("" + dataBean.getId(), new CallBackUtil.CallBackString() {
                                        // A failed check does nothing, so the tap has no visible
                                        // effect.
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
                                                        // isFirst 1 opens PlanFirstDetailActivity with only
                                                        // the plan id; any other value opens
                                                        // PlanDetailActivity with an empty num and source
                                                        // "0".
                                                        if(checkPlanFirstBean.getIsFirst()==1) {
                                                            Intent intent = new Intent(getContext(), PlanFirstDetailActivity.class);
                                                            intent.putExtra("planId", "" + dataBean.getId());
                                                            startActivity(intent);
                                                        }else{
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
                                    // Adds "、" after each tag, then the last separator is cut off:
                                    // tags a and b build "a、b、" and become "a、b"; no tags give an
                                    // empty string.
                                    String ss = "";
                                    if (dataBean.getTags() != null && dataBean.getTags().size() > 0) {
                                        for (String s : dataBean.getTags()) {
                                            ss += s + "、";
                                        }
                                    }
                                    // Every extra is turned into a string by concatenation with
                                    // "", so the receiving screen reads ids and flags as text.
                                    Intent intent = new Intent(getContext(), PlanInvestigationDetailActivity.class);
                                    intent.putExtra("planId", "" + dataBean.getId());
                                    intent.putExtra("name", "" + dataBean.getName());
                                    intent.putExtra("tags", TextUtils.isEmpty(ss) ? "" : ss.substring(0, ss.length() - 1));
                                    intent.putExtra("icon", "" + dataBean.getBgImage());
                                    intent.putExtra("intro", "" + dataBean.getIntro());
                                    intent.putExtra("isInterest", "" + dataBean.getIsInterest());
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // A 200 response with no plans hides the list and shows the no-data view.
                        recyclerView.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        down.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Supplies the layout whose list, down view and placeholder views initView looks up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_self_help;
    }
}
