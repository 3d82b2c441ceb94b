/*
 * Lists the user's consultation coupon history. initView sets up a vertical RecyclerView with a
 * MyHistoryConsultAdapter and wires the back button. initData then calls
 * getConsultPlaneCouponHistory, which fetches the records and passes them to the adapter through
 * setNewData when the response code is 200.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultPlaneCouponsBean;
import com.bw.diary.ui.adapter.MyHistoryConsultAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class ConsultHistoryCouponActivity extends AppActivity {

    private RecyclerView recyclerView;
    private MyHistoryConsultAdapter mMyHistoryConsultAdapter;

    /**
     * 跳转方法
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ConsultHistoryCouponActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.consult_history_coupon_activity;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void initView() {
        recyclerView=findViewById(R.id.recyclerView);
        LinearLayoutManager llm=new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        mMyHistoryConsultAdapter=new MyHistoryConsultAdapter();
        recyclerView.setAdapter(mMyHistoryConsultAdapter);
        // Back is handled by this anonymous listener, not by onClick below, whose rl_back case
        // does nothing.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        getConsultPlaneCouponHistory();

    }

    public void getConsultPlaneCouponHistory() {
        // Failures leave the list as it is, and nothing is shown to the user.
        AppNetApi.getConsultPlaneCouponHistory( new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                String message = e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                ConsultPlaneCouponsBean consultPlaneCouponsBean = GsonUtils.jsonToBean(response, ConsultPlaneCouponsBean.class);
                // Any code other than 200 leaves the adapter's data unchanged.
                if (consultPlaneCouponsBean.getCode() == 200) {
                    mMyHistoryConsultAdapter.setNewData(consultPlaneCouponsBean.getData());
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:

                break;
        }
    }

}
