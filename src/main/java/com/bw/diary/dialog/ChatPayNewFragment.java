/*
 * Shows a bottom-sheet payment dialog for a consultation order, picks the amount to charge from
 * the first-order and membership flags it was created with, and lets the user pay through WeChat
 * or Alipay. A tap on the confirm button is ignored until the agreement checkbox is ticked; then
 * pay() first records an order on the server and feeds the returned order id into the chosen
 * payment channel. Every outcome after the order id exists is reported through ChatPayListener
 * together with that id, and the dialog then dismisses itself. A successful payment also posts an
 * UpdateEmailEvent on the default EventBus.
 */
package com.bw.diary.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.adapter.CouponChoiceAdapter;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class  ChatPayNewFragment extends DialogFragment {


    private View view;
    private Bundle bundle;
    private ImageView img_alipay;
    private ImageView img_wechat;
    private TextView confirm_pay, coupon, pay_price;
    private RelativeLayout layout_coupon;
    private LinearLayout layout_chat_dialog, layout_coupon_bottom;
    private Window window;
    /**
     * Guards the one-time window setup in onStart, which can run again each time the hosting
     * screen returns to the foreground.
     */
    private boolean isShow = false;
    private RecyclerView rcy_coupon_choice;
    //判断是支付宝还是微信的支付标志 0为微信 1为支付宝
    private int payType = 0;
    private SmartRefreshLayout refreshLayout;
    private CouponChoiceAdapter couponChoiceAdapter;
    //分页参数
    private int page = 1;
    private TextView tv_coupon_price;
    /**
     * price_end is the amount actually sent to the order-record request; onCreateView sets it to
     * either vipPrice or price, depending on the flags.
     */
    private String from, to, price_end;
    private String vipPrice = "";
    /**
     * All prices are kept as the raw strings passed to newInstance and are only concatenated into
     * labels or sent on, never parsed as numbers.
     */
    private String perPrice, price, isVip, isFirst;
    private ImageView img_no_data;

    private AppCompatTextView mTvAgree;

    private AppCompatCheckBox mCbAgreeDeal;

    /**
     * Every value travels as a string in the arguments Bundle. allPrice is stored under the key
     * "perPrice" and is later shown as the discount amount, not as a total.
     */
    public static ChatPayNewFragment newInstance(String from, String to, String price, String vipPrice, String allPrice, String isVip, String isFirst) {
        ChatPayNewFragment payFragment = new ChatPayNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("to", to);
        bundle.putString("price", price);
        bundle.putString("vipPrice", vipPrice);
        bundle.putString("perPrice", allPrice);
        bundle.putString("isVip", isVip);
        bundle.putString("isFirst", isFirst);
        payFragment.setArguments(bundle);
        return payFragment;
    }

    /**
     * Call this before the dialog is shown; without a listener the payment still runs, but no
     * result is delivered.
     */
    public void setChatPayListener(ChatPayListener chatPayListener) {
        this.chatPayListener = chatPayListener;
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取dialog
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置触摸dialog外部可以消失
        getDialog().setCanceledOnTouchOutside(true);
        //按返回键是否消失 true可以消失，反之不可以
        getDialog().setCancelable(true);
        // Inflating with a null parent drops the layout's root params, which is why onStart sets
        // the width and gravity directly on the window.
        view = inflater.inflate(R.layout.layout_chat_pay, null);
        //接收传入的参数
        bundle = getArguments();
        //参数可能为空，所以进行判断
        if (bundle != null) {
            // A key that was not put into the arguments comes back as null here.
            from = bundle.getString("from");
            to = bundle.getString("to");
            vipPrice = bundle.getString("vipPrice");
            perPrice = bundle.getString("perPrice");
            price = bundle.getString("price");
            isVip = bundle.getString("isVip");
            isFirst = bundle.getString("isFirst");

        }
        coupon = view.findViewById(R.id.coupon);
        layout_coupon = view.findViewById(R.id.layout_coupon);
        layout_chat_dialog = view.findViewById(R.id.layout_chat_dialog);
        pay_price = view.findViewById(R.id.pay_price);
        layout_coupon_bottom = view.findViewById(R.id.layout_coupon_bottom);
        tv_coupon_price = view.findViewById(R.id.tv_coupon_price);
        // Picks the charged amount. Example: isFirst "1" with vipPrice "19.9" charges "19.9" and
        // shows the first-order label. isFirst "0" with isVip "1" also charges vipPrice but shows
        // the member label. Any other combination hides the coupon row and charges price.
        if (isFirst.equals("1")) {
            layout_coupon.setVisibility(View.VISIBLE);
            tv_coupon_price.setText("-¥" + perPrice);
            tv_coupon_price.setTextColor(Color.parseColor("#31C5CA"));
            price_end = vipPrice;
            pay_price.setText("¥" + vipPrice);
            coupon.setText("首次半价");
        } else {
            // The isVip check tolerates a null or empty value, which then falls through to the
            // full-price branch.
            if (!TextUtils.isEmpty(isVip) && isVip.equals("1")) {
                layout_coupon.setVisibility(View.VISIBLE);
                tv_coupon_price.setText("-¥" + perPrice);
                tv_coupon_price.setTextColor(Color.parseColor("#31C5CA"));
                price_end = vipPrice;
                pay_price.setText("¥" + vipPrice);
                coupon.setText("会员优惠");
            } else {
                // With no discount the coupon row is hidden and the grey text replaces the
                // discount amount.
                layout_coupon.setVisibility(View.GONE);
                tv_coupon_price.setText("暂无优惠券");
                tv_coupon_price.setTextColor(Color.parseColor("#999999"));
                price_end = price;
                pay_price.setText("¥" + price_end);
            }
        }

        layout_coupon.setOnClickListener(view -> {

        });
        confirm_pay = view.findViewById(R.id.confirm_pay);
        img_wechat = view.findViewById(R.id.img_wechat);
        img_alipay = view.findViewById(R.id.img_alipay);
        mTvAgree = view.findViewById(R.id.tv_agree);
        mCbAgreeDeal = view.findViewById(R.id.cb_agree_deal);

        // Both icons are reset on each tap so exactly one channel looks selected, matching
        // payType.
        img_wechat.setOnClickListener(view -> {
            payType = 0;
            img_wechat.setImageResource(R.drawable.icon_pay_select_on);
            img_alipay.setImageResource(R.drawable.icon_pay_default_off);
        });

        img_alipay.setOnClickListener(view -> {
            payType = 1;
            img_wechat.setImageResource(R.drawable.icon_pay_default_off);
            img_alipay.setImageResource(R.drawable.icon_pay_select_on);
        });

        // Until the agreement box is ticked, tapping confirm only shows the toast and sends no
        // request.
        confirm_pay.setOnClickListener(view -> {
            if (!mCbAgreeDeal.isChecked()) {
                ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                return;
            }
            pay();
        });
        // Fills the agreement line with its two tappable document titles.
        setAgreeTv();

        rcy_coupon_choice = view.findViewById(R.id.rcy_coupon_choice);
        //可滑动布局设置为线性布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcy_coupon_choice.setLayoutManager(linearLayoutManager);
        img_no_data = view.findViewById(R.id.img_no_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        initData();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置宽度和位置
        if (!isShow) {
            // The window exists only once the dialog is started, so the transparent background,
            // bottom gravity and full screen width are applied here, after onCreateView.
            window = getDialog().getWindow();
            //setBackgroundDrawable()在背景上指定一个Drawable作为整个窗口的背景。Drawable的内容将作为窗口的默认背景。
            // 默认背景最好尽可能简单，因为屏幕上可能不显示其他背景。
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.bottomDialog);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            //设置dialog的宽度为当前手机屏幕的宽度，这里宽度要在onStart()内设置才有效
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(layoutParams);
            isShow = true;
        }
    }

    String agreeTip2, agreeTip3;

    /**
     * Appends to whatever text the layout already gives tv_agree, so it relies on a freshly
     * inflated view for each call. Each title becomes its own ClickableSpan that opens the
     * matching document page in BrowserActivity.
     */
    private void setAgreeTv() {
        if (mTvAgree == null) {
            return;
        }
        agreeTip2 = "《知情同意书》";
        agreeTip3 = "《付费协议》";
        mTvAgree.append("我已阅读示例平台的");
        SpannableString agreeSpan2 = new SpannableString(agreeTip2);
        // The span covers the whole title, from 0 to its length; SPAN_EXCLUSIVE_EXCLUSIVE keeps it
        // from spreading to text appended afterwards.
        agreeSpan2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                //跳转以下链接
                BrowserActivity.start(getContext(), "https://www.app.example/api/v1/counselorInformedConsent.html");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the default link look so the titles are drawn in the normal text color
                // and without an underline.
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }
        }, 0, agreeSpan2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(agreeSpan2);
        mTvAgree.append("和");
        SpannableString agreeSpan3 = new SpannableString(agreeTip3);
        agreeSpan3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {

                BrowserActivity.start(getContext(), "https://www.app.example/api/v1/ServiceAgreement.html");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }
        }, 0, agreeSpan3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(agreeSpan3);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * isPay is true only after the payment SDK reports success. The second argument is the order
     * id returned by the order-record request.
     */
    public interface ChatPayListener {
        void chatPay(boolean isPay, String orderId);
    }

    public ChatPayListener chatPayListener;

    /**
     * Runs two requests in a chain: first the order record, then the channel-specific payment
     * order. No listener call or dismiss happens if the first request fails or returns a code
     * other than 200; only the failure toast is shown in the network-failure case.
     */
    public void pay() {
        LogUtils.e("price_end-----------" + price_end);
        // Sends from, to and price_end as chosen in onCreateView, with an empty string as the
        // fourth argument.
        AppNetApi.getkeepOrderRecord(from, to, price_end, "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                // Only code 200 continues. Any other code leaves the dialog open and silent.
                if (orderBean.getCode() == 200) {
                    //微信
                    if (payType == 0) {
                        // payType 0 selects the WeChat path. The order id from the first response
                        // is reused in every callback below.
                        AppNetApi.getServiceWechatOrder(orderBean.getOrderid(), "2", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                if (chatPayListener != null) {
                                    chatPayListener.chatPay(false, orderBean.getOrderid());
                                }
                                dismiss();
                            }

                            @Override
                            public void onResponse(String response) {
                                // The response body is mapped straight onto WXPay.DataBean and
                                // handed to the WeChat SDK wrapper.
                                WXPay.DataBean xuanfuBean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                WXPay.getInstance().wxPay(getActivity(), xuanfuBean, new WXPay.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // The event is posted before the listener call, so
                                        // subscribers see it before the caller handles the result.
                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                        if (chatPayListener != null) {
                                            chatPayListener.chatPay(true, orderBean.getOrderid());
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                        // Cancel and failure are reported the same way, as isPay
                                        // false, so callers cannot tell them apart.
                                        if (chatPayListener != null) {
                                            chatPayListener.chatPay(false, orderBean.getOrderid());
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void onFail() {
                                        if (chatPayListener != null) {
                                            chatPayListener.chatPay(false, orderBean.getOrderid());
                                        }
                                        dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        // Alipay path, taken for any payType other than 0; the second argument
                        // names the order kind.
                        AppNetApi.getServiceAlipayOrderNew(orderBean.getOrderid(), "consult", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                if (chatPayListener != null) {
                                    chatPayListener.chatPay(false, orderBean.getOrderid());
                                }
                                dismiss();
                            }

                            @Override
                            public void onResponse(String response) {
                                // Only the "payUrl" field of the response is used, and it is
                                // passed to the Alipay wrapper.
                                String url = GsonUtils.jsonString(response, "payUrl");
                                AliPay.pay(getActivity(), url, new AliPay.OnAliPayCallBack() {
                                    @Override
                                    public void paySuccess() {
                                        // Mirrors the WeChat success branch: event first, then the
                                        // listener with true, then dismiss.
                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                        if (chatPayListener != null) {
                                            chatPayListener.chatPay(true, orderBean.getOrderid());
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void payCannel() {
                                        if (chatPayListener != null) {
                                            chatPayListener.chatPay(false, orderBean.getOrderid());
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void payFail() {
                                        if (chatPayListener != null) {
                                            chatPayListener.chatPay(false, orderBean.getOrderid());
                                        }
                                        dismiss();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });


    }


    private void initData() {
    }

}
