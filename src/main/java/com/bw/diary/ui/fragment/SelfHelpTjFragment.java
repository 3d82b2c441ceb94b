/*
 * Shows recommended plan cards in a two-column grid and opens the matching plan screen for a
 * tapped card. Every onResume runs initData, which looks up the user by the stored mobile number
 * and, on a usable answer, calls getGrowthPlanList. An SxUpdateEvent of type 0 stores its day and
 * tabs and calls getGrowthPlanList directly, skipping the user lookup. Each successful list
 * response builds a new adapter and click listener. A failed request switches to the no-network
 * view, while a response code other than 200 leaves the screen unchanged.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.SxUpdateEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheckPlanFirstBean;
import com.bw.diary.net.okhttputil.bean.RecommendPlanCardListBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.activity.PlanDetailActivity;
import com.bw.diary.ui.activity.PlanFirstDetailActivity;
import com.bw.diary.ui.activity.PlanInvestigationDetailActivity;
import com.bw.diary.ui.adapter.HelpHomeScAdapter;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SelfHelpTjFragment extends AppFragment {
    /**
     * Together with themes, overwritten by each type-0 SxUpdateEvent just before the list is
     * requested again.
     */
    private String day="0";
    private String themes="";

    private RecyclerView recyclerView;

    private HelpHomeScAdapter mHelpHomeScAdapter;
    private TextView down;
    private LinearLayout no_data;

    private LinearLayout no_network;
    /**
     * Last user parsed from a lookup response. It is replaced on every response that contains
     * "result", even when that lookup reports result false.
     */
    UserBean userBean;
    public static SelfHelpTjFragment newInstance(String param1) {
        SelfHelpTjFragment fragment = new SelfHelpTjFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tj_self_help;
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        // Two spans in a vertical grid, so cards sit two per row.
        GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        down = findViewById(R.id.down);
        no_data = findViewById(R.id.no_data);
        no_network=findViewById(R.id.no_network);
        // Paired with the unregister in onDestroy. EventBus rejects registering the same
        // subscriber twice, so this must not run again on an instance that is still registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here means every return to this screen repeats the user lookup and, if that
        // succeeds, rebuilds the grid.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * MAIN delivery runs this handler on the UI thread. Only type 0 triggers a reload; events of
     * any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SxUpdateEvent event) {
        if (event.type == 0) {
            // Prefixing with "" stores the day as text, whatever its type on the event.
            day=""+event.day;
            themes=event.tabs;
            getGrowthPlanList();
        }
    }

    @Override
    protected void initData() {
        // Only path to the user lookup, so each resume starts there before any plan request.
        getUserInfo();
    }
    /**
     * The plan list is requested only when the lookup by mobile number returns result true with a
     * non-null user. Any other outcome leaves the current grid as it is; a failure also shows the
     * no-network view.
     */
    private void getUserInfo() {
        AppNetApi.getUserIdInfo(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {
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
                    // A substring test guards the parse: a body without the text "result" never
                    // reaches Gson, and nothing on screen changes.
                    if (response.contains("result")) {
                        userBean = GsonUtils.jsonToBean(response, UserBean.class);
                        if (userBean != null && userBean.result) {
                            if (userBean.user != null) {
                                getGrowthPlanList();
                            }
                        }
                    }
                }

            }
        });
    }
    /**
     * Fetches the recommended cards and rebuilds the grid. On code 200 the no-network view is
     * hidden and either the grid with the down view or the no-data view is shown. Other codes
     * change nothing, and a failure shows only the no-network view.
     */
    public void getGrowthPlanList() {
        AppNetApi.getRecommendPlanCardList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                RecommendPlanCardListBean planBean = GsonUtils.jsonToBean(response, RecommendPlanCardListBean.class);
                if (planBean.getCode() == 200) {
                    no_network.setVisibility(View.GONE);
                    if (planBean.getData() != null && planBean.getData().size() > 0) {
                        //有数据
                        recyclerView.setVisibility(View.VISIBLE);
                        no_data.setVisibility(View.GONE);
                        down.setVisibility(View.VISIBLE);
                        // Replacing the adapter makes the RecyclerView discard its current items
                        // and bind the new list from the top. The click listener has to be set
                        // again because it belongs to this new adapter instance.
                        mHelpHomeScAdapter = new HelpHomeScAdapter(planBean.getData(), getContext());
                        recyclerView.setAdapter(mHelpHomeScAdapter);
                        mHelpHomeScAdapter.setPOSClickListener(new HelpHomeScAdapter.POSClickListener() {
                            @Override
                            public void Pos(String planId, RecommendPlanCardListBean.DataDTO dataDTO) {
                                // Active cards (isActive 1) need a server check before opening;
                                // every other value goes straight to the investigation screen with
                                // the card's details.
                                if(dataDTO.getIsActive()==1){
                                    // A failed check, a body without "result" or a code other than
                                    // 200 opens nothing, so in those cases the tap has no visible
                                    // effect.
                                    AppNetApi.checkPlanFirst(dataDTO.getId() + "", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }
                                        @Override
                                        public void onResponse(String response) {
                                            Timber.i("onResponse2" + response.toString());
                                            if(!TextUtils.isEmpty(response)){
                                                if (response.contains("result")) {
                                                    CheckPlanFirstBean bean =GsonUtils.jsonToBean(response,CheckPlanFirstBean.class);
                                                    if(bean.getCode()==200){
                                                        // isFirst 1 opens the first-time screen with only
                                                        // the plan id. Any other value opens the regular
                                                        // detail screen with an empty num and source "0".
                                                        if(bean.getIsFirst()==1){
                                                            Intent intent = new Intent(getContext(), PlanFirstDetailActivity.class);
                                                            intent.putExtra("planId", dataDTO.getId() + "");
                                                            startActivity(intent);
                                                        }else{
                                                            Intent intent = new Intent(getContext(), PlanDetailActivity.class);
                                                            intent.putExtra("planId", dataDTO.getId() + "");
                                                            intent.putExtra("num", "");
                                                            intent.putExtra("source", "0");
                                                            startActivity(intent);
                                                        }

                                                    }

                                                }
                                                }
                                        }
                                    });
                                }else{
                                    // Joins the tags with "、" and later drops the trailing
                                    // separator: ["a", "b"] builds "a、b、" and is sent as "a、b".
                                    // Null or empty tags give an empty string.
                                    String tagStr = "";
                                    if (dataDTO.getTags() != null && dataDTO.getTags().size() > 0) {
                                        for (String str : dataDTO.getTags()) {
                                            tagStr = tagStr + str + "、";
                                        }
                                    }
                                    Intent intent = new Intent(getContext(), PlanInvestigationDetailActivity.class);
                                    intent.putExtra("planId", dataDTO.getId() + "");
                                    // Appending "" turns a null field into the text "null", so
                                    // each of these extras is a non-null string.
                                    intent.putExtra("name", dataDTO.getName() + "");
                                    intent.putExtra("tags", (TextUtils.isEmpty(tagStr) ? ("") : (tagStr.substring(0, tagStr.length() - 1))));
                                    intent.putExtra("icon", dataDTO.getBgImage() + "");
                                    intent.putExtra("intro", dataDTO.getIntro() + "");
                                    intent.putExtra("isInterest", dataDTO.getIsInterest() + "");
                                    startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // A 200 response with null or empty data hides the grid and the down view
                        // and shows the no-data view.
                        recyclerView.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        down.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

}
