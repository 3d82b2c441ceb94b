/*
 * Shows the review screen for a plan and loads its data once from AppNetApi.getPlanReview, using
 * the planId and num extras passed by start. initView sets up the views and a vertical list for
 * the skills adapter. initData sends the request, and a 200 reply fills the texts, the skills list
 * and the recommended-plan button. Closing through bg_rlyt also updates the shared App fields
 * isActJoin and planDone and can finish PlanDetailActivity, so other screens can read those values
 * afterwards.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.PlanReviewBean;
import com.bw.diary.ui.adapter.MyPsychologySkillAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class PlanResultActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private TextView name;
    private TextView tags;
    private ImageView icon;
    private TextView partnerNum, name_tv, time, type;
    private String planId;
    private RecyclerView psychological_skills_rv;

    private MyPsychologySkillAdapter mMyPsychologySkillAdapter;
    /**
     * num travels as an extra and is read again only when getGrowthPlanList builds the request.
     */
    public static void start(Context context, String planId, String num) {
        Intent intent = new Intent(context, PlanResultActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("num", num);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.plan_result_activity;
    }

    @Override
    protected void initView() {
        planId = getIntent().getStringExtra("planId");
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        name = findViewById(R.id.name);
        tags = findViewById(R.id.tags);
        icon = findViewById(R.id.icon);
        time = findViewById(R.id.time);
        type = findViewById(R.id.type);
        partnerNum = findViewById(R.id.partnerNum);
        name_tv = findViewById(R.id.name_tv);
        psychological_skills_rv = findViewById(R.id.psychological_skills_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        psychological_skills_rv.setLayoutManager(linearLayoutManager);
        mMyPsychologySkillAdapter = new MyPsychologySkillAdapter();
        psychological_skills_rv.setAdapter(mMyPsychologySkillAdapter);

        findViewById(R.id.bg_rlyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When App.isActJoin is set, the flag is cleared and PlanDetailActivity is
                // finished through ActivityManager before this screen closes. planDone is set to
                // "1" on every close through this area, but not on a close through rl_back.
                if (App.isActJoin){
                    App.isActJoin=false;
                    ActivityManager.getInstance().finishActivity(PlanDetailActivity.class);
                }
                App.planDone="1";
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getGrowthPlanList();
    }

    /**
     * Both callbacks call hideDialog, so a loading dialog closes whether the request fails or
     * succeeds. On failure nothing else changes and the views keep their layout contents.
     */
    public void getGrowthPlanList() {
        AppNetApi.getPlanReview(planId, getIntent().getStringExtra("num"), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                PlanReviewBean planReviewBean = GsonUtils.jsonToBean(response, PlanReviewBean.class);
                if (planReviewBean.getCode() == 200) {
                    // The name comes from App.planName, not from the reply, so it shows whatever
                    // plan name was stored there earlier.
                    name.setText(App.planName);
                    tags.setText(planReviewBean.getData().getTitle());
                    time.setText(planReviewBean.getData().getTime());
                    type.setText(planReviewBean.getData().getType());
                    // A null or empty skills list is not passed on, so the adapter keeps whatever
                    // data it already has.
                    if (planReviewBean.getData().getSkills() != null && planReviewBean.getData().getSkills().size() > 0) {
                        mMyPsychologySkillAdapter.setNewData(planReviewBean.getData().getSkills());
                    }
                    // Concatenating turns the count into a String, so the String overload of
                    // setText is the one used.
                    partnerNum.setText(planReviewBean.getData().getPartnerNum() + "");
                    name_tv.setText(planReviewBean.getData().getRecommendPlan().getName());
                    // The recommended-plan button gets its listener only after a 200 reply, so
                    // until then this code gives it no click action. It opens PlanDetailActivity
                    // for the recommended plan's id with the fixed arguments "1" and "0".
                    findViewById(R.id.go_plan).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PlanDetailActivity.start(v.getContext(), planReviewBean.getData().getRecommendPlan().getId() + "", "1", "0");

                        }
                    });

                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.rl_back1:
                finish();
                break;
        }
    }
}
