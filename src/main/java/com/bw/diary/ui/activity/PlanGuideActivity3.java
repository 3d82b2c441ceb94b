/*
 * A tap-through step that forwards to a web page. Tapping the background builds a URL from the
 * key, planId and date extras plus the stored user mobile, token and role. It opens that URL in
 * BrowserActivity and closes this page. The page loads no data of its own.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.UserHelper;

public class PlanGuideActivity3 extends  AppActivity {

    /**
     * key becomes the templateid query value, while planId and date are copied into the query
     * unchanged.
     */
    public static void start(Context context,String key,String planId,String date) {

        Intent intent = new Intent(context, PlanGuideActivity3.class);
        intent.putExtra("key",key);
        intent.putExtra("planId", planId);
        intent.putExtra("date", date);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.plan_guide2_activity;
    }
    @Override
    protected void initData() {

    }
    @SingleClick
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rl_back) {
            finish();
        }

    }


    @Override
    protected void initView() {
        getWindow().getDecorView()
                .setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        findViewById(R.id.bg_rlyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The extras are read from the launching intent at tap time, and the user
                    // values are read from UserHelper at that moment too. mission is fixed at 1.
                    String url="https://diary.example/#/pages/note/edit?templateid="+
                            getIntent().getStringExtra("key")+
                            "&mobile="+ UserHelper.getUserMobile(view.getContext())+
                            "&token="+ UserHelper.getUserToken(view.getContext())+
                            "&role="+ UserHelper.getUserBean(view.getContext()).user.role+
                            "&planid="+getIntent().getStringExtra("planId")+
                            "&date="+getIntent().getStringExtra("date")+
                            "&mission=1";
                BrowserActivity.start(view.getContext(),url, 5, "心灵书写");
                    // Finishing after the browser opens means going back from it returns past this
                    // step.
                    finish();
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }
}
