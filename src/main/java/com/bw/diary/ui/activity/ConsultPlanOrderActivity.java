/*
 * Shows a consult-plan checkout screen built from the launch extras, lets the user pick a coupon
 * and a payment method, and places the order. Picking a coupon goes through
 * ConsultMyCouponActivity and comes back in onActivityResult, which asks the server for a new
 * price and overwrites prePrice and mCouponRecordId. The pay button sends those two fields
 * together with the plan and consultant ids. If the order response has code 200, a second request
 * is made with the returned order id, and payType chooses which one: the WeChat branch parses
 * payment parameters and hands them to WXPay, and the other branch requests an Alipay order.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.bean.ConsultPlanPriceBean;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

import timber.log.Timber;

public class ConsultPlanOrderActivity extends AppActivity {
    /**
     * Indicator images for the two payment rows. Each row click sets one of them to
     * plan_select_yes and the other to plan_select_no, in step with payType.
     */
    private ImageView checkbox_vx;
    private ImageView checkbox_zfb;
    //支付方式 0:微信  1:支付宝
    private int payType = 0;

    /**
     * Packs every argument as a string extra under its own name. initView reads name, time, price,
     * prePrice, cid and image, and the pay and coupon-price requests read pid and cid again
     * straight from the intent.
     */
    public static void start(Context context,
                             String pid,
                             String name,
                             String time,
                             String price,
                             String prePrice,
                             String cid,
                             String ciName,
                             String image) {
        Intent intent = new Intent(context, ConsultPlanOrderActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("name", name);
        intent.putExtra("time", time);
        intent.putExtra("price", price);
        intent.putExtra("prePrice", prePrice);
        intent.putExtra("cid", cid);
        intent.putExtra("ciName", ciName);
        intent.putExtra("image", image);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application context. When the caller is an Activity, the new screen joins
        // the caller's task instead.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private String name;
    private String time;
    private String price;
    /**
     * Starts as the launch extra and is replaced by the server price once a coupon is accepted.
     * The pay request sends whatever value it holds at click time.
     */
    private String prePrice;
    private TextView mName;
    private TextView mTime;
    private TextView mPrice;
    private TextView mPrice_yhq;
    private TextView mPrePrice;
    private TextView mPrice_xsyh;
    private CircleImageView head_tv;
    private TextView consultant_tv;
    private LinearLayout consultant_llyt;

    @SuppressLint("WrongConstant")
    @Override
    protected void initView() {
        name = getIntent().getStringExtra("name");
        time = getIntent().getStringExtra("time");
        price = getIntent().getStringExtra("price");
        checkbox_vx = findViewById(R.id.checkbox_vx);
        checkbox_zfb = findViewById(R.id.checkbox_zfb);
        prePrice = getIntent().getStringExtra("prePrice");
        mName = findViewById(R.id.name);
        mTime = findViewById(R.id.time);
        mPrice = findViewById(R.id.price);
        mPrice_yhq = findViewById(R.id.price_yhq);
        mPrePrice = findViewById(R.id.prePrice);
        mPrice_xsyh = findViewById(R.id.price_xsyh);
        head_tv = findViewById(R.id.head_tv);
        consultant_tv = findViewById(R.id.consultant_tv);
        consultant_llyt = findViewById(R.id.consultant_llyt);
        // The consultant label and row are shown only when a cid extra was passed and is not null
        // or empty.
        consultant_tv.setVisibility(TextUtils.isEmpty(getIntent().getStringExtra("cid"))?View.GONE:View.VISIBLE);
        consultant_llyt.setVisibility(TextUtils.isEmpty(getIntent().getStringExtra("cid"))?View.GONE:View.VISIBLE);
        mName.setText(name);
        mTime.setText(time);
        mPrice.setText("￥" + price);
        mPrePrice.setText("￥" + prePrice);
        // Both extras must be plain integer strings, because Integer.parseInt throws
        // NumberFormatException on a value such as "99.5" or on null. Example: price "199" and
        // prePrice "159" give i = 40, shown as "-￥40".
        int i = Integer.parseInt(price) - Integer.parseInt(prePrice);
        mPrice_xsyh.setText("-￥" + i);
        // A null or empty image extra is turned into an empty path, so GlideUtil is never handed
        // null; the default head drawable is passed alongside it.
        GlideUtil.setImage(head_tv, TextUtils.isEmpty(getIntent().getStringExtra("image"))?"":getIntent().getStringExtra("image"), R.drawable.mine_detaful_head);
        findViewById(R.id.my_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultPlanOrderActivity.this, ConsultMyCouponActivity.class);
                // onActivityResult acts on this only when the request code is 1001 and the coupon
                // screen returns result code 1002.
                startActivityForResult(intent, 1001);

            }
        });
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 微信支付
        findViewById(R.id.rlyt_vx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;
                checkbox_vx.setImageResource(R.drawable.plan_select_yes);
                checkbox_zfb.setImageResource(R.drawable.plan_select_no);
            }
        });

        // 支付宝支付
        findViewById(R.id.rlyt_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 1;
                checkbox_vx.setImageResource(R.drawable.plan_select_no);
                checkbox_zfb.setImageResource(R.drawable.plan_select_yes);
            }
        });

        // 立即支付
        findViewById(R.id.pay_price).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating pid with "" turns a missing extra into the text "null" rather than
                // a null argument. mCouponRecordId stays empty unless a coupon was accepted.
                AppNetApi.orderForConsultPlan(getIntent().getStringExtra("pid") + "", mCouponRecordId, prePrice, getIntent().getStringExtra("cid"), new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        // String.valueOf keeps the toast from receiving null when the exception
                        // has no message.
                        Toast.makeText(ConsultPlanOrderActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        OrderBean baseResponse = GsonUtils.jsonToBean(response, OrderBean.class);
                        // With any code other than 200, no payment request is made.
                        if (baseResponse.getCode() == 200) {
                            // 微信
                            if (payType == 0) {
                                // The order id from the first response keys this request. Its body
                                // is parsed straight into WXPay.DataBean, which wxPay then
                                // receives along with the current activity.
                                AppNetApi.getConsultPlanWechatOrder(baseResponse.getOrderid(), new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        WXPay.DataBean data = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                        // 获取微信支付对象
                                        WXPay wechat = WXPay.getInstance();
                                        // 微信支付方法
                                        wechat.wxPay(ConsultPlanOrderActivity.this.getActivity(), data, new WXPay.Callback() {
                                            @Override
                                            public void onSuccess() {
                                            }

                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onFail() {
                                            }
                                        });
                                    }
                                });
                            }
                            //支付宝
                            else {
                                // The Alipay branch uses the same order id returned by the order
                                // request.
                                AppNetApi.getQuestionnaireAlipayOrder(baseResponse.getOrderid(),

                                        new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {

                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                GsonUtils.jsonString(response, "payUrl");
                                            }
                                        });
                            }
                        }
                    }
                });


            }
        });
    }

    @Override
    protected void initData() {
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
        return R.layout.consult_plan_order_activity;
    }

    /**
     * Holds the coupon record id sent with the order. It is replaced each time a coupon comes back
     * through onActivityResult.
     */
    private String mCouponRecordId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other result, such as leaving the coupon screen with the back
        // key, leaves the coupon and the price unchanged.
        if (requestCode == 1001 && resultCode == 1002) {
            mCouponRecordId = data.getStringExtra("couponsid");

            // The discounted price is worked out by the server for this plan and coupon, not
            // subtracted locally.
            AppNetApi.getConsultPlanPrice(getIntent().getStringExtra("pid"), mCouponRecordId, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    Toast.makeText(ConsultPlanOrderActivity.this, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response) {
                    ConsultPlanPriceBean baseResponse = GsonUtils.jsonToBean(response, ConsultPlanPriceBean.class);

                    if (baseResponse.getCode() == 200) {
                        // The coupon line shows the "price" extra from the coupon screen only
                        // after the server answers with code 200. Storing the returned price in
                        // prePrice is what makes the next pay tap send the coupon-adjusted amount.
                        mPrice_yhq.setText("-￥" + data.getStringExtra("price"));
                        mPrePrice.setText("￥" + baseResponse.getPrice());
                        prePrice = baseResponse.getPrice();
                    }
                }
            });

        }
    }
}
