/*
 * Shows a list of consultants and, when one is tapped, sends that consultant's id and the
 * conversation id given at launch in a recommendation request, closing the screen when the server
 * answers with code 200. The list is fetched again on each onResume, so coming back to the screen
 * refreshes it. The adapter created in initView must exist before that fetch fills it. The
 * conversation id travels only through the launching intent's extra and is read back when an item
 * is tapped.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantListBean;
import com.bw.diary.ui.adapter.SelectConsultListAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

import timber.log.Timber;

public class SelectConsultActivity extends AppActivity {

    private RelativeLayout mRlBack;
    private SelectConsultListAdapter mSelectConsultListAdapter;

    private RecyclerView recyclerView;
    private String type = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.select_consult_list_activity;
    }

    /**
     * Puts the conversation id under the "conversationId" extra. A context that is not an Activity
     * has no task of its own, so the new-task flag is needed for startActivity to work from it.
     */
    public static void start(Context context, String conversationId) {
        Intent intent = new Intent(context, SelectConsultActivity.class);
        intent.putExtra("conversationId",conversationId);
        // 判断当前 context 是否是 Activity 对象
        if (!(context instanceof Activity)) {
            // 加入新任务栈的标记
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // Lets the layout draw under the status bar and asks for dark status bar icons over a
        // light background.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        Intent intent = getIntent();
        // Replaces the default "0" with the launching intent's "type" extra. getStringExtra yields
        // null when that extra is absent, and start never sets it.
        type = intent.getStringExtra("type");
        recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        mSelectConsultListAdapter = new SelectConsultListAdapter();
        recyclerView.setAdapter(mSelectConsultListAdapter);

        mSelectConsultListAdapter.setPOSClickListener(new SelectConsultListAdapter.POSClickListener() {
            @Override
            public void Pos(String cid) {
                // Read at tap time from the intent built by start, so it names the conversation
                // this screen was opened for.
                String conversationId=getIntent().getStringExtra("conversationId");
                AppNetApi.recommendAssistant(conversationId, cid, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        String msg=e.getMessage();
                        toast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        SuccessBean bean= GsonUtils.jsonToBean(response,SuccessBean.class);
                        // Any code other than 200 leaves the screen open and shows no message.
                        if(bean.getCode()==200){
                            finish();
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserAddressList();
    }

    public void getUserAddressList() {
        // Asks for the consultant list with the arguments "1" and an empty string. Only a response
        // with code 200 replaces the adapter's data; otherwise the list keeps what it showed
        // before.
        AppNetApi.getConsultantList("1","",new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                toast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2"+response.toString());
                ConsultantListBean bean= GsonUtils.jsonToBean(response, ConsultantListBean.class);
                if(bean.getCode()==200){
                    mSelectConsultListAdapter.setNewData(bean.getData());
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The back area set up in initView is the only view that sends clicks here.
            case R.id.rl_back:
                finish();
                break;

        }
    }

}
