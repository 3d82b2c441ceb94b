/*
 * Menu screen whose back row closes it and whose four other rows each open another screen with
 * startActivity. None of them asks for a result. Only the training-camp creation screen gets an
 * extra, "edit" set to "1"; the other three start with no extras.
 */
package com.bw.diary.chat;

import android.content.Intent;
import android.view.View;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.ui.activity.XunLianYingCreateActivity;
import com.bw.diary.ui.activity.XunLianYingEditActivity;

public class CreateGroupCounselorActivity extends AppActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.layout_create_group_counselor;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        findViewById(R.id.rl_back).setOnClickListener(view -> {
            finish();
        });

        findViewById(R.id.layout_xilie).setOnClickListener(view -> {
            startActivity(new Intent(view.getContext(), CreatGroupXiLieActivity.class));
        });

        findViewById(R.id.layout_xiaozu).setOnClickListener(view -> {
            startActivity(new Intent(view.getContext(), CreatGroupActivity.class));
        });

        findViewById(R.id.layout_xunlianying_edit).setOnClickListener(view -> {
            startActivity(new Intent(CreateGroupCounselorActivity.this, XunLianYingEditActivity.class));
        });
        findViewById(R.id.layout_create_xunlianying).setOnClickListener(view -> {
            // Unlike the other rows, this launch passes "edit" as the string "1" for the target
            // screen to read.
            startActivity(new Intent(CreateGroupCounselorActivity.this, XunLianYingCreateActivity.class).putExtra("edit","1"));
        });


    }

    @Override
    protected void initData() {

    }
}
