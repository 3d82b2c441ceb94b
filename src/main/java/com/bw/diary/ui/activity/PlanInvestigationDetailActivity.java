/*
 * Shows one plan's details, taken from the launching Intent, and lets the user register interest
 * in it once. start packs the six extras, and initView reads them back into the views and sets the
 * submit button's look from the isInterest extra. A tap on that button calls
 * AppNetApi.interestPlan. A 200 reply sets isSubmit, restyles the button and posts UpdateZZEvent
 * on the default EventBus so subscribers elsewhere can react. isSubmit is the only state that
 * stops a second request.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateZZEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PlanInvestigationDetailActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private TextView name;
    private TextView tags;
    private ImageView icon;
    private TextView intro;
    private TextView btn_submit;
    /**
     * True once the plan counts as submitted, either from the isInterest extra or after a 200
     * reply; while it is true, button taps send no request.
     */
    private boolean isSubmit = false;
    private String planId;

    public UserBean userBean;

    public static void start(Context context, String planId, String name, String tags, String icon, String intro, String isInterest) {
        Intent intent = new Intent(context, PlanInvestigationDetailActivity.class);
        intent.putExtra("planId", planId);
        intent.putExtra("name", name);
        intent.putExtra("tags", tags);
        intent.putExtra("icon", icon);
        intent.putExtra("intro", intro);
        intent.putExtra("isInterest", isInterest);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application; without it the call throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.plan_investigation_detail_activity;
    }

    @Override
    protected void initView() {
        planId = getIntent().getStringExtra("planId");
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        name = findViewById(R.id.name);
        name.setText(getIntent().getStringExtra("name"));
        tags = findViewById(R.id.tags);
        tags.setText(getIntent().getStringExtra("tags"));
        icon = findViewById(R.id.icon);
        GlideUtil.loadImg(getContext(), getIntent().getStringExtra("icon"), 1, icon);

        intro = findViewById(R.id.intro);
        intro.setText(getIntent().getStringExtra("intro"));
        btn_submit = findViewById(R.id.btn_submit);

        // Only the exact string "0" means not submitted. "1", any other value and a missing extra
        // (null) all start in the grey submitted state with the grey text colour.
        isSubmit = !"0".equals(getIntent().getStringExtra("isInterest"));
        btn_submit.setBackgroundResource(isSubmit ? R.drawable.bg_radius_3_eeeeee : R.drawable.bg_radius_3_31c5ca);
        btn_submit.setText(isSubmit ? "已提交" : "我需要");
        btn_submit.setTextColor(isSubmit ? 0xff999999 : 0xffffffff);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSubmit) return;
                AppNetApi.interestPlan(planId, new CallBackUtil.CallBackString() {
                    // A failed request changes nothing, so isSubmit stays false and the button can
                    // be tapped again.
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // Any code other than 200 leaves the button active and posts no event.
                        if (successBean.getCode() == 200) {
                            isSubmit = true;
                            btn_submit.setBackgroundResource(R.drawable.bg_radius_3_eeeeee);
                            btn_submit.setText("已提交");
                            btn_submit.setTextColor(0xff999999);
                            EventBus.getDefault().post(new UpdateZZEvent());
                        }
                    }
                });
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
    }

    /**
     * Handles the back area registered in initView; rl_back1 goes through the same finish call.
     */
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
