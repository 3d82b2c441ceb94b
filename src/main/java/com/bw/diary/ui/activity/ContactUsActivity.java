/*
 * Shows a contact page made of one image, loaded by GlideUtil from a fixed URL, and a back button
 * that closes it; start opens the page from any Context.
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

public class ContactUsActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private ImageView img_service;

    public static void start(Context context) {
        Intent intent = new Intent(context, ContactUsActivity.class);

        // Starting an activity from a Context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK; an Activity context does not need it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.contact_us_activity;
    }

    @Override
    protected void initView() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);




        img_service=findViewById(R.id.img_service);
        GlideUtil.setImage(this,img_service,"https://cdn.example/media/png/lianxi.png");

    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.rl_back){
            finish();
        }

    }
}
