/*
 * Shows one bonus activity, picked by the bid passed to start, and lets the user sign up for it.
 * bid is read from the intent and used both to fetch the detail and to send the sign-up. The
 * status in the detail reply sets the button: 0 offers sign-up, 1 shows that the user has already
 * signed up, and 2 shows that the activity has ended. A click sends addUserBonusTask only when the
 * loaded status is 0, and a 200 reply shows the server's message and closes the screen.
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
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.BonusTaskDetailBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class SignUpActActivity extends AppActivity {

    private RelativeLayout mRlBack;

    private ImageView bg_detailsl;
    private TextView add_act;

    /**
     * bid travels as a string extra and is read back in initView.
     */
    public static void start(Context context,String bid) {
        Intent intent = new Intent(context, SignUpActActivity.class);
        intent.putExtra("bid",bid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Holds the "bid" extra. It is null if the screen was started without that extra.
     */
    private String bid;

    @Override
    protected void initView() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        bid = getIntent().getStringExtra("bid");



        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        bg_detailsl = findViewById(R.id.bg_detailsl);

        // Gets no click listener until a detail reply with code 200 arrives.
        add_act = findViewById(R.id.add_act);

    }

    @Override
    protected void initData() {
        getBonusTaskDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void getBonusTaskDetail() {
        // A failure does nothing, so the image stays empty and the button keeps its layout look
        // with no listener.
        AppNetApi.getBonusTaskDetail(bid, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String s) {
                Timber.i("onResponse2" + s.toString());
                BonusTaskDetailBean successBean = GsonUtils.jsonToBean(s, BonusTaskDetailBean.class);
                if (successBean.getCode()==200) {
                    // The image is loaded with GlideUtil.loadImg; the 1 argument is used as it
                    // stands.
                    GlideUtil.loadImg(getContext(),successBean.getData().getImg(),1,bg_detailsl);

                    // There are three separate checks. A status outside 0 to 2 keeps the layout's
                    // look, but the listener below is still attached and then does nothing.
                    if (successBean.getData().getStatus()==0) {
                        add_act.setTextColor(0xffffffff);
                        add_act.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                        add_act.setText("报名活动");
                    }

                    if (successBean.getData().getStatus()==1) {
                        add_act.setTextColor(0xff999999);
                        add_act.setBackgroundResource(R.drawable.bg_radius_3_eaeaea);
                        add_act.setText("活动已报名");
                    }


                    if (successBean.getData().getStatus()==2) {
                        add_act.setTextColor(0xff999999);
                        add_act.setBackgroundResource(R.drawable.bg_radius_3_eaeaea);
                        add_act.setText("活动已结束");
                    }

                    // The listener reads the status captured from this reply, so it is not
                    // refreshed after signing up. The screen closes on success instead.
                    add_act.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (successBean.getData().getStatus()==0){
                                AppNetApi.addUserBonusTask(bid, new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String s) {
                                        Timber.i("onResponse2" + s.toString());
                                        // This SuccessBean shadows the outer detail bean of the
                                        // same name inside this callback.
                                        SuccessBean successBean = GsonUtils.jsonToBean(s, SuccessBean.class);
                                        // A code other than 200, or a network failure, leaves the
                                        // screen open and shows no message.
                                        if (successBean.getCode()==200) {
                                            toast(successBean.getErrormsg());
                                            finish();
                                        }
                                    }
                                });
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Only the back control uses this listener. The sign-up button gets its own listener in
     * getBonusTaskDetail.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sign_up_act_activity;
    }

}
