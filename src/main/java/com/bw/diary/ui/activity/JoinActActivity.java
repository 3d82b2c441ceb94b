/*
 * Shows the detail rows of one bonus task, identified by the ubtid extra, and a button whose look
 * and action follow the task's status. Every resume and every tap on the no-network refresh view
 * calls initData. initData requests the detail and then switches between the list, an empty view
 * and a no-network view. At status 0 the button opens the plan detail screen, sets App.isActJoin
 * and closes this screen.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserBonusTaskDetailBean;
import com.bw.diary.ui.adapter.JoinActAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class JoinActActivity extends AppActivity{
    private RelativeLayout mRlBack;

    private RecyclerView recyclerView;
    private TextView complete_btn;
    private LinearLayout no_data,no_network;
    private String ubtid;
    private JoinActAdapter mJoinActAdapter;

    public static void start(Context context, String ubtid) {
        Intent intent = new Intent(context, JoinActActivity.class);
        intent.putExtra("ubtid",ubtid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.join_act_activity;
    }

    @Override
    protected void initView() {

        //浅色状态栏，内容延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        ubtid = getIntent().getStringExtra("ubtid");
        mRlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        mJoinActAdapter = new JoinActAdapter();
        recyclerView.setAdapter(mJoinActAdapter);

        complete_btn = (TextView) findViewById(R.id.complete_btn);
        no_data = (LinearLayout) findViewById(R.id.no_data);

        no_network = (LinearLayout) findViewById(R.id.no_network);
        //刷新
        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same request again after a failure.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        getUserBonusTaskDetail();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }

    public void getUserBonusTaskDetail(){

        AppNetApi.getUserBonusTaskDetail(ubtid, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // A network failure shows the no-network view and hides the empty view; the list
                // and the button keep their earlier state.
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2"+response.toString());
                UserBonusTaskDetailBean userBonusTaskDetailBean = GsonUtils.jsonToBean(response, UserBonusTaskDetailBean.class);
                // Only code 200 updates the screen. Any other code leaves every view as it was,
                // including a visible no-network view.
                if (userBonusTaskDetailBean.getCode() == 200){
                    no_network.setVisibility(View.GONE);
                    if (userBonusTaskDetailBean.getData().getRows()!=null&&userBonusTaskDetailBean.getData().getRows().size()>0){
                        recyclerView.setVisibility(View.VISIBLE);
                        mJoinActAdapter.setNewData(userBonusTaskDetailBean.getData().getRows());
                        no_data.setVisibility(View.GONE);

                        // Status 0 gives white text on a coloured background. Statuses 1 and 2
                        // give a grey look with different texts, and any other value leaves the
                        // button unchanged.
                        if (userBonusTaskDetailBean.getData().getStatus()==0){
                            complete_btn.setTextColor(Color.WHITE);
                            complete_btn.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
                            complete_btn.setText("完成今日任务");
                        }
                        if (userBonusTaskDetailBean.getData().getStatus()==1){
                            complete_btn.setTextColor(0xff999999);
                            complete_btn.setBackgroundResource(R.drawable.bg_radius_3_eaeaea);
                            complete_btn.setText("今日任务已完成");
                        }
                        if (userBonusTaskDetailBean.getData().getStatus()==2){
                            complete_btn.setTextColor(0xff999999);
                            complete_btn.setBackgroundResource(R.drawable.bg_radius_3_eaeaea);
                            complete_btn.setText("抱歉，活动已结束");
                        }

                        // The listener is replaced on each response that has rows and captures
                        // that response's bean, so a tap acts on the latest status; only status 0
                        // does anything. The plan id and count are turned into strings by
                        // concatenating them with "".
                        complete_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (userBonusTaskDetailBean.getData().getStatus()==0){
                                    PlanDetailActivity.start(view.getContext(),""+userBonusTaskDetailBean.getData().getPlanId(),""+userBonusTaskDetailBean.getData().getNum(),"1");
                                    App.isActJoin = true;
                                    finish();
                                }
                            }
                        });
                    }else {
                        // A null or empty row list shows the empty view. The button keeps the text
                        // and listener from any earlier response.
                        recyclerView.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // initData runs before super.onResume, so the detail is fetched again each time the screen
        // returns to the foreground.
        initData();
        super.onResume();
    }
}
