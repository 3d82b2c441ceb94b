/*
 * Shows the user's action record list, fetched from the server, in a vertical list. initView wires
 * the back button, the list with its adapter and a retry button, and then initData sends the
 * request. The callback switches the screen between three states: the filled list with the "down"
 * view, the empty-data panel, or the no-network panel. The retry button runs initData again, so
 * the request can be sent any number of times while the screen is open.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ActivateEchangeCodeBean;
import com.bw.diary.net.okhttputil.bean.UserActionRecordListBean;
import com.bw.diary.ui.adapter.RecordAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * 兑换记录
 */
public class RecordActivity  extends AppActivity {

    private RelativeLayout mRlBack;
    private RecyclerView recyclerView;
    private RecordAdapter mRecordAdapter;
    private List<ActivateEchangeCodeBean.DataBean> mDataBeans;
    private LinearLayout no_data;
    private LinearLayout no_network;

    private TextView down;
    /**
     * Opens this screen and passes no extras, so everything shown comes from the request in
     * initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecordActivity.class);
        // 如果不是在 Activity 类的对象中startActivity则需要加入一个Flag
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.record_activity;
    }

    @Override
    protected void initView() {
        // Lets content draw under the status bar and asks for dark status-bar icons so they show
        // on a light background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);

        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);

        recyclerView =  findViewById(R.id.recyclerView);

        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext());
        linearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearlayoutmanager);
        // The adapter starts empty and is filled only by a successful response.
        mRecordAdapter = new RecordAdapter();
        recyclerView.setAdapter(mRecordAdapter);

        down = findViewById(R.id.down);

        // Retry from the no-network panel repeats the whole request. Each success replaces the
        // adapter data through setNewData rather than appending to it.
        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        AppNetApi.getUserActionRecordList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Hides the empty panel and the down view so that only the no-network panel shows.
                // Rows from an earlier success stay in the adapter.
                String error = e.getMessage();
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse( String response) {
                // The no-network panel is hidden as soon as any response arrives, before the body
                // is parsed or its code is checked.
                no_network.setVisibility(View.GONE);
                Timber.i("onResponse2"+response.toString());
                UserActionRecordListBean userActionRecordListBean = GsonUtils.jsonToBean(response, UserActionRecordListBean.class);
                // Only code 200 changes the empty panel and the down view. Any other code leaves
                // them as they were.
                if (userActionRecordListBean.getCode() == 200) {
                   // A null list and an empty list are treated alike. For example, data of size 0
                   // makes no_data visible and hides down.
                   if(userActionRecordListBean.getData()!=null && userActionRecordListBean.getData().size()>0){
                       mRecordAdapter.setNewData(userActionRecordListBean.getData());
                       no_data.setVisibility(View.GONE);
                       down.setVisibility(View.VISIBLE);
                   }else{
                       no_data.setVisibility(View.VISIBLE);
                       down.setVisibility(View.GONE);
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
        super.onResume();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The back button closes the screen. The @SingleClick annotation sits on this handler.
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
