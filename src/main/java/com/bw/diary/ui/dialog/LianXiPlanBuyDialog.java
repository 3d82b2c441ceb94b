/*
 * Shows a purchase sheet for one plan offer with its title, icon and price, a choice of WeChat Pay
 * or Alipay, and an agreement checkbox that must be ticked before paying. Paying first creates a
 * service order on the server. It then requests channel-specific payment parameters for that order
 * and hands them to the matching payment wrapper. Each payment outcome, and a failed Alipay
 * parameter request, is reported to POSClickListener with a success flag and the order id, after
 * which the dialog dismisses. The payType field, shared by the method selectors and the network
 * callbacks, decides the channel.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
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
import com.bw.diary.net.okhttputil.bean.PlanCurrentPlanBean;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

/**
 * 计划购买
 */
public final class LianXiPlanBuyDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        /**
         * 0 selects WeChat Pay and 1 selects Alipay, starting at 0. It is read only when the order
         * response arrives, so the method selected at that moment decides the channel, not the one
         * selected at the tap.
         */
        int payType = 0;
        private Context mContext;
        /**
         * Receives the payment outcome as (isSuccess, orderid); each call is followed by dismiss,
         * and the call is skipped when no listener is set.
         */
        POSClickListener mPOSClickListener;
        private AppCompatCheckBox mCbAgreeDeal;

        private DialogOnClickListener dialogOnClickListener;

        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }

        public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
            this.dialogOnClickListener = dialogOnClickListener;
        }

        private ImageView pic_iv;
        private TextView name;
        private TextView zhang;
        private boolean isDimAmount;
        private TextView tv_price;
        private String id;
        private String planId;
        private Activity activity;
        private String title;
        private String icon;
        /**
         * Its price feeds the price label, the pay button label and the order request.
         */
        public PlanCurrentPlanBean.Equities equities;
        private TextView pay_price;
        private ImageView checkbox_vx, checkbox_zfb;
        private AppCompatTextView mTvAgree;

        /**
         * The activity is used for icon loading, dp conversion and the payment wrappers via
         * getActivity; id and planId go unchanged into the order request.
         */
        public Builder(Context c, boolean isDimAmount, Activity activity, PlanCurrentPlanBean.Equities equities, String icon, String title, String id, String planId) {
            super(c);
            mContext = c;
            this.activity = activity;
            this.equities = equities;
            this.icon = icon;
            this.title = title;
            this.id = id;
            this.planId = planId;
            setContentView(R.layout.plan_buy_dialog);


            // When dimming is not wanted, both the dim amount and the dim flag are cleared so the
            // screen behind keeps full brightness.
            if (!isDimAmount) {
                setBackgroundDimAmount(0.0f);
                setBackgroundDimEnabled(false);
            }
            setAnimStyle(BaseDialog.ANIM_DEFAULT);

            setCancelable(true);

            // loadData dereferences the views that loadView binds, so this order cannot be
            // swapped.
            loadView();
            loadData();
            loadListener();
        }

        String agreeTip2;
        String agreeTip3;

        private void loadListener() {


            // Each payment row sets payType and swaps the two indicator images so that only the
            // tapped row shows the selected drawable.
            findViewById(R.id.rlyt_vx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 0;
                    checkbox_vx.setImageResource(R.drawable.pay_yes);
                    checkbox_zfb.setImageResource(R.drawable.pay_no);
                }
            });
            findViewById(R.id.rlyt_alipay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 1;
                    checkbox_vx.setImageResource(R.drawable.pay_no);
                    checkbox_zfb.setImageResource(R.drawable.pay_yes);
                }
            });
        }

        private void loadData() {
            name.setText("" + title);
            // The third argument is 3 dp converted to pixels for this activity's screen density.
            GlideUtil.loadImg(activity, icon, ScreenUtils.dip2px(activity, 3), pic_iv);
            tv_price.setText("" + equities.price);
            pay_price.setText("立即支付¥" + equities.price);
            // Nothing is sent until the agreement box is ticked; otherwise a toast asks the user
            // to tick both agreements.
            pay_price.setOnClickListener(view -> {
                boolean checked = mCbAgreeDeal.isChecked();
                if (!checked) {
                    ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                    return;
                }
                // Step one creates the order. A request failure, or a response without code 200
                // and a non-empty order id, ends the flow with the dialog still open and no
                // listener call.
                AppNetApi.orderForServicePlan(id, equities.price, planId, new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String bean) {
                        OrderBean orderBean = GsonUtils.jsonToBean(bean, OrderBean.class);
                        if (orderBean.getCode() == 200 && !TextUtils.isEmpty(orderBean.getOrderid())) {
                            if (payType == 0) {
                                // Step two for WeChat fetches the payment parameters for the order
                                // under the "service" type; if this request fails, the dialog
                                // stays open and the listener is not called.
                                AppNetApi.getServiceWechatOrderNew(orderBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {

                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // The whole response body is parsed as the WeChat payment
                                        // data bean and passed, with the host activity, to the
                                        // WeChat wrapper.
                                        WXPay.DataBean dataBean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                        WXPay.getInstance().wxPay(getActivity(), dataBean, new WXPay.Callback() {
                                            @Override
                                            public void onSuccess() {
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(true, orderBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onCancel() {
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, orderBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onFail() {
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, orderBean.getOrderid());
                                                }
                                                dismiss();
                                            }
                                        });
                                    }
                                });
                            } else {
                                // Step two for Alipay; unlike the WeChat branch, a failed request
                                // here reports false to the listener and closes the dialog.
                                AppNetApi.getServiceAlipayOrderNew(orderBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        LogUtils.e("call--------------" + call);
                                        if (mPOSClickListener != null) {
                                            mPOSClickListener.Pos(false, orderBean.getOrderid());
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        LogUtils.e("response--------------" + response);
                                        // Only the payUrl field is taken from the response and
                                        // handed to the Alipay wrapper.
                                        String payUrl = GsonUtils.jsonString(response, "payUrl");
                                        AliPay.pay(getActivity(), payUrl, new AliPay.OnAliPayCallBack() {
                                            @Override
                                            public void paySuccess() {
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(true, orderBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void payCannel() {
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, orderBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void payFail() {
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, orderBean.getOrderid());
                                                }
                                                dismiss();
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }
                });
            });
        }

        private void loadView() {
            name = findViewById(R.id.name);
            zhang = findViewById(R.id.zhang);
            pic_iv = findViewById(R.id.pic_iv);
            tv_price = findViewById(R.id.tv_price);
            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            mTvAgree = findViewById(R.id.tv_agree);
            pay_price = findViewById(R.id.pay_price);
            checkbox_vx = findViewById(R.id.checkbox_vx);
            checkbox_zfb = findViewById(R.id.checkbox_zfb);
            // Builds the agreement line once the text view is bound; the parts are appended after
            // any text the layout already holds.
            setAgreeTv();
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Appends a lead-in phrase, the consent-form link, a joining word and the
         * payment-agreement link, each link opening its page in BrowserActivity. Each call appends
         * another copy, so it runs once, from loadView.
         */
        private void setAgreeTv() {
            // Returns early when the layout has no tv_agree view, leaving no agreement line.
            if (mTvAgree == null) {
                return;
            }

            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";

            mTvAgree.append("我已阅读本平台的");

            SpannableString ss2 = new SpannableString(agreeTip2);
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));//设置文字颜色
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {

                    BrowserActivity.start(getContext(), "https://www.service.example/#/pages/home/InformedConsent");
                }
            };

            // The span covers the whole bracketed title, and the exclusive flags keep text
            // appended later from joining the link.
            ss2.setSpan(clickableSpan2, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击

            mTvAgree.append(ss2);
            mTvAgree.append("和");


            SpannableString ss3 = new SpannableString(agreeTip3);
            ClickableSpan clickableSpan3 = new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));//设置文字颜色
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {

                    BrowserActivity.start(getContext(), "https://www.service.example/api/v1/ServiceAgreement.html");

                }
            };

            ss3.setSpan(clickableSpan3, 0, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //设置点击

            mTvAgree.append(ss3);


            // Without LinkMovementMethod the TextView would not deliver taps to the
            // ClickableSpans.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());


        }

        public void getSubComments() {


        }

        public interface POSClickListener {
            void Pos(boolean isSuccess, String orderid);
        }

        public interface DialogOnClickListener {
            void msg(String message);
        }
    }
}
