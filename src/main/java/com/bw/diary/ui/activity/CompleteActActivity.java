/*
 * Shows the detail rows of one user task, identified by the "ubtid" extra, in a vertical list.
 * initView binds the list and a retry button, and initData runs the single request in
 * getUserBonusTaskDetail. onResume calls initData, so the list is fetched again each time the
 * screen returns to the front, including the first time. Depending on the result, the list, the
 * empty view or the no-network view is shown.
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
import com.bw.diary.net.okhttputil.bean.UserBonusTaskDetailBean;
import com.bw.diary.ui.adapter.CompleteActAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class CompleteActActivity extends AppActivity {

    private RelativeLayout mRlBack;
    //任务列表
    private RecyclerView recyclerView;
    private CompleteActAdapter mCompleteActAdapter;
    private String ubtid;//用户当前任务ID
    private LinearLayout no_data;
    private LinearLayout no_network;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, which Android requires when
     * starting from outside an activity task.
     */
    public static void start(Context context, String ubtid) {
        Intent intent = new Intent(context, CompleteActActivity.class);
        intent.putExtra("ubtid", ubtid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        View v = this.getWindow().getDecorView();
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        ubtid = getIntent().getStringExtra("ubtid");

        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        //任务列表
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mCompleteActAdapter = new CompleteActAdapter();
        recyclerView.setAdapter(mCompleteActAdapter);
        no_data=findViewById(R.id.no_data);
        no_network=findViewById(R.id.no_network);
        // The retry button in the no-network view simply repeats the request.
        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        getUserBonusTaskDetail();
    }





    /**
     * Request failure shows the no-network view. Code 200 hides it and shows either the rows or
     * the empty view. Any other code leaves all views unchanged.
     */
    public void getUserBonusTaskDetail() {
        AppNetApi.getUserBonusTaskDetail(ubtid, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // The list's visibility is not touched here, so rows from an earlier success stay
                // behind this view.
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                UserBonusTaskDetailBean userBonusTaskDetailBean = GsonUtils.jsonToBean(response, UserBonusTaskDetailBean.class);
                if (userBonusTaskDetailBean.getCode() == 200) {
                    no_network.setVisibility(View.GONE);
                    // A null or empty rows list counts as no data, and the list is hidden in that
                    // case.
                    if ( userBonusTaskDetailBean.getData().getRows() != null && userBonusTaskDetailBean.getData().getRows().size() > 0){
                        recyclerView.setVisibility(View.VISIBLE);
                            mCompleteActAdapter.setNewData(userBonusTaskDetailBean.getData().getRows());
                            no_data.setVisibility(View.GONE);
                    }else {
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
        // Runs before super.onResume(), so every return to this screen starts a new fetch.
        initData();
        super.onResume();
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


    @Override
    protected int getLayoutId() {
        return R.layout.complete_act_activity;
    }

}
