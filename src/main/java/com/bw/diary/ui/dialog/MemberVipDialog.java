/*
 * Shows a payment dialog for a service order or a group order, with BaseDialog's bottom animation.
 * The Builder binds the layout, shows the name and the price (less an optional reduction) and lets
 * the user pick WeChat or Alipay. Paying requires the agreement checkbox to be ticked. Confirming
 * creates an order on the server, asks the server for WeChat or Alipay payment data for that order
 * id, and hands that data to the matching payment SDK. The SDK outcome is reported with the order
 * id through PayOnClickListener, and then the dialog is dismissed.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

/**
 *    desc   : 会员支付
 */
public final class MemberVipDialog {
    /**
     * Builds and drives the whole dialog. The views it binds, the chosen payType and the possibly
     * reduced price are shared between the display code and pay(), so the constructor wires
     * everything up before the caller can create the dialog.
     */
    public static final class Builder extends BaseDialog.Builder<MemberVipDialog.Builder> {
        private Context mContext;

        private TextView theme;//主题
        private TextView title;//标题
        private TextView prices;
        private TextView discount;//优惠

        private TextView pay_price;//支付金额
        private TextView confirm_pay;//确认支付
        RelativeLayout layout_confirm_pay;
        ImageView img_wechat, img_alipay, checkbox_vx, checkbox_zfb;

        private String name;
        private String id;
        private String price;
        private String type = "0";// "0" 服务订单，其它 拼团订单


        private int payType = 0;//0 微信  1 支付宝
        private AppCompatTextView mTvAgree;
        private AppCompatCheckBox mCbAgreeDeal;
        String agreeTip2, agreeTip3;
        private String couponRecordId = "";//优惠券编号
        private RelativeLayout layout_jianmian;
        private TextView tv_jianmian_price, tv_price_show;
        /**
         * When false, the constructor sets the background dim amount to 0 and turns dimming off,
         * so the screen behind the dialog stays undimmed.
         */
        private boolean isDimAmount;
        /**
         * Amount subtracted from price in loadData. It is applied only when greater than zero, and
         * it also changes the price that pay() later sends.
         */
        private int jianmian;

        /**
         * The order of steps matters. setContentView must come before loadView, because
         * findViewById needs the inflated layout. loadView must come before loadData and
         * loadListener, because both of them dereference the bound views.
         */
        public Builder(Context context, String name, String price, String type, String id, boolean isDimAmount, int jianmian) {
            super(context);
            mContext = context;
            this.name = name;
            this.id = id;
            this.price = price;
            this.type = type;
            this.isDimAmount = isDimAmount;
            this.jianmian = jianmian;
            if (!isDimAmount) {
                setBackgroundDimAmount(0f);
                setBackgroundDimEnabled(false);
            }
            setContentView(R.layout.layout_member_pay);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);

            loadView();
            loadData();
            loadListener();
        }


        /**
         * Optional receiver of the payment result. It may stay null, because every callback in
         * pay() checks it before calling.
         */
        private MemberVipDialog.Builder.PayOnClickListener payOnClickListener;

        public void setPayOnClickListener(MemberVipDialog.Builder.PayOnClickListener payOnClickListener) {
            this.payOnClickListener = payOnClickListener;
        }

        /**
         * Called once per payment attempt that reaches a payment SDK, or that fails the Alipay
         * order request. The state is true only from an SDK success callback; id is the order id
         * the server returned.
         */
        public interface PayOnClickListener {
            void pay_id(boolean state, String id);//支付成功，失败
        }

        /**
         * payType starts at 0, so WeChat is used unless the Alipay image is tapped. Each tap also
         * swaps the selected and unselected icons so that only one image shows as selected.
         */
        private void loadListener() {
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
            // Without the agreement checkbox ticked, a toast asks for both documents to be
            // accepted and no order request is sent.
            layout_confirm_pay.setOnClickListener(view -> {
                if (!mCbAgreeDeal.isChecked()) {
                    ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                    return;
                }
                pay();
            });
        }

        /**
         * Runs once from the constructor, so the reduction is applied exactly once. A null or
         * empty name or price leaves the text views blank instead of showing a bare currency sign.
         */
        private void loadData() {
            title.setText(TextUtils.isEmpty(name) ? "" : "" + name);
            if (jianmian > 0) {
                // price must parse as an integer here, or parseInt throws. For example, price
                // "100" with jianmian 20 becomes "80", the two price views show "¥80" and the
                // reduction row shows "-¥20". price itself is overwritten, so pay() submits 80
                // rather than 100.
                price = String.valueOf(Integer.parseInt(price) - jianmian);
                pay_price.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
                tv_price_show.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
                layout_jianmian.setVisibility(View.VISIBLE);
                tv_jianmian_price.setText("-" + "¥" + jianmian);
            } else {
                pay_price.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
                // With no reduction, the reduction row is hidden and both price views show the
                // original price unchanged.
                layout_jianmian.setVisibility(View.GONE);
                tv_price_show.setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
            }
        }

        /**
         * Binds every view that the other methods use. If an id is absent from layout_member_pay,
         * the matching field is null, and only mTvAgree is guarded against that (in setAgreeTv).
         */
        private void loadView() {
            title = findViewById(R.id.title);
            tv_price_show = findViewById(R.id.tv_price_show);
            pay_price = findViewById(R.id.pay_price);
            confirm_pay = findViewById(R.id.confirm_pay);
            layout_confirm_pay = findViewById(R.id.layout_confirm_pay);
            img_wechat = findViewById(R.id.img_wechat);
            img_alipay = findViewById(R.id.img_alipay);
            mTvAgree = findViewById(R.id.tv_agree);
            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            tv_down = findViewById(R.id.tv_down);
            tv_add = findViewById(R.id.tv_add);
            tv_num = findViewById(R.id.tv_num);
            tv_jianmian_price = findViewById(R.id.tv_jianmian_price);
            layout_jianmian = findViewById(R.id.layout_jianmian);
            // Called after mTvAgree is bound, because setAgreeTv returns early when that view is
            // null.
            setAgreeTv();
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Builds the agreement sentence by appending plain text and two clickable spans to
         * whatever text the view already holds. It runs once from loadView, since a second call
         * would append the sentence again.
         */
        private void setAgreeTv() {
            if (mTvAgree == null) {
                return;
            }
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            mTvAgree.append("我已阅读示例科技的");
            SpannableString ss = new SpannableString(agreeTip2);
            // Tapping the first document title opens it in BrowserActivity.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.service-site.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in the common_333333 colour with no underline, so the
                    // document titles look like normal text instead of default link styling.
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            };
            // The span covers the whole bracketed title, from index 0 to its length, so the entire
            // title is tappable.
            ss.setSpan(clickableSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(ss);

            mTvAgree.append("和");

            // Second link, built the same way; it opens the payment agreement page in
            // BrowserActivity.
            SpannableString ss1 = new SpannableString(agreeTip3);
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.service-site.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            };
            ss1.setSpan(clickableSpan1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(ss1);

            // ClickableSpan.onClick only fires when the TextView has LinkMovementMethod; without
            // this line, taps on the titles would do nothing.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }


        /**
         * A chain of up to three asynchronous steps: create the order, fetch payment data for its
         * order id, then run the payment SDK. Each step starts only from the previous step's
         * success callback.
         */
        public void pay() {
            // If either type or id is null or empty, pay() returns without any request. This also
            // applies to the group branch, even though that branch does not send id.
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
                if (type.equals("0")) {
                    // type "0" creates a service order from id and the possibly reduced price.
                    AppNetApi.orderForService(id, price, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                            // The next step runs only when the server code is 200 and an order id
                            // is present; otherwise nothing further happens and the dialog stays
                            // open.
                            if (successBean.getCode() == 200) {
                                if (!TextUtils.isEmpty(successBean.getOrderid())) {
                                    // payType is read when the order response arrives, not when
                                    // the confirm button was tapped. A selection changed while the
                                    // request is pending therefore takes effect.
                                    if (payType == 0) {
                                        // Requests WeChat payment parameters for the new order,
                                        // passing "service" as the order kind.
                                        AppNetApi.getServiceWechatOrderNew(successBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // The response body is mapped to WXPay.DataBean,
                                                // which WXPay uses to start the WeChat payment.
                                                WXPay.DataBean payBean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                WXPay.getInstance().wxPay(getActivity(), payBean, new WXPay.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(true, successBean.getOrderid());
                                                        }
                                                        // Every SDK outcome (success, cancel or fail)
                                                        // reports to the listener first and then dismisses
                                                        // the dialog, so the caller always learns the order
                                                        // id before the dialog closes.
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // Requests Alipay payment data for the same order, again
                                        // with the "service" kind.
                                        AppNetApi.getServiceAlipayOrderNew(successBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                            // A failed Alipay request is reported as an
                                            // unsuccessful payment with the order id, and the
                                            // dialog closes.
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                LogUtils.e("call--------------" + call);
                                                if (payOnClickListener != null) {
                                                    payOnClickListener.pay_id(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                LogUtils.e("response--------------" + response);
                                                // Only the payUrl field of the JSON response is
                                                // passed on; AliPay.pay receives that value as its
                                                // payment argument.
                                                String payurl = GsonUtils.jsonString(response, "payUrl");
                                                AliPay.pay(getActivity(), payurl, new AliPay.OnAliPayCallBack() {
                                                    @Override
                                                    public void paySuccess() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(true, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void payCannel() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void payFail() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // Any type other than "0" creates a group order from price alone, with 0 as
                    // the second argument.
                    AppNetApi.orderForGroup(price, 0, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(String response) {
                            OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                            // Uses the same gate as the service branch: code 200 and a non-empty
                            // order id are both required before payment data is fetched.
                            if (successBean.getCode() == 200) {
                                if (!TextUtils.isEmpty(successBean.getOrderid())) {
                                    if (payType == 0) {
                                        // Uses the group-order WeChat request, which takes only
                                        // the order id. The SDK handling that follows matches the
                                        // service branch.
                                        AppNetApi.getGroupWechatOrder(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                WXPay.DataBean payBean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                WXPay.getInstance().wxPay(getActivity(), payBean, new WXPay.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(true, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // Uses the group-order Alipay request. A request failure
                                        // reports false with the order id and dismisses, the same
                                        // as in the service branch.
                                        AppNetApi.getGroupAlipayOrder(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                if (payOnClickListener != null) {
                                                    payOnClickListener.pay_id(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // payUrl is pulled from the response and passed to
                                                // AliPay.pay, whose three callbacks each report to
                                                // the listener and then dismiss.
                                                String payurl = GsonUtils.jsonString(response, "payUrl");
                                                AliPay.pay(getActivity(), payurl, new AliPay.OnAliPayCallBack() {
                                                    @Override
                                                    public void paySuccess() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(true, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void payCannel() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void payFail() {
                                                        if (payOnClickListener != null) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }
                                                });

                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });

                }
            }
        }

        /**
         * These views are bound in loadView from tv_down, tv_add and tv_num.
         */
        ImageView tv_down, tv_add;
        TextView tv_num;

        public void getSubComments() {
        }


    }
}
