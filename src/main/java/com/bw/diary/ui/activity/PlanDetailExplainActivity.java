/*
 * Shows a plan's title together with its HTML intro; PlanDetailActivity opens it through start,
 * passing both values as intent extras, and the back button closes it.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;

/**
 * @Description: 心灵练习--计划详情说明
 */
public class PlanDetailExplainActivity extends AppActivity {

    private TextView name;
    private TextView content;

    /**
     * The new-task flag is added only when the context is not an Activity.
     */
    public static void start(Context context, String name, String intro) {
        Intent intent = new Intent(context, PlanDetailExplainActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("intro", intro);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plan_detail_explain_activity;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        name = findViewById(R.id.name);
        content = findViewById(R.id.content);
        name.setText(getIntent().getStringExtra("name"));
        // A non-empty intro is parsed as HTML, and a missing or empty one leaves the text blank.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("intro"))) {
            content.setText(Html.fromHtml(getIntent().getStringExtra("intro")));
        } else {
            content.setText("");
        }
        // Back gets its own listener here, so it closes the screen even without the activity-wide
        // onClick.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        // Only rl_back is handled, and it finishes the activity.
        final int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }
}
