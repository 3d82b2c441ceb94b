/*
 * Shows up to two consultation plans as a left and a right card and lets the user buy the one
 * picked. initData loads the plan list into consultPlanListBean, fills the cards and preselects
 * the left one; the card handlers change Pos and the price area. The buy button reads Pos and
 * passes the chosen plan, plus the cid, name and image extras this screen was started with, to
 * ConsultPlanOrderActivity. Pos and consultPlanListBean are the state all handlers share.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultPlanListBean;
import com.bw.diary.utils.GsonUtils;

import okhttp3.Call;

public class ConsultPlanActivity extends AppActivity {
    /**
     * Index of the selected plan: 0 for the left card, 1 for the right; the default 0 matches the
     * left card shown as selected after loading.
     */
    public int Pos = 0;
    private LinearLayout plan_llyt_left;
    private LinearLayout plan_llyt_right;
    private TextView name_left;
    private TextView name_right;
    private ImageView firstRecommend_left;
    private ImageView firstRecommend_right;
    private TextView time_left;
    private TextView time_right;
    private TextView show_name;
    private TextView plan_select_top;
    private TextView price;
    private TextView prePrice;
    private ConsultPlanListBean consultPlanListBean;
    /**
     * The cid, name and image extras are not used here and are only handed on to
     * ConsultPlanOrderActivity when the user buys.
     */
    public static void start(Context context,String cid,String name,String image){
        Intent intent = new Intent(context, ConsultPlanActivity.class);
        intent.putExtra("cid",cid);
        intent.putExtra("name",name);
        intent.putExtra("image",image);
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
        plan_llyt_left = findViewById(R.id.plan_llyt_left);
        plan_llyt_right = findViewById(R.id.plan_llyt_right);
        name_left = findViewById(R.id.name_left);
        name_right = findViewById(R.id.name_right);
        time_left = findViewById(R.id.time_left);
        time_right = findViewById(R.id.time_right);
        firstRecommend_left = findViewById(R.id.firstRecommend_left);
        firstRecommend_right = findViewById(R.id.firstRecommend_right);
        show_name = findViewById(R.id.show_name);
        plan_select_top = findViewById(R.id.plan_select_top);
        price = findViewById(R.id.price);
        prePrice = findViewById(R.id.prePrice);
        // The card handlers read consultPlanListBean, which is set only by the list response. The
        // left card acts only when at least one plan exists and the right card when at least two.
        plan_llyt_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consultPlanListBean == null || consultPlanListBean.getData() == null || consultPlanListBean.getData().size() < 1) {
                    return;
                }
                Pos = 0;
                plan_llyt_left.setBackgroundResource(R.drawable.select_plan);
                plan_llyt_right.setBackgroundResource(R.drawable.bg_radius_8_ffffff1);

                // Fills the price area from the first plan; for example, price 99 and prePrice 79
                // show "99" at the top, "￥99" and "券后价￥79".
                show_name.setText(consultPlanListBean.getData().get(0).getName());
                plan_select_top.setText(consultPlanListBean.getData().get(0).getPrice() + "");
                price.setText("￥" + consultPlanListBean.getData().get(0).getPrice());
                prePrice.setText("券后价￥" + consultPlanListBean.getData().get(0).getPrePrice());
            }
        });
        plan_llyt_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consultPlanListBean == null || consultPlanListBean.getData() == null || consultPlanListBean.getData().size() < 2) {
                    return;
                }
                Pos = 1;
                plan_llyt_left.setBackgroundResource(R.drawable.bg_radius_8_ffffff1);
                plan_llyt_right.setBackgroundResource(R.drawable.select_plan);

                // Same fields as the left card, but taken from the second plan.
                show_name.setText(consultPlanListBean.getData().get(1).getName());
                plan_select_top.setText(consultPlanListBean.getData().get(1).getPrice() + "");
                price.setText("￥" + consultPlanListBean.getData().get(1).getPrice());
                prePrice.setText("券后价￥" + consultPlanListBean.getData().get(1).getPrePrice());
            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.buy_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list must hold an entry at Pos; since the right card sets Pos to 1 only when
                // two plans exist, a one-plan list always buys plan 0.
                if (consultPlanListBean == null || consultPlanListBean.getData() == null || consultPlanListBean.getData().size() <= Pos) {
                    return;
                }
                // Arguments in order: plan id, plan name, its length with a "周" suffix (week 4
                // becomes "4周"), price, prePrice, then the three extras received in start.
                ConsultPlanOrderActivity.start(v.getContext(),
                        consultPlanListBean.getData().get(Pos).getId()+"",
                        consultPlanListBean.getData().get(Pos).getName(),
                        consultPlanListBean.getData().get(Pos).getWeek() + "周",
                        consultPlanListBean.getData().get(Pos).getPrice()+"",
                        consultPlanListBean.getData().get(Pos).getPrePrice()+"",
                        getIntent().getStringExtra("cid"),
                        getIntent().getStringExtra("name"),
                        getIntent().getStringExtra("image"));
            }
        });
    }
    @Override
    protected void initData() {
        getConsultPlanList();
    }

    public void getConsultPlanList() {
        AppNetApi.getConsultPlanList(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                e.getMessage();
            }

            @Override
            public void onResponse(String response) {
                // The field is assigned before the code check, so the card handlers see this
                // response even when the code is not 200; their data checks then decide whether
                // they act.
                consultPlanListBean = GsonUtils.jsonToBean(response, ConsultPlanListBean.class);
                if (consultPlanListBean.getCode() == 200) {
                    if(consultPlanListBean.getData()!=null && consultPlanListBean.getData().size()>0){
                         if(consultPlanListBean.getData().size()>0){
                             // The left card always shows the first plan's name and length once
                             // the list is not empty.
                             name_left.setText(consultPlanListBean.getData().get(0).getName());
                             time_left.setText(consultPlanListBean.getData().get(0).getWeek() + "周");
                             // The badge is visible only when firstRecommend equals 1; any other
                             // value hides it.
                             firstRecommend_left.setVisibility(1 == consultPlanListBean.getData().get(0).getFirstRecommend() ? View.VISIBLE : View.GONE);
                         }
                        // The right card is filled only when a second plan exists; otherwise it
                        // keeps its layout contents and its click handler does nothing.
                        if(consultPlanListBean.getData().size()>1){
                            name_right.setText(consultPlanListBean.getData().get(1).getName());
                            time_right.setText(consultPlanListBean.getData().get(1).getWeek() + "周");
                            firstRecommend_right.setVisibility(1 == consultPlanListBean.getData().get(1).getFirstRecommend() ? View.VISIBLE : View.GONE);
                        }

                        // After loading, the first plan is shown as selected, matching Pos at its
                        // default of 0.
                        show_name.setText(consultPlanListBean.getData().get(0).getName());
                        plan_select_top.setText(consultPlanListBean.getData().get(0).getPrice() + "");
                        price.setText("￥" + consultPlanListBean.getData().get(0).getPrice());
                        prePrice.setText("券后价￥" + consultPlanListBean.getData().get(0).getPrePrice());
                        plan_llyt_left.setBackgroundResource(R.drawable.select_plan);
                        plan_llyt_right.setBackgroundResource(R.drawable.bg_radius_8_ffffff1);
                   }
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
        return R.layout.consult_plan_activity;
    }
}
