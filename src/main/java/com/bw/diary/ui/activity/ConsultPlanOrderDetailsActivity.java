/*
 * Shows the details of one purchased consult plan, looked up by the id extra passed to start.
 * initView binds the text views and the refund entry. initData then sends the id to
 * getUserConsultPlanDetail, whose callback fills the fields only when the response code is 200.
 * The refund entry is made visible for status 4; a tap on it records a click event and then opens
 * RefundActivity.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserConsultPlanDetailBean;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;

import okhttp3.Call;

public class ConsultPlanOrderDetailsActivity extends AppActivity {
    /**
     * The id extra is the only input. A non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which
     * Android requires when launching from outside an activity.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ConsultPlanOrderDetailsActivity.class);
        intent.putExtra("id", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void finish() {
        super.finish();
    }

    private TextView name;
    private TextView week;
    private TextView status;
    private TextView back_price;
    private TextView buyTime;
    private TextView deductable;
    private TextView price;
    private TextView OriginalPrice;
    private TextView prePrice;

    @Override
    protected void initView() {
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        name = findViewById(R.id.name);
        week = findViewById(R.id.week);
        status = findViewById(R.id.status);
        back_price = findViewById(R.id.back_price);
        buyTime = findViewById(R.id.buyTime);
        OriginalPrice = findViewById(R.id.OriginalPrice);
        prePrice = findViewById(R.id.prePrice);
        deductable = findViewById(R.id.deductable);
        price = findViewById(R.id.price);
        // Records the point event CK_SET_ORDER first, then opens RefundActivity without passing
        // any order data.
        back_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PointEvent.newInstance().setClick("CK_SET_ORDER");
                RefundActivity.start(v.getContext());
            }
        });
    }

    @Override
    protected void initData() {
        getUserConsultPlanDetail(getIntent().getStringExtra("id"));
    }


    /**
     * The request runs asynchronously and the views are written only from onResponse. A failure
     * leaves every view as the layout defined it.
     */
    public void getUserConsultPlanDetail(String id) {
        AppNetApi.getUserConsultPlanDetail(id, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                UserConsultPlanDetailBean baseResponse = GsonUtils.jsonToBean(response, UserConsultPlanDetailBean.class);

                // Any code other than 200 leaves every view untouched.
                if (baseResponse.getCode() == 200) {
                    name.setText(baseResponse.getData().getName());
                    week.setText(baseResponse.getData().getWeek() + "周");
                    // Status values 1 to 4 each set one fixed label. Any other value keeps the
                    // status text from the layout, and only 4 also makes back_price visible.
                    if (1 == baseResponse.getData().getStatus()) {
                        status.setText("待使用");
                    }
                    if (2 == baseResponse.getData().getStatus()) {
                        status.setText("使用中");
                    }
                    if (3 == baseResponse.getData().getStatus()) {
                        status.setText("已使用");
                    }
                    if (4 == baseResponse.getData().getStatus()) {
                        status.setText("已退款");
                        back_price.setVisibility(View.VISIBLE);
                    }
                    // Server values are shown unchanged behind a currency prefix, and the two
                    // reductions carry a minus sign. Example: original 199, prePrice 20,
                    // deductable 10 and price 169 display as "￥199", "-￥20", "-￥10" and "￥169".
                    buyTime.setText(baseResponse.getData().getBuyTime());
                    OriginalPrice.setText("￥" + baseResponse.getData().getOriginalPrice());
                    prePrice.setText("-￥" + baseResponse.getData().getPrePrice());
                    deductable.setText("-￥" + baseResponse.getData().getDeductable());
                    price.setText("￥" + baseResponse.getData().getPrice());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.consult_plan_order_details_activity;
    }
}
