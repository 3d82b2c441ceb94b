/*
 * Shows a bottom purchase sheet with a name, a unit price multiplied by a chosen quantity, a
 * WeChat/Alipay choice and an agreement checkbox. Once the box is ticked, pay() first creates an
 * order on the server, then asks for a payment payload for the chosen channel and hands it to
 * WXPay or AliPay. Each outcome after an order id exists is reported to PayOnClickListener with
 * that id, and the dialog is then dismissed. The callbacks read the shared fields num, payType and
 * type when each response arrives, not when the button was tapped.
 */
package com.bw.diary.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

public final class MemberDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private Context mContext;
        /**
         * price must be empty or a plain decimal integer string, because every total below goes
         * through Integer.parseInt, which throws NumberFormatException on anything else.
         */
        private String name, id, price;
        private TextView tvPrice, confirm_pay;
        private ImageView img_wechat, img_alipay;
        private RelativeLayout layout_confirm_pay;
        private String couponRecordId = "";
        /**
         * "0" selects the service order flow in pay(); any other non-empty value selects the group
         * order flow.
         */
        private String type = "0";
        /**
         * 0 means WeChat and 1 means Alipay; it starts at 0, so WeChat is used unless the Alipay
         * icon is tapped.
         */
        private int payType = 0;
        /**
         * When false, the constructor turns background dimming off entirely.
         */
        private boolean isDimAmount;
        private TextView title, tv_price_show, pay_price;
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        String agreeTip2;
        String agreeTip3;

        /**
         * May stay null; in that case results are dropped, but the dialog is still dismissed after
         * each payment outcome.
         */
        private PayOnClickListener payOnClickListener;

        public void setPayOnClickListener(MemberDialog.Builder.PayOnClickListener payOnClickListener) {
            this.payOnClickListener = payOnClickListener;
        }

        /**
         * num is both the starting quantity and the floor kept in num_default. setContentView must
         * run before loadView, and loadView before loadData, because loadData writes into the
         * views that loadView looks up.
         */
        public Builder(Context context, String name, String price, String type, String id, int num, boolean isDimAmount) {
            super(context);
            mContext = context;
            this.name = name;
            this.id = id;
            this.price = price;
            this.type = type;
            this.isDimAmount = isDimAmount;
            this.num = num;
            num_default = num;
            if (!isDimAmount) {
                setBackgroundDimAmount(0f);
                setBackgroundDimEnabled(false);
            }
            setContentView(R.layout.layout_member_vip_pay);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);

            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            // Tapping an icon only stores the channel and swaps the two icons. pay() reads payType
            // inside the order response, so a tap made before that response arrives still changes
            // the channel used.
            img_wechat.setOnClickListener(v -> {
                payType = 0;
                img_wechat.setImageResource(R.drawable.icon_pay_select_on);
                img_alipay.setImageResource(R.drawable.icon_pay_default_off);
            });
            img_alipay.setOnClickListener(v -> {
                payType = 1;
                img_wechat.setImageResource(R.drawable.icon_pay_default_off);
                img_alipay.setImageResource(R.drawable.icon_pay_select_on);
            });
            // Payment is blocked until the agreement checkbox is ticked; the toast asks the user
            // to tick both documents.
            layout_confirm_pay.setOnClickListener(v -> {
                if (!mCbAgreeDeal.isChecked()) {
                    ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                    return;
                }
                pay();
            });
        }


        @SuppressLint("SetTextI18n")
        private void loadData() {

            title.setText(TextUtils.isEmpty(name) ? "" : "" + name);
            // Totals are unit price times quantity as integers, e.g. price "30" with num 2 shows
            // "¥60"; an empty price leaves the field blank.
            pay_price.setText(TextUtils.isEmpty(price) ? "" : "¥" + (Integer.parseInt(price) * num));
            tv_price_show.setText(TextUtils.isEmpty(price) ? "" : "¥" + (Integer.parseInt(price) * num));

            tv_num.setText("" + num);
            tv_group_num.setText("共" + num + "张");
            pay_zongshu.setText(TextUtils.isEmpty(price) ? "" : "¥" + (Integer.parseInt(price) * num));
            // The quantity never drops below its starting value: when num equals num_default the
            // tap only shows a minimum-quantity toast. Each change refreshes the count, the count
            // label and the three total fields together.
            tv_down.setOnClickListener(v -> {
                if (num_default == num) {
                    ToastUtils.showToast("最少购买" + num_default + "张");
                } else {
                    num--;
                    tv_num.setText("" + num);
                    tv_group_num.setText("共" + num + "张");
                    pay_zongshu.setText(TextUtils.isEmpty(price) ? "" : "¥" + (Integer.parseInt(price) * num));

                    pay_price.setText(TextUtils.isEmpty(price) ? "" : "¥" + (Integer.parseInt(price) * num));
                    tv_price_show.setText(TextUtils.isEmpty(price) ? "" : "¥" + (Integer.parseInt(price) * num));
                }
            });

            // The check is on num + 1, so the ceiling is 99: at 98 a tap moves to 99, and at 99
            // the limit toast appears.
            tv_add.setOnClickListener(v -> {
                if (num + 1 < 100) {
                    num++;
                    tv_num.setText("" + num);
                    tv_group_num.setText("共" + num + "张");
                    pay_zongshu.setText(TextUtils.isEmpty(price) ? "" : "¥" + (Integer.parseInt(price) * num));

                    pay_price.setText(TextUtils.isEmpty(price) ? "" : "¥" + (Integer.parseInt(price) * num));
                    tv_price_show.setText(TextUtils.isEmpty(price) ? "" : "¥" + (Integer.parseInt(price) * num));
                } else {
                    ToastUtils.showToast("已经最高啦~");
                }
            });
        }

        /**
         * These views are assigned in loadView and used by the quantity buttons set up in
         * loadData.
         */
        ImageView tv_down, tv_add;
        TextView tv_num, tv_group_num, pay_zongshu;
        /**
         * num is the quantity currently shown; num_default is the floor it started from.
         */
        int num = 0;
        int num_default = 0;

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
            tv_group_num = findViewById(R.id.tv_group_num);
            pay_zongshu = findViewById(R.id.pay_zongshu);

            // The agreement text is built while the views are resolved, before loadListener
            // attaches the pay button handler that checks the box next to it.
            setAgreeTv();
        }


        @Override
        public BaseDialog create() {

            final BaseDialog dialog = super.create();
            return dialog;
        }

        /**
         * Builds the agreement line by appending plain text and two clickable spans to whatever
         * text the view already holds; it returns early when the layout has no such view.
         */
        private void setAgreeTv() {

            if (null == mTvAgree) {
                return;
            }
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            mTvAgree.append("我已阅读示例应用的");
            SpannableString agree2SpanString = new SpannableString(agreeTip2);

            // Tapping this span opens the consent page in BrowserActivity. updateDrawState keeps
            // the span in the common text colour and drops the default link underline.
            agree2SpanString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.app.example/#/pages/home/InformedConsent");
                }


                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, agree2SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(agree2SpanString);
            mTvAgree.append("和");

            SpannableString agree3SpanString = new SpannableString(agreeTip3);
            // Tapping this span opens the service agreement page, styled the same way as the first
            // link.
            agree3SpanString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.app.example/api/v1/ServiceAgreement.html");
                }


                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, agree3SpanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(agree3SpanString);
            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans,
            // so neither link would open.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * 下单后按所选方式（微信/支付宝）付款
         */
        public void pay() {
            // pay() quietly does nothing when type or id is empty.
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) return;
            if (type.equals("0")) {
                // The service order sends the id and the unit price string unchanged; num is not
                // applied here.
                AppNetApi.orderForService(id, price, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only a response code of 200 with a non-empty order id goes on to
                        // payment; for any other response, and in this request's empty onFailure,
                        // nothing further happens and the dialog stays open.
                        OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                        if (successBean.getCode() == 200) {
                            if (!TextUtils.isEmpty(successBean.getOrderid())) {
                                if (payType == 0) {
                                    // The "service" argument goes with the order id. The response
                                    // is parsed into WXPay.DataBean and passed with the host
                                    // activity to the WXPay singleton.
                                    AppNetApi.getServiceWechatOrderNew(successBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            if (payOnClickListener != null) {
                                                payOnClickListener.pay_id(false, successBean.getOrderid());
                                            }
                                            dismiss();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            WXPay.DataBean wXBean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                            // Each of the three outcomes reports to the listener
                                            // and then dismisses; only onSuccess passes true.
                                            WXPay.getInstance().wxPay(getActivity(), wXBean, new WXPay.Callback() {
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
                                    // As with the WeChat request above, a network failure here
                                    // reports false to the listener and closes the dialog.
                                    AppNetApi.getServiceAlipayOrderNew(successBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            if (payOnClickListener != null) {
                                                payOnClickListener.pay_id(false, successBean.getOrderid());
                                            }
                                            dismiss();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            // Only the "payUrl" field of the response is read; it
                                            // is passed to AliPay.pay, whose three callbacks
                                            // report true only on paySuccess.
                                            String url = GsonUtils.jsonString(response, "payUrl");
                                            AliPay.pay(getActivity(), url, new AliPay.OnAliPayCallBack() {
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
                // The group order sends the total, not the unit price. Multiplication binds before
                // the string concatenation, so price "30" and num 3 send "90" along with the count
                // 3; an empty price sends "".
                AppNetApi.orderForGroup(TextUtils.isEmpty(price) ? "" : Integer.parseInt(price) * num + "", num, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                        if (successBean.getCode() == 200) {
                            if (!TextUtils.isEmpty(successBean.getOrderid())) {
                                if (payType == 0) {
                                    // Group payment requests take only the order id, with no
                                    // "service" argument. Otherwise the flow mirrors the service
                                    // branch: WeChat payload into WXPay, false on network failure,
                                    // true only on success.
                                    AppNetApi.getGroupWechatOrder(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            if (payOnClickListener != null) {
                                                payOnClickListener.pay_id(false, successBean.getOrderid());
                                            }
                                            dismiss();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            WXPay.DataBean wXBean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                            WXPay.getInstance().wxPay(getActivity(), wXBean, new WXPay.Callback() {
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
                                    // As in the service branch, the Alipay URL is read from
                                    // "payUrl", and a network failure reports false and closes the
                                    // dialog.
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
                                            String url = GsonUtils.jsonString(response, "payUrl");
                                            AliPay.pay(getActivity(), url, new AliPay.OnAliPayCallBack() {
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

        public void getSubComments() {

        }

        /**
         * The boolean is true only after the WeChat or Alipay success callback. order_id is the id
         * from the order response, also passed on cancel and failure.
         */
        public interface PayOnClickListener {
            void pay_id(boolean iswinxf, String order_id);
        }
    }

}
