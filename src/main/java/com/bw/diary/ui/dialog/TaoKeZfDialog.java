/*
 * Builds a payment dialog for one course item and runs the checkout from order to payment result.
 * The Builder constructor stores the item data, sets the layout, binds views in loadView, fills
 * names and prices in loadData and wires clicks in loadListener. A pay tap needs the agreement
 * checkbox ticked, then places an order through AppNetApi.orderForCourseService. If no order id
 * comes back the purchase completes at once; otherwise the order id is exchanged for WXPay or
 * AliPay data depending on payType, which the two payment rows set. Results reach the optional
 * POSClickListener as Pos(true) or Pos(false), and the pay button stays disabled while a request
 * is in flight.
 */
package com.bw.diary.ui.dialog;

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

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheapestCouponBean;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public final class TaoKeZfDialog {

    /**
     * The constructor order matters: fields are assigned before loadData reads them, and loadView
     * must fill the view fields before loadData and loadListener dereference pay_price,
     * checkbox_vx and the others.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private Context mContext;
        String agreeTip2;
        String agreeTip3;
        /**
         * Pos(true) is sent on a close-button tap and on each successful payment path; Pos(false)
         * is sent only when AliPay reports cancel or failure.
         */
        public interface POSClickListener {
            void Pos(boolean succWait);
        }

        /**
         * Optional; every call site checks for null, so the dialog works without a listener, but
         * one set after a result has fired receives nothing for it.
         */
        private POSClickListener mPOSClickListener;
        private ImageView img_close;
        private TextView prices;
        private TextView nameTv;
        private TextView priceTv;
        private TextView theme;
        private TextView pay_price;
        private ImageView checkbox_vx;
        private ImageView checkbox_zfb;
        private TextView discount;
        private AppCompatTextView mTvAgree;
        private AppCompatCheckBox mCbAgreeDeal;
        private ImageView pic_iv;

        public void setPOSClickListener(POSClickListener posClickListener) {
            this.mPOSClickListener = posClickListener;
        }

        private String couponRecordId ="";

        private String type = "0";

        /**
         * 0 routes the order to WXPay and 1 to AliPay; it starts at 0, so WXPay is used unless the
         * Alipay row is tapped.
         */
        private int payType = 0;
        /**
         * List price shown in priceTv; it also picks which DecimalFormat branch loadData takes.
         */
        private double price;
        /**
         * Shown as the lecture count, for example 12 gives "共12讲".
         */
        private int times;

        private RelativeLayout layout_curPrice;
        private TextView tv_curname;
        private TextView tv_prePrice;
        private CheapestCouponBean mCheapestCouponBean;
        private TextView tvPrice;

        /**
         * Amount actually charged: sent as a string with the order and shown on the pay button.
         */
        private double curPrice;
        private int typeAddress = 0;
        private String mAid = "";
        private String mDeductable;
        private String icon;

        private String name;
        private String curname;

        /**
         * Deduction text; the exact string "0" hides the layout_curPrice row.
         */
        private String prePrice;
        /**
         * Item id sent with the order request.
         */
        private String sid;

        public Builder(Context context, String sid, String name, double price, String icon, int times, String curname, String prePrice, double curPrice) {
            super(context);
            mContext = context;
            this.sid = sid;
            this.name = name;
            this.price = price;
            this.icon = icon;
            this.times = times;
            this.curname = curname;
            this.prePrice = prePrice;
            this.curPrice = curPrice;

            setContentView(R.layout.taoke_zf_dialog);

            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            loadView();

            loadData();

            loadListener();
        }

        private void loadListener() {

            // A close tap reports Pos(true) before dismissing, the same value the success paths
            // send.
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(true);
                    }
                    dismiss();
                }
            });


            // Each payment row sets payType and swaps both indicator images, so after either tap
            // exactly one shows pay_yes.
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
            // Pay flow: agreement check, order request, then either direct success or a second
            // request for payment data followed by the payment SDK call.
            pay_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the box unticked, a toast asks the user to tick both documents and no
                    // request is sent.
                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }
                    // Disabled so repeated taps cannot place duplicate orders while requests run;
                    // every failure path that leaves the dialog open re-enables it.
                    pay_price.setEnabled(false);
                    // curPrice becomes text by string concatenation, so 12.5 is sent as "12.5" and
                    // 12.0 as "12.0".
                    AppNetApi.orderForCourseService(sid, curPrice + "", new CallBackUtil.CallBackString() {
                        // On a network failure a message is shown, the listener is not called and
                        // the dialog stays open.
                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtils.showToast("下单失败，请重试");
                            pay_price.setEnabled(true);
                        }

                        @Override
                        public void onResponse(String response) {

                            Timber.i("onResponse2" + response.toString());
                            // The response is parsed into OrderBean, whose code and orderid drive
                            // the branches below.
                            OrderBean bean = GsonUtils.jsonToBean(response, OrderBean.class);
                            // Only code 200 continues; any other code shows a message.
                            if (bean.getCode() == 200) {
                                //支付成功
                                if (TextUtils.isEmpty(bean.getOrderid())) {
                                    // TextUtils.isEmpty is true for both null and "", so either
                                    // order id finishes the purchase here without any payment SDK
                                    // call.
                                    ToastUtils.showToast("支付成功");
                                    // UpdateEmailEvent is posted here and after WXPay and AliPay
                                    // success.
                                    EventBus.getDefault().post(new UpdateEmailEvent());
                                    if (mPOSClickListener != null) {
                                        mPOSClickListener.Pos(true);
                                    }
                                    dismiss();
                                } else {
                                    // payType is read when the order response arrives, so a row
                                    // tapped after the pay button still decides which payment
                                    // route runs.
                                    if (payType == 0) {
                                        // The order id is exchanged for the WXPay.DataBean fields
                                        // that WXPay needs to start the payment.
                                        AppNetApi.getCourseWechatOrderTaoKe(bean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                ToastUtils.showToast("获取支付信息失败，请重试");
                                                pay_price.setEnabled(true);
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                // The parsed data and the dialog's activity go to
                                                // the WXPay singleton, which reports back through
                                                // the three callbacks below.
                                                WXPay.getInstance().wxPay(getActivity(), bean, new WXPay.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // WXPay onFail and onCancel only re-enable the pay button, so in those
                                                        // cases the dialog stays open and no Pos value is
                                                        // sent.
                                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(true);
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        pay_price.setEnabled(true);
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        pay_price.setEnabled(true);
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // For AliPay, the order id is exchanged for JSON whose
                                        // payUrl field GsonUtils.jsonString extracts and passes to
                                        // AliPay.pay.
                                        AppNetApi.getCourseAlipayOrderTaoKe(bean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                ToastUtils.showToast("获取支付信息失败，请重试");
                                                pay_price.setEnabled(true);
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                String payUrl = GsonUtils.jsonString(response, "payUrl");
                                                AliPay.pay(getActivity(), payUrl, new AliPay.OnAliPayCallBack() {
                                                    @Override
                                                    public void paySuccess() {
                                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(true);
                                                        }
                                                        dismiss();
                                                    }

                                                    // Unlike WXPay, an AliPay cancel or failure closes
                                                    // the dialog and reports Pos(false), so retrying
                                                    // means opening the dialog again.
                                                    @Override
                                                    public void payCannel() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false);
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void payFail() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false);
                                                        }
                                                        dismiss();
                                                    }
                                                });

                                            }
                                        });
                                    }
                                }
                            } else {
                                // A non-200 code re-enables the button so the user can retry from
                                // the same dialog.
                                ToastUtils.showToast("下单失败，请重试");
                                pay_price.setEnabled(true);
                            }
                        }
                    });
                }
            });
        }

        /**
         * Binds the layout's views into fields, then builds the agreement text; loadData and
         * loadListener depend on these fields being set first.
         */
        private void loadView() {
            nameTv = (TextView) findViewById(R.id.name);
            priceTv = (TextView) findViewById(R.id.price);
            pay_price = (TextView) findViewById(R.id.pay_price);
            checkbox_vx = (ImageView) findViewById(R.id.checkbox_vx);
            checkbox_zfb = (ImageView) findViewById(R.id.checkbox_zfb);
            discount = (TextView) findViewById(R.id.tv_discount);
            mCbAgreeDeal = (AppCompatCheckBox) findViewById(R.id.cb_agree_deal);
            mTvAgree = (AppCompatTextView) findViewById(R.id.tv_agree);
            pic_iv = (ImageView) findViewById(R.id.pic_iv);
            img_close = (ImageView) findViewById(R.id.img_close);
            tv_curname = (TextView) findViewById(R.id.tv_curname);
            tv_prePrice = (TextView) findViewById(R.id.tv_prePrice);
            layout_curPrice = (RelativeLayout) findViewById(R.id.layout_curPrice);
            setAgreeTv();
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


        /**
         * Fills the dialog from the constructor values. The icon is loaded with a 3 dp value
         * converted to pixels. Concatenating with "" shows a null curname as the text "null".
         */
        private void loadData() {
            GlideUtil.loadImg(getContext(), icon, ScreenUtils.dip2px(getContext(), 3), pic_iv);
            nameTv.setText(name);
            tv_curname.setText("" + curname);
            // The check is an exact string match, so "0.0" or "0.00" still shows the row; prePrice
            // must be non-null here.
            if (prePrice.equals("0")) {
                layout_curPrice.setVisibility(View.GONE);
            } else {
                layout_curPrice.setVisibility(View.VISIBLE);
            }
            // The deduction text is set even when its row is hidden.
            tv_prePrice.setText("- ￥" + prePrice);
            discount.setText("共" + times + "讲");
            // "#.00" drops the leading zero below 1 (0.5 gives ".50"), so "0.00" is used there
            // (0.5 gives "0.50"); 12.5 gives "12.50" either way. The branch is chosen by price;
            // in the else branch the pay button's format is chosen by curPrice.
            if (price < 1) {
                priceTv.setText("￥" + new DecimalFormat("0.00").format(price));
                pay_price.setText("确认支付  ￥" + new DecimalFormat("0.00").format(curPrice));
            } else {
                priceTv.setText("￥" + new DecimalFormat("#.00").format(price));
                pay_price.setText("确认支付  ￥" + new DecimalFormat(curPrice < 1 ? "0.00" : "#.00").format(curPrice));
            }
        }

        //将《知情同意书》和《付费协议》这两个字眼设成可以点击
        private void setAgreeTv() {
            if (mTvAgree == null) return;
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            mTvAgree.append("我已阅读示例平台的");
            SpannableString spStr2 = new SpannableString(agreeTip2);
            // Span covers index 0 to the string's length, so every character of the title is
            // tappable.
            spStr2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    BrowserActivity.start(getContext(), "https://www.app-docs.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, spStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spStr2);
            mTvAgree.append("和");
            SpannableString spStr3 = new SpannableString(agreeTip3);
            spStr3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View v) {
                    BrowserActivity.start(getContext(), "https://www.app-docs.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, spStr3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spStr3);
            // LinkMovementMethod routes touch events on the TextView to the ClickableSpan under
            // the finger.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }
        public void getSubComments() {
        }
    }
}
