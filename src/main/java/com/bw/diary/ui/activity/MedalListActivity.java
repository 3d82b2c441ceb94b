/*
 * Shows a user's medal list and lets the user choose one to wear. Each time the screen resumes, it
 * fetches the medals for the userId passed to start. It fills the header with the worn medal's
 * name and the total count, then hands the list and userId to MedalListAdapter. When the adapter
 * reports a tapped medal id, the code submits it with submitUserAttitude and posts UpdateBtEvent,
 * then closes the screen if the server answers with code 200. Both network calls hide the dialog
 * whether they succeed or fail.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateBtEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserMedalsBean;
import com.bw.diary.ui.adapter.MedalListAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MedalListActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private String userId;
    private MedalListAdapter mMedalListAdapter;
    private TextView medal_name;
    private ImageView select_medal;
    private TextView medal_num;

    /**
     * userId is the user whose medals are listed. A non-Activity context has no task to add the
     * screen to, so FLAG_ACTIVITY_NEW_TASK is set for it.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, MedalListActivity.class);
        intent.putExtra("userId", userId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.medal_list_activity;
    }

    @Override
    protected void initView() {
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        // userId is read here, before onResume or any click callback uses it. If the extra is
        // missing, null is passed on unchanged to both network calls.
        userId = getIntent().getStringExtra("userId");
        select_medal = findViewById(R.id.select_medal);
        medal_name = findViewById(R.id.medal_name);
        medal_num = findViewById(R.id.medal_num);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mMedalListAdapter = new MedalListAdapter();
        recyclerView.setAdapter(mMedalListAdapter);
        // The adapter calls Pos with the id of the tapped medal, and that id is submitted for the
        // current userId.
        mMedalListAdapter.setPOSClickListener(new MedalListAdapter.POSClickListener() {
            @Override
            public void Pos(String id) {
                AppNetApi.submitUserAttitude(userId, id, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        hideDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The event is posted before the response is parsed or its code checked,
                        // so listeners refresh even when the server returns a non-200 code.
                        EventBus.getDefault().post(new UpdateBtEvent());
                        hideDialog();
                        Timber.i("onResponse2" + response.toString());
                        SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                        // Only code 200 shows the server's message and closes the screen. Any
                        // other code leaves the screen open without feedback.
                        if (successBean.getCode() == 200) {
                            toast(successBean.getErrormsg());
                            finish();
                        }

                    }

                });
            }

        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs in onResume rather than initData, so the list and header reload every
        // time the screen comes back to the foreground.
        getUserMedals();
    }

    public void getUserMedals() {
        AppNetApi.getUserMedals(userId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                hideDialog();
            }

            @Override
            public void onResponse(String response) {
                hideDialog();
                Timber.i("onResponse2" + response.toString());
                UserMedalsBean userMedalsBean = GsonUtils.jsonToBean(response, UserMedalsBean.class);
                if (userMedalsBean.getCode() == 200) {
                    // The name is shown only when a medal object exists and its mid is non-null.
                    // Otherwise the label gets placeholder text saying no medal is worn.
                    if (!(userMedalsBean.getMedal() == null || userMedalsBean.getMedal().getMid() == null || TextUtils.isEmpty("" + userMedalsBean.getMedal().getMid()))) {
                        medal_name.setText(userMedalsBean.getMedal().getName());
                    } else {
                        medal_name.setText("未佩戴勋章");
                    }
                    // The total is written only when a medal object exists. Without one, medal_num
                    // keeps whatever text it already had.
                    if (userMedalsBean.getMedal() != null) {
                        medal_num.setText("总勋章 " + userMedalsBean.getMedal().getTotal() + " 玫");
                    }
                    // This replaces the adapter's data with the new list and passes userId along
                    // with it.
                    mMedalListAdapter.setNewData(userMedalsBean.getData(), userId);
                }

            }

        });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        int id = view.getId();
        // The back area is the only view id handled here.
        if (id == R.id.rl_back) {
            finish();
        }

    }
}
