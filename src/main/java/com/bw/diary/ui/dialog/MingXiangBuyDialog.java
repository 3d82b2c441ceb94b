/*
 * Builds a purchase dialog for one paid item. It shows the item's title, chapter count, cover and
 * price, lets the user pick WeChat or Alipay, and requires a consent checkbox before paying. The
 * constructor inflates the layout, then binds the views, fills them and wires the payment-method
 * rows, in that order. Tapping the pay button creates an order on the server, then fetches payment
 * parameters for the chosen method and hands them to the matching payment wrapper. Each shown
 * callback after an order id exists reports the result through the optional POSClickListener with
 * that id, then closes the dialog.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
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
import com.bw.diary.chat.bean.MingXiangDetailsBean;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

/**
 * Holds no state of its own; the nested Builder does all the work.
 */
public final class MingXiangBuyDialog {

    /**
     * Passes itself as BaseDialog.Builder's type argument. It holds the bound views, the selected
     * payment method and the whole order-and-pay flow.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {


        private DialogOnClickListener dialogOnClickListener;
        /**
         * Receives the payment result. success is true only from a payment wrapper's success
         * callback. orderNumber is the server order id, which is never empty here because the flow
         * stops before payment when it is.
         */
        public interface POSClickListener {
            /**
             * 确定回调
             */

            void Pos(boolean success, String orderNumber);
        }

        public interface DialogOnClickListener {

            void msg(String msg);
        }

        public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
            this.dialogOnClickListener = dialogOnClickListener;
        }

        /**
         * May stay null; every call site checks it before reporting.
         */
        POSClickListener mPOSClickListener;
        private Context mContext;
        private TextView name;
        private TextView zhang;
        private TextView tv_price;
        private TextView pay_price;
        private ImageView pic_iv;

        private Activity activity;
        private MingXiangDetailsBean.Equities equities;
        private RelativeLayout layout_num;
        private ImageView checkbox_vx;
        private ImageView checkbox_zfb;
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        String agreeTip2;
        String agreeTip3;
        private String icon;
        private String title;
        private String num;
        private String id;

        /**
         * 0 selects WeChat and any other value selects Alipay. It is read when the order response
         * arrives, not when pay is tapped, so switching rows while the order request is in flight
         * changes which method is used.
         */
        int payType = 0;
        private boolean isDimAmount;

        /**
         * equities must be non-null because loadData reads its id and price right away. id and
         * type are only forwarded to the order request, as its second and fourth arguments.
         */
        public Builder(Context context, boolean isDimAmount, Activity activity, MingXiangDetailsBean.Equities equities, String icon, String title, String num, String id, String type) {

            super(context);
            mContext = context;
            this.activity = activity;
            this.equities = equities;
            this.icon = icon;
            this.title = title;
            this.num = num;
            this.id = id;
            this.type = type;
            // Must come before loadView, because every findViewById call looks inside this layout.
            setContentView(R.layout.mingxiang_buy_dialog);
            // The dimmed backdrop is kept only when the caller asks for it; otherwise both its
            // amount and the dim flag are turned off.
            if (!isDimAmount) {
                // 取消背景阴影
                setBackgroundDimAmount(0.0f);
                // 禁用背景阴影
                setBackgroundDimEnabled(false);
            }
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // loadData and loadListener dereference the fields that loadView assigns, so this
            // order is required.
            loadView();
            loadData();
            loadListener();
        }


        /**
         * Set this before the user finishes paying, or the result is dropped without notice.
         */
        public void setPOSClickListener(POSClickListener pos) {


            mPOSClickListener = pos;
        }

        /**
         * The rows only swap the two check icons and set payType. Nothing here sets an initial
         * icon, so the starting look comes from the layout while payType starts at 0.
         */
        private void loadListener() {
            findViewById(R.id.rlyt_vx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payType = 0;
                    checkbox_vx.setImageResource(R.drawable.pay_yes);
                    checkbox_zfb.setImageResource(R.drawable.pay_no);
                }
            });

            findViewById(R.id.rlyt_alipay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payType = 1;
                    checkbox_vx.setImageResource(R.drawable.pay_no);
                    checkbox_zfb.setImageResource(R.drawable.pay_yes);
                }
            });

        }

        /**
         * Field initializers run before the constructor body, so this "" is overwritten by the
         * type passed to the constructor.
         */
        private String type = "";
        private void loadData() {
            // Concatenating with "" turns a null title into the text "null".
            name.setText(title + "");
            zhang.setText("共" + num + "章");
            // Checks for empty before calling equals, so a null num cannot throw. For example,
            // null or "" hides the row, "1" hides it, and "12" shows it.
            if (TextUtils.isEmpty(num)) {
                layout_num.setVisibility(View.GONE);
            } else {
                if (num.equals("1")) {
                    layout_num.setVisibility(View.GONE);
                } else {
                    layout_num.setVisibility(View.VISIBLE);
                }
            }

            // The 3 is in dp and is converted to pixels for the screen's density before it reaches
            // GlideUtil.
            GlideUtil.loadImg(activity, icon, ScreenUtils.dip2px(activity,3), pic_iv);
            // View.setElevation takes pixels, so this is 10px, not 10dp.
            pic_iv.setElevation(10);
            tv_price.setText(equities.price + "");
            // For example, a price of 9.9 shows as 立即支付¥9.9 on the button.
            pay_price.setText("立即支付¥" + equities.price);
            // Each tap starts a fresh order request; nothing here blocks a second tap while one is
            // pending.
            pay_price.setOnClickListener(view -> {
                // Blocks the purchase until the consent box is ticked, and only shows a toast.
                if (!mCbAgreeDeal.isChecked()) {
                    ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                    return;
                }
                // If this request fails, a toast says so and the dialog stays open.
                AppNetApi.orderForServiceMingXiang(equities.id + "",id,equities.price, type,new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtils.showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        // Continues only when the code is 200 and the order id is non-empty. Any
                        // other response ends here: no listener call and no dismiss, so the dialog
                        // stays open.
                        OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                        if (successBean.getCode() == 200) {
                            if (!TextUtils.isEmpty(successBean.getOrderid())) {
                                // payType is read now, at response time, not at tap time.
                                if (payType == 0) {
                                    // If this WeChat parameter request fails, false is reported and
                                    // the dialog closes, as in the Alipay branch below.
                                    AppNetApi.getServiceWechatOrderNew(successBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            if (mPOSClickListener != null) {
                                                mPOSClickListener.Pos(false, successBean.getOrderid());
                                            }
                                            dismiss();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            // The response is parsed straight into the WeChat
                                            // payment fields. The host activity from the base
                                            // builder is passed so the wrapper can launch payment.
                                            WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                            WXPay.getInstance().wxPay(getActivity(), bean, new WXPay.Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(true, successBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void onCancel() {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(false, successBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void onFail() {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(false, successBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }
                                            });
                                        }
                                    });

                                } else {
                                    // Taken for any payType other than 0. It requests Alipay
                                    // parameters for the same order id with the same "service" tag
                                    // as the WeChat branch.
                                    AppNetApi.getServiceAlipayOrderNew(successBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            LogUtils.e("call--------------" + call);
                                            if (mPOSClickListener != null) {
                                                mPOSClickListener.Pos(false, successBean.getOrderid());
                                            }
                                            dismiss();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            LogUtils.e("response--------------" + response);
                                            // Takes the value under the key payUrl from the
                                            // response and hands that string to AliPay.pay as the
                                            // payment request.
                                            String s = GsonUtils.jsonString(response, "payUrl");
                                            AliPay.pay(getActivity(), s, new AliPay.OnAliPayCallBack() {
                                                @Override
                                                public void paySuccess() {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(true, successBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void payCannel() {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(false, successBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void payFail() {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(false, successBean.getOrderid());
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

            });

        }

        /**
         * Casts are only needed on the older TextView and RelativeLayout lines; the rest rely on
         * the generic findViewById. setAgreeTv runs last because it needs mTvAgree.
         */
        private void loadView() {
            name = (TextView) findViewById(R.id.name);
            zhang = (TextView) findViewById(R.id.zhang);
            pic_iv = findViewById(R.id.pic_iv);
            tv_price = (TextView) findViewById(R.id.tv_price);
            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            mTvAgree = findViewById(R.id.tv_agree);
            pay_price = (TextView) findViewById(R.id.pay_price);
            checkbox_vx = findViewById(R.id.checkbox_vx);
            checkbox_zfb = findViewById(R.id.checkbox_zfb);
            layout_num = (RelativeLayout) findViewById(R.id.layout_num);

            setAgreeTv();
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public void getSubComments() {
        }

        /**
         * Builds the agreement line as plain text plus two clickable titles joined by 和. It uses
         * append, so calling it twice would repeat the text; here it runs once, from loadView.
         */
        private void setAgreeTv() {
            if (mTvAgree == null) return;

            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            mTvAgree.append("我已阅读晴川咨询的");
            // Each span covers the whole title, from 0 to its length, and EXCLUSIVE_EXCLUSIVE
            // keeps text appended next to it from joining the link.
            SpannableString ssString = new SpannableString(agreeTip2);
            ssString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.journal-app.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the default link styling first, then overrides the color to
                    // common_333333 and removes the underline, so the titles look like the body
                    // text.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, ssString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(ssString);
            mTvAgree.append("和");
            // Reuses the variable for the second title; the first SpannableString was already
            // appended and is not changed by this.
            ssString = new SpannableString(agreeTip3);
            ssString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.journal-app.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, ssString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(ssString);
            // Without LinkMovementMethod, the TextView does not deliver touches to ClickableSpan,
            // so neither title would open its page.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }
}
