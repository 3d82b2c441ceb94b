/*
 * Lists the activities the user has joined, fetched from the server into a vertical RecyclerView.
 * The request runs on every onResume and again from the retry button. Its callback switches among
 * three states: the list, an empty-data panel or a no-network panel. A reply is parsed with Gson
 * into UserBonusTaskListBean, and only a code of 200 changes what is shown.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserBonusTaskListBean;
import com.bw.diary.ui.adapter.MyJoinAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class MyJoinActActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private MyJoinAdapter mMyJoinAdapter;
    private LinearLayout no_data;
    private LinearLayout no_network;

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because Android will not start an
     * activity from outside an existing task without it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyJoinActActivity.class);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_join_act;
    }

    @Override
    protected void initView() {
        // Lets the content draw under the status bar, and asks for dark status-bar icons so they
        // stay readable on a light background.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        mRlBack = findViewById(R.id.rl_back);

        // The click is routed to this activity's onClick below.
        mRlBack.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);


        mMyJoinAdapter = new MyJoinAdapter();
        recyclerView.setAdapter(mMyJoinAdapter);

        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);
        // The retry button in the no-network panel reruns the same request that onResume makes.
        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }


    @Override
    protected void initData() {
        getUserBonusTaskList();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reloads each time the screen comes back to the foreground, so the list is fetched fresh
        // after returning from another screen.
        initData();
        super.onResume();
    }

    /**
     * 获取我参与的活动
     */
    public void getUserBonusTaskList() {
        AppNetApi.getUserBonusTaskList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On a network failure only the two panels are switched; the visibility of
                // recyclerView is left as it was.
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }


            @Override
            public void onResponse(String strResponse) {
                Timber.i("onResponse2" + strResponse.toString());
                UserBonusTaskListBean bean = GsonUtils.jsonToBean(strResponse, UserBonusTaskListBean.class);
                // Codes other than 200 change nothing. The screen keeps its previous state,
                // including a no-network panel left visible by an earlier failure.
                if ((bean.getCode() == 200)) {
                    no_network.setVisibility(View.GONE);
                    // A null list and an empty list both lead to the no-data panel. For example, a
                    // 200 reply with data [] hides the list and shows no_data.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        mMyJoinAdapter.setNewData(bean.getData());
                        no_data.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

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
