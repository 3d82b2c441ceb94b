/*
 * Shows one medal's details from the launch intent, plus the avatar and name of the user whose id
 * was passed, which are fetched from the server. start packs five extras. initView copies name,
 * time and level straight into text views, and initData triggers getUserInfo. getUserInfo fills
 * the avatar and name only when the reply parses and reports success, so a failed request leaves
 * those views as the layout defines them.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;

import okhttp3.Call;

import timber.log.Timber;

/**
 * desc ： 勋章
 */
public class HeMedalDetailsActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private ImageView select_medal;
    private TextView name;
    private TextView leve;
    private TextView time;
    private TextView time1;
    private CircleImageView iv_mine_image;
    private TextView user_name;

    UserBean userBean;

    /**
     * The extra keys here must match the reads in initView and in getUserInfo. Changing a key in
     * one place means changing it in the other.
     */
    public static void start(Context context, String userid, String img, String name, String time, String level) {
        Intent intent = new Intent(context, HeMedalDetailsActivity.class);
        intent.putExtra("userId", userid);
        intent.putExtra("icon", img);
        intent.putExtra("name", name);
        intent.putExtra("time", time);
        intent.putExtra("level", level);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.he_medal_details_activity;
    }

    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        select_medal = findViewById(R.id.select_medal);
        name = findViewById(R.id.name);
        leve = findViewById(R.id.leve);
        time = findViewById(R.id.time);
        time1 = findViewById(R.id.time1);
        iv_mine_image = findViewById(R.id.iv_mine_image);
        user_name = findViewById(R.id.user_name);

        name.setText(getIntent().getStringExtra("name"));
        time.setText(getIntent().getStringExtra("time"));
        // The same time extra is shown twice; the second copy is followed by two spaces and 达成.
        time1.setText(getIntent().getStringExtra("time") + "  达成");
        // Example: level "3" displays as "Lv.3". A missing extra shows "Lv.null", because Java
        // string concatenation turns null into that text.
        leve.setText("Lv." + getIntent().getStringExtra("level"));

    }

    @Override
    protected void initData() {
        getUserInfo();
    }

    private void getUserInfo() {
        AppNetApi.getUserIdInfo(getIntent().getStringExtra("userId"), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Only non-empty replies that contain "result" are parsed. Each later guard, on
                // the bean, its result flag and its user, must pass before any view changes.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    userBean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (null != userBean) {
                        if (userBean.result) {
                            if (null != userBean.user) {
                                // An empty avatar is passed as "" together with the
                                // mine_detaful_head drawable, and an empty name clears the label
                                // instead of showing null.
                                GlideUtil.setImage(iv_mine_image, TextUtils.isEmpty(userBean.user.avatar) ? "" : userBean.user.avatar, R.drawable.mine_detaful_head);
                                user_name.setText(TextUtils.isEmpty(userBean.user.name) ? "" : userBean.user.name);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private boolean isUsed = false;

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
