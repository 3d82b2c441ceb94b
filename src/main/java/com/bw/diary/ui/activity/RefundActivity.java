/*
 * Static refund information screen. It sets the status-bar style, wires the back button and loads
 * one remote image into the question icon through GlideUtil. No data is requested, so initData is
 * empty.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.utils.GlideUtil;

public class RefundActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private ImageView img_order_question;
    public static void start(Context context) {
        Intent intent = new Intent(context, RefundActivity.class);
        // 如果不是在 Activity 类的对象中startActivity则需要加入一个Flag
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.refund_activity;
    }

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        img_order_question = findViewById(R.id.img_order_question);
        // The image address is fixed in code rather than taken from the Intent, and it is loaded
        // again each time initView runs.
        GlideUtil.setImage(this,img_order_question,"https://app.example/media/png/yiwen.png");

    }

    @Override
    protected void initData() {

    }
    @SingleClick
    @Override
    public void onClick(View v) {
        // The back button closes the screen.
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
