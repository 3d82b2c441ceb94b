/*
 * Shows a text fetched for the id extra and acts as a tap-through step. Tapping the background
 * opens InnerChildPrepareActivity with the same id and userPlanId and closes this page. initView
 * wires the taps, and initData loads the text into the data view.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.GetMeditaionTextBean;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class PlanGuideActivity1 extends  AppActivity {
    private TextView data;

    /**
     * Both values are only passed on to the next screen; id is also the key for the text request.
     */
    public static void start(Context context,String id,String userPlanId) {

        Intent intent = new Intent(context, PlanGuideActivity1.class);
intent.putExtra("id",id);
intent.putExtra("userPlanId", userPlanId);
        if (!(context instanceof Activity)) {    // 如果不是 Activity 代码中会报错
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.plan_guide1_activity;
    }



    @Override
    protected void initView() {
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        findViewById(R.id.bg_rlyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               InnerChildPrepareActivity.start(view.getContext(),getIntent().getStringExtra("id"),
                       getIntent().getStringExtra("userPlanId"));
                // Finishing here keeps this page off the back stack, so going back from the next
                // screen skips it.
                finish();

            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        data=findViewById( R.id.data);

    }

    @Override
    protected void initData() {
        // A failure or a non-200 code leaves the data view showing whatever the layout shows, and
        // nothing is reported to the user.
        AppNetApi.getMeditaionText(getIntent().getStringExtra("id"), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                GetMeditaionTextBean getMeditaionTextBean = GsonUtils.jsonToBean(response, GetMeditaionTextBean.class);
                if(getMeditaionTextBean.getCode()==200){
                  data.setText(getMeditaionTextBean.getData());
                }
            }
        });
    }
    @SingleClick
    @Override
    public void onClick(View v) {

        // rl_back also gets its own listener in initView, which finishes the page.
        if (v.getId() == R.id.rl_back) {
            finish();
        }

    }




}
