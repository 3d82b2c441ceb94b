/*
 * Shows a bottom-anchored payment sheet for a named item and price, lets the user pick one of two
 * payment channels, and requires an agreement checkbox before any order is placed. The arguments
 * from newInstance are read in onCreateView, and the confirm button calls pay(), which creates an
 * order over the network. On the group branch, pay() then fetches channel-specific payment data
 * and hands it to the WeChat or Alipay helper. Every outcome of that second stage reports through
 * PayOnClickListener.pay_id with a success flag and the order id, then dismisses the dialog. The
 * listener is read when each callback fires, so it can be set any time before that.
 */
package com.bw.diary.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.R;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

public class MemberPayFragment extends DialogFragment {

    private View view;
    private Bundle bundle;
    private TextView title, pay_price, confirm_pay, tv_coupon_price;
    private LinearLayout layout_coupon_bottom;
    private RelativeLayout layout_coupon;
    /**
     * Selected channel: 0 for WeChat, which is the initial choice, and 1 for Alipay. pay() reads
     * it only after the order request succeeds, so a switch made while that request is in flight
     * still takes effect.
     */
    private int payType = 0;
    private ImageView img_wechat, img_alipay;
    /**
     * Copied from the arguments in onCreateView. An empty type or id makes pay() return without a
     * request, and price is sent with both order requests.
     */
    private String price, name, type,id;
    private AppCompatTextView mTvAgree;
    private AppCompatCheckBox mCbAgreeDeal;
    String agreeTip2;
    String agreeTip3;
    private Window window;
    private PayOnClickListener payOnClickListener;
    private String couponId = "";
    private String price_end;
    public ChatPayListener chatPayListener;


    /**
     * Packs the four strings into the arguments bundle under fixed keys so they survive the
     * fragment being recreated; onCreateView reads them back under the same keys.
     */
    public static MemberPayFragment newInstance( String name, String price,String type,String id) {
        MemberPayFragment fragment = new MemberPayFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("price", price);
        args.putString("type", type);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public void setPayOnClickListener(PayOnClickListener payOnClickListener) {
        this.payOnClickListener = payOnClickListener;
    }

    public void setChatPayListener(ChatPayListener chatPayListener) {
        this.chatPayListener = chatPayListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.layout_member_pay, null);
        bundle = getArguments();
        // Without arguments the fields stay null, so the title and price show empty text and pay()
        // returns early.
        if (bundle != null) {
            price = bundle.getString("price");
            name = bundle.getString("name");
            type = bundle.getString("type");
            id =  bundle.getString("id");
        }
        title = view.findViewById(R.id.title);
        pay_price = view.findViewById(R.id.pay_price);
        layout_coupon_bottom = view.findViewById(R.id.layout_coupon_bottom);
        tv_coupon_price = view.findViewById(R.id.tv_coupon_price);
        layout_coupon = view.findViewById(R.id.layout_coupon);
        confirm_pay = view.findViewById(R.id.confirm_pay);
        img_wechat = view.findViewById(R.id.img_wechat);
        img_alipay = view.findViewById(R.id.img_alipay);
        // The two icons act as a radio pair: each click sets payType and swaps both images so the
        // clicked channel shows as selected and the other as unselected.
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

        mTvAgree = view.findViewById(R.id.tv_agree);
        mCbAgreeDeal = view.findViewById(R.id.cb_agree_deal);
        // Ordering is blocked until the agreement box is ticked; an unticked box only shows a
        // toast asking the user to tick both agreements.
        confirm_pay.setOnClickListener(view -> {
            if (!mCbAgreeDeal.isChecked()) {
                ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
            } else {
             pay();
            }
        });

        // Must run after mTvAgree is looked up, because setAgreeTv returns without doing anything
        // when the view is null.
        setAgreeTv();

        title.setText(TextUtils.isEmpty(name) ? "" : "" + name);
        // A price of "99" displays as "¥99"; a null or empty price leaves the field blank rather
        // than showing a bare symbol.
        pay_price.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        window = getDialog().getWindow();
        // 设置背景色透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置弹出动画
        window.setWindowAnimations(R.style.bottomDialog);
        // 底部显示，宽度铺满屏幕
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // The width is taken from the current display metrics on every start, so it is recomputed
        // after the dialog is recreated, for example on rotation.
        params.width = this.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    /**
     * Builds the agreement sentence by appending to whatever text the view already holds: a plain
     * lead-in, the first agreement as a clickable span, a joining word, then the second agreement.
     * Each span opens its page in BrowserActivity and draws in the common dark colour without an
     * underline. Calling this twice on the same view would append the whole sentence twice.
     */
    private void setAgreeTv() {
        if (mTvAgree == null) {
            return;
        }
        agreeTip2 = "《知情同意书》";
        agreeTip3 = "《付费协议》";
        mTvAgree.append("我已阅读示例公司的");

        SpannableString sp2 = new SpannableString(agreeTip2);
        ClickableSpan clickSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                BrowserActivity.start(getContext(), "https://www.app.example/api/v1/counselorInformedConsent.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE covers exactly the link text and does not stretch over the text
        // appended after it.
        sp2.setSpan(clickSpan2, 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(sp2);
        mTvAgree.append("和");

        SpannableString sp3 = new SpannableString(agreeTip3);
        ClickableSpan clickSpan3 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                BrowserActivity.start(getContext(), "https://www.app.example/api/v1/ServiceAgreement.html");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }
        };
        sp3.setSpan(clickSpan3, 0, sp3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(sp3);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // render but clicks would do nothing.
        mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Returns without any request when type or id is empty. Both branches reach the network
     * asynchronously, and all results arrive in the callbacks below.
     */
    public void pay(){
        if(TextUtils.isEmpty(type)||TextUtils.isEmpty(id)){
            return;
        }
        // Type "0" orders through the service endpoint with id and price; any other non-empty type
        // orders through the group endpoint, which uses price but not id.
        if(type.equals("0")){
            AppNetApi.orderForService(id,price, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtils.showToast("网络异常，请稍后重试");
                }

                @Override
                public void onResponse(String s) {
                    OrderBean successBean = GsonUtils.jsonToBean(s, OrderBean.class);
                    if (successBean.getCode() == 200 && !TextUtils.isEmpty(successBean.getOrderid())) {
                        // 服务订单创建后此处不发起支付
                    }
                }
            });
        }else{
            AppNetApi.orderForGroup(price, 6, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    ToastUtils.showToast("网络异常，请稍后重试");
                }

                @Override
                public void onResponse(String s) {
                    OrderBean successBean = GsonUtils.jsonToBean(s, OrderBean.class);
                    // A reply counts as accepted only with code 200 and a non-empty order id; any
                    // other reply ends the flow with no callback and no dismiss.
                    if (successBean.getCode() == 200 && !TextUtils.isEmpty(successBean.getOrderid())) {
                        if (payType == 0) {
                            // If fetching the WeChat payment data fails, the dialog reports
                            // failure for the already created order and closes.
                            AppNetApi.getGroupWechatOrder(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    if (payOnClickListener != null) {
                                        payOnClickListener.pay_id(false,successBean.getOrderid());
                                    }
                                    dismiss();
                                }

                                @Override
                                public void onResponse(String s) {
                                    // The whole response body is parsed into the payment data
                                    // object that the WeChat helper needs to launch payment.
                                    WXPay.DataBean dataBean = GsonUtils.jsonToBean(s, WXPay.DataBean.class);
                                    WXPay.getInstance().wxPay(getActivity(), dataBean, new WXPay.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // Only the success callback reports true. Cancel and
                                            // failure both report false with the same order id,
                                            // and every outcome dismisses the dialog.
                                            if (payOnClickListener != null) {
                                                payOnClickListener.pay_id(true,successBean.getOrderid());
                                            }
                                            dismiss();
                                        }

                                        @Override
                                        public void onCancel() {
                                            if (payOnClickListener != null) {
                                                payOnClickListener.pay_id(false,successBean.getOrderid());
                                            }
                                            dismiss();
                                        }

                                        @Override
                                        public void onFail() {
                                            if (payOnClickListener != null) {
                                                payOnClickListener.pay_id(false,successBean.getOrderid());
                                            }
                                            dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            AppNetApi.getGroupAlipayOrder(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    if (payOnClickListener != null) {
                                        payOnClickListener.pay_id(false,successBean.getOrderid());
                                    }
                                    dismiss();
                                }

                                @Override
                                public void onResponse(String s) {
                                    // Only the payUrl field of the response is extracted and
                                    // passed to the Alipay helper.
                                    String payUrl = GsonUtils.jsonString(s, "payUrl");
                                    AliPay.pay(getActivity(), payUrl, new AliPay.OnAliPayCallBack() {
                                        @Override
                                        public void paySuccess() {
                                            // As on the WeChat path, only paySuccess reports true,
                                            // and cancel and failure report false before
                                            // dismissing.
                                            if (payOnClickListener != null) {
                                                payOnClickListener.pay_id(true,successBean.getOrderid());
                                            }
                                            dismiss();
                                        }

                                        @Override
                                        public void payCannel() {
                                            if (payOnClickListener != null) {
                                                payOnClickListener.pay_id(false,successBean.getOrderid());
                                            }
                                            dismiss();
                                        }

                                        @Override
                                        public void payFail() {
                                            if (payOnClickListener != null) {
                                                payOnClickListener.pay_id(false,successBean.getOrderid());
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
    }


    /**
     * The boolean is true only when the payment helper's success callback fires; pay_id is the
     * order id created by pay().
     */
    public interface PayOnClickListener {
        void pay_id(boolean type, String pay_id);
    }

    public interface ChatPayListener {
        void chatPay(boolean ischat, String pay_id);
    }
}
