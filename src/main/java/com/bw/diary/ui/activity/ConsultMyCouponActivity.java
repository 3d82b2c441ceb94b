/*
 * Shows the user's consultation coupons in a vertical RecyclerView and returns the tapped one to
 * the screen that opened it. initView wires the list, back and history buttons, and initData fills
 * the adapter from the network. Tapping a coupon puts its id and deductable amount as string
 * extras on the result intent, sets result code 1002 and closes the screen.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultPlaneCouponsBean;
import com.bw.diary.ui.adapter.MyConsultAdapter;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class ConsultMyCouponActivity extends AppActivity {
    private RecyclerView recyclerView;
    private MyConsultAdapter mMyConsultAdapter;
    public static void start(Context context){
        Intent intent = new Intent(context, ConsultMyCouponActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    @Override
    public void finish() {
        super.finish();
    }
    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager =  new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mMyConsultAdapter = new MyConsultAdapter();
        recyclerView.setAdapter(mMyConsultAdapter);

        // Called by the adapter with the tapped coupon's data and is the only path that sets a
        // result.
        mMyConsultAdapter.setPOSClickListener(new MyConsultAdapter.POSClickListener() {

            @Override
            public void Pos(ConsultPlaneCouponsBean.DataBean data) {
                // The launching intent is reused as the result, so its original extras go back
                // along with couponsid and price; both values are turned into strings by
                // concatenation.
                Intent intent = getIntent();
                intent.putExtra("couponsid",""+data.getId());
                intent.putExtra("price",""+data.getCoupon().getDeductable());
                // 设置返回数据
                ConsultMyCouponActivity.this.setResult(1002,intent);
                // The result was set just before, so it is delivered when the screen closes.
                ConsultMyCouponActivity.this.finish();
            }
        });

        findViewById(R.id.rl_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the coupon history screen on top of this one; this screen stays open behind it.
        findViewById(R.id.history_coupon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultHistoryCouponActivity.start(v.getContext());
            }
        });
    }
    @Override
    protected void initData() {
        getConsultPlaneCoupons();
    }
    /**
     * Fetches the coupon list; on failure nothing is shown and the list keeps its current
     * contents.
     */
    public void getConsultPlaneCoupons() {
        AppNetApi.getConsultPlaneCoupons(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                final ConsultPlaneCouponsBean consultPlaneCouponsBean = GsonUtils.jsonToBean(response, ConsultPlaneCouponsBean.class);
                // Only a code of 200 replaces the adapter's data; any other code leaves the list
                // as it was.
                if (consultPlaneCouponsBean.getCode() == 200) {
                    mMyConsultAdapter.setNewData(consultPlaneCouponsBean.getData());
                }
            }
        });
    }
    @Override
    public void onClick(@NonNull View view) {
        switch (view.getId()){
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.consult_coupon_activity;
    }
}
