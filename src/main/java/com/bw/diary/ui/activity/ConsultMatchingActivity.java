/*
 * Intro screen of the consultation matching flow, with no data to load: its back button closes it,
 * and go_select_problem opens ConsultMatchingSetTabActivity to pick a problem.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;

public class ConsultMatchingActivity extends AppActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, which Android needs to
     * start an activity from one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ConsultMatchingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consult_matching_activity;
    }

    @Override
    protected void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.go_select_problem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This screen stays on the stack, so back from the next step returns here.
                ConsultMatchingSetTabActivity.start(view.getContext());

            }
        });

    }

    @Override
    protected void initData() {
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
