/*
 * Shows five tarot card images and fetches a fortune reading when any card is tapped, after
 * playing a shared vertical animation on that card. A successful reply with code 200 saves a
 * marker under the preference key "USER_TAROT" and shows the reading in a TarotDialog. The marker
 * is the current day, formatted with mFormat, followed by the signed-in user's mobile number. On
 * opening, initData compares the stored marker with one built the same way, so the reading is
 * fetched again at once only for the same user on the same day.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.TarotBean;
import com.bw.diary.ui.dialog.TarotDialog;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.ViewYAnimation;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class TarotActivity extends AppActivity {

    private   RelativeLayout mRlBack;
    private   ImageView mIvTarot1;
    private   ImageView mIvTarot2;
    private   ImageView mIvTarot3;
    private   ImageView mIvTarot4;
    private   ImageView mIvTarot5;

    private ViewYAnimation mViewYAnimation;



    /**
     * FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity, because Android
     * rejects startActivity from a non-activity context without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TarotActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Day-precision pattern, so the "USER_TAROT" marker built from it changes once per calendar
     * day.
     */
    SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void initView() {
        Window window = this.getWindow();
        // Lets the layout extend under the status bar, with stable insets so content does not jump
        // when system bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor and the system-bar-background flag exist only from API 21, so older
        // devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT); //设置状态栏色值
        }

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        mIvTarot1 = findViewById(R.id.iv_tarot1);
        mIvTarot2 = findViewById(R.id.iv_tarot2);
        mIvTarot3 = findViewById(R.id.iv_tarot3);
        mIvTarot4 = findViewById(R.id.iv_tarot4);
        mIvTarot5 = findViewById(R.id.iv_tarot5);

        mIvTarot1.setOnClickListener(this);
        mIvTarot2.setOnClickListener(this);
        mIvTarot3.setOnClickListener(this);
        mIvTarot4.setOnClickListener(this);
        mIvTarot5.setOnClickListener(this);

        mViewYAnimation =new ViewYAnimation();

    }

    @Override
    protected void initData() {
        //如果当天已经保存过记录，调用接口来获取当前的运势
        String data = (String) SPUtils.getData(this, "USER_TAROT", "");
        // An empty stored value (the default "") skips the check; a marker from another day or
        // another mobile number fails the equality and nothing is fetched.
        if (!TextUtils.isEmpty(data)) {
            if (data.equals(mFormat.format(new Date()) + UserHelper.getUserMobile(getContext())))
                getFortune();
        }

    }

    private void getFortune() {
        AppNetApi.getFortune(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                TarotBean tarotBean = GsonUtils.jsonToBean(response, TarotBean.class);
                // Only a 200 code refreshes the marker and opens the dialog; any other code leaves
                // the screen and the stored marker unchanged.
                if (tarotBean.getCode() == 200) {
                    SPUtils.saveData(TarotActivity.this, "USER_TAROT", mFormat.format(new Date()) + UserHelper.getUserMobile(getContext()));
                    TarotDialog.Builder builder = new TarotDialog.Builder(TarotActivity.this, tarotBean);
                    builder
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(false)
                            .show();

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // All five cards share one ViewYAnimation instance and each tap starts it on the tapped
        // card before requesting the fortune.
        int viewId2 = view.getId();
        if (viewId2 == R.id.rl_back) {
            finish();
        } else if (viewId2 == R.id.iv_tarot1) {
            mIvTarot1.startAnimation(mViewYAnimation);

            getFortune();
        } else if (viewId2 == R.id.iv_tarot2) {
            mIvTarot2.startAnimation(mViewYAnimation);
            getFortune();
        } else if (viewId2 == R.id.iv_tarot3) {
            mIvTarot3.startAnimation(mViewYAnimation);
            getFortune();
        } else if (viewId2 == R.id.iv_tarot4) {
            mIvTarot4.startAnimation(mViewYAnimation);
            getFortune();
        } else if (viewId2 == R.id.iv_tarot5) {
            mIvTarot5.startAnimation(mViewYAnimation);
            getFortune();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tarot_activity;
    }
}
