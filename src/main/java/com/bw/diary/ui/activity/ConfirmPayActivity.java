/*
 * Shows a consultant's avatar, name, consult minutes and price taken from the launching Intent,
 * lets the user choose WeChat or Alipay, and pays for a consultation. Confirming requires the
 * agreement checkbox, then creates an order from the consultant id, time and price. A reply with
 * code 200 hands the returned order id to the payment path chosen in payType. Each payment path
 * asks the server for payment data for that order and passes it to the matching SDK wrapper. On
 * success it posts an UpdateTimeEvent and closes the screen.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateTimeEvent;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;
import com.gyf.barlibrary.ImmersionBar;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ConfirmPayActivity extends AppActivity {

    private String           conversationId;//顾问环信账号
    private String           headImg;//头像
    private String           name;//名字
    private String           consultTime;//时长
    private String           price;//价格
    private CircleImageView ivAvatar;//头像
    private TextView         titleName;
    private TextView         time;
    private TextView         mPrice;
    private ImageView        checkboxVx;
    private ImageView        checkboxZfb;
    private RelativeLayout   rl_back;
    private TextView         confirmPay;
    private AppCompatCheckBox mCbAgreeDeal;//选择咨询协议
    /**
     * Defaults to WeChat until the Alipay row is tapped; it is read when the order reply arrives,
     * not when confirm is tapped, so the latest selection at that moment decides the payment path.
     */
    private int               payType  = 0;//0:微信，1：支付宝
    private ImmersionBar mImmersionBar;


    /**
     * The extra keys written here must match the ones initView reads back; the new-task flag is
     * added because Android requires it when starting an activity from a non-Activity context.
     */
    public static void start(Context context, String conversationId, String headImg, String name, String consultTime,
                             String price) {
        Intent intent = new Intent(context, ConfirmPayActivity.class);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("headImg", headImg);
        intent.putExtra("name", name);
        intent.putExtra("consultTime", consultTime);
        intent.putExtra("price", price);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.confirm_pay_activity;
    }

    @Override
    protected void initView() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        // Reads the values put in by start; an extra that was never supplied comes back as null.
        conversationId = getIntent().getStringExtra("conversationId");
        headImg = getIntent().getStringExtra("headImg");
        name = getIntent().getStringExtra("name");
        consultTime = getIntent().getStringExtra("consultTime");
        price = getIntent().getStringExtra("price");
        ivAvatar = findViewById(R.id.head_tv);
        titleName = findViewById(R.id.title_name);
        time = findViewById(R.id.time);
        mPrice = findViewById(R.id.price);
        confirmPay = findViewById(R.id.confirm_pay);
        confirmPay.setOnClickListener(this);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        checkboxVx = findViewById(R.id.checkbox_vx);
        checkboxVx.setOnClickListener(this);
        checkboxZfb = findViewById(R.id.checkbox_zfb);
        checkboxZfb.setOnClickListener(this);
        mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
    }

    @Override
    protected void initData() {
        // An empty or null avatar URL skips loading, so the view keeps whatever image the layout
        // gives it.
        if (!TextUtils.isEmpty(headImg)) {
            GlideUtil.setImage(ivAvatar, headImg, R.drawable.default_head);
        }
        titleName.setText(name);
        // Units are appended for display, e.g. consultTime "30" shows as "30分钟" and price "99" as
        // "￥99".
        time.setText(consultTime + "分钟");
        mPrice.setText("￥" + price);

    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_back) {
            finish();
        }
        if (viewId == R.id.confirm_pay) {
            // Without the agreement ticked, the user gets a toast and no order request is sent.
            if (!mCbAgreeDeal.isChecked()) {
                toast("请勾选咨询协议");
                return;
            }
            AppNetApi.orderForConsultant(conversationId, consultTime, price, "0", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    toast("网络请求失败，请重试");
                }

                @Override
                public void onResponse(String response) {
                    final OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                    // Any code other than 200 ends here silently, with no payment started and no
                    // message shown.
                    if (orderBean.getCode() == 200) {
                        //调用支付接口
                        if (payType == 0) {
                            wchatPay(orderBean.getOrderid());
                        } else {
                            alipay(orderBean.getOrderid());
                        }
                    }
                }
            });
        }
        // The two rows act as a radio pair: tapping one sets payType and swaps the images so only
        // the chosen row shows pay_yes.
        if (viewId == R.id.checkbox_vx) {
            payType = 0;
            checkboxVx.setImageResource(R.drawable.pay_yes);
            checkboxZfb.setImageResource(R.drawable.pay_no);
        }
        if (viewId == R.id.checkbox_zfb) {
            payType = 1;
            checkboxVx.setImageResource(R.drawable.pay_no);
            checkboxZfb.setImageResource(R.drawable.pay_yes);
        }

    }

    //微信支付
    private void wchatPay(String orderid) {
        AppNetApi.getConsultWechatOrder(orderid, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                toast("网络请求失败，请重试");
            }

            @Override
            public void onResponse(String response) {
                // The whole reply body is parsed straight into the payment bean that the WeChat
                // wrapper consumes.
                final WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                WXPay.getInstance().wxPay(ConfirmPayActivity.this, bean, new WXPay.Callback() {
                    @Override
                    public void onSuccess() {
                        // Posting to the default EventBus before finish lets other screens
                        // subscribed to UpdateTimeEvent refresh after a paid consultation.
                        EventBus.getDefault().post(new UpdateTimeEvent(0));
                        finish();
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

    //支付宝支付
    private void alipay(String orderid) {
        AppNetApi.getConsultAlipayOrder(orderid, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                // Only the reply's "payUrl" field is used; it is what the Alipay wrapper pays
                // against.
                String url = GsonUtils.jsonString(response, "payUrl");
                AliPay.pay(getActivity(), url, new AliPay.OnAliPayCallBack() {
                    @Override
                    public void paySuccess() {
                        // Mirrors the WeChat success path: the same event is posted and the screen
                        // closes.
                        EventBus.getDefault().post(new UpdateTimeEvent(0));
                        finish();
                    }

                    @Override
                    public void payCannel() {

                    }

                    @Override
                    public void payFail() {

                    }
                });

            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in initView; the null check covers a destroy that
        // happens before initView ran.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

}
