/*
 * Shows a list of point records or an exchange history, chosen by the "type" extra given to start.
 * The header shows the points passed in the "integral" extra and is never re-fetched here.
 * initData requests the records for type and fills the adapter. It also switches three state
 * views: no_network on failure, no_data for an empty list, and down when records exist. The retry
 * button and any later caller rerun the same request.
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
import com.bw.diary.net.okhttputil.bean.GetUserPointRecordBean;
import com.bw.diary.ui.adapter.IntegralRecordAdapter;
import com.bw.diary.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

public class IntegralRecordActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private TextView points_tv,title_tv;
    private RecyclerView recyclerView;
    private IntegralRecordAdapter mIntegralRecordAdapter;
    private LinearLayout points_llyt;
    private String type;
    private TextView down;
    private LinearLayout no_data,no_network;
    private List<ActivateEchangeCodeBean.DataBean> mDataBeans;

    /**
     * integral is shown as-is in the header; type both picks the layout variant and is sent to the
     * server.
     */
    public static void start(Context context,String integral,String type) {
        Intent intent = new Intent(context, IntegralRecordActivity.class);
        intent.putExtra("integral",integral);
        intent.putExtra("type",type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.integral_record_activity;
    }

    @Override
    protected void initView() {
        // 全屏布局，状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The intent must carry type; it is dereferenced right below and in initData.
        type = getIntent().getStringExtra("type");

        points_llyt = findViewById(R.id.points_llyt);
        // endsWith("1") means "1" (and e.g. "11") shows the points header and the record title,
        // while "2" hides the header and uses the exchange-history title.
        points_llyt.setVisibility(type.endsWith("1") ? View.VISIBLE : View.GONE);
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText(type.endsWith("1") ? "积分值记录" : "兑换历史");
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        no_data = findViewById(R.id.no_data);
        no_network = findViewById(R.id.no_network);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((LinearLayoutManager) recyclerView.getLayoutManager()).setOrientation(LinearLayoutManager.VERTICAL);
        mIntegralRecordAdapter = new IntegralRecordAdapter();
        recyclerView.setAdapter(mIntegralRecordAdapter);
        down = findViewById(R.id.down);
        points_tv = findViewById(R.id.points_tv);
        // The header shows the caller's value verbatim and is not refreshed by the record reply.
        points_tv.setText(getIntent().getStringExtra("integral"));
        findViewById(R.id.add_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole request; the success path hides no_network again.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The second argument is fixed at "1", so every call sends the same request and the
        // adapter only ever holds that one reply.
        AppNetApi.getUserPointRecord(type,"1", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
                // After a failure only the network view shows; adapter items from an earlier
                // success stay set.
                no_network.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                down.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(String response) {
                // Any reply hides the network view, even one whose code is not 200.
                no_network.setVisibility(View.GONE);
                Timber.i("onResponse2" + response.toString());
                GetUserPointRecordBean bean = GsonUtils.jsonToBean(response, GetUserPointRecordBean.class);
                // A non-200 code leaves no_data and down as they were.
                if (bean.getCode() == 200) {
                    if (bean.getData() != null && bean.getData().size() > 0){
                        // setNewData replaces the list rather than appending to it, so repeated
                        // loads do not duplicate records.
                        mIntegralRecordAdapter.setNewData(bean.getData());
                        no_data.setVisibility(View.GONE);
                        down.setVisibility(View.VISIBLE);
                    }else {
                        // An empty or null list shows the no-data view but does not clear earlier
                        // adapter items.
                        no_data.setVisibility(View.VISIBLE);
                        down.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both lifecycle overrides only delegate to the base class.
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the back button is routed to this listener; it closes the screen.
        if (view.getId() == R.id.rl_back) {
            finish();
        }
    }
}
