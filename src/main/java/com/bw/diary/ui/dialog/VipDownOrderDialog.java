/*
 * Builds a bottom-line purchase dialog for a VIP order: the constructor inflates the layout,
 * caches its views, fills in the agreement sentence and wires the click handlers. The user picks
 * WeChat or Alipay, which sets the shared payType field and swaps the two check images. Paying is
 * refused until the agreement checkbox is ticked; then an order is created on the server and its
 * id is passed to a second request chosen by payType. A successful WeChat payment, like the close
 * button, reports true to the optional POSClickListener and dismisses the dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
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
import com.bw.diary.net.okhttputil.bean.CheapestCouponBean;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

import timber.log.Timber;

public final class VipDownOrderDialog {
    /**
     * Holds the selected payment method and the view references that the click handlers read, so a
     * single Builder serves one dialog.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {
        String agreeTip2;
        String agreeTip3;
        private ImageView checkbox_vx, checkbox_zfb;
        private TextView discount, pay_price, prices, theme, tvPrice;
        private String price, signUpPhaseNum;
        private CheapestCouponBean mCheapestCouponBean;
        private Context mContext;
        private String couponRecordId = "";
        /**
         * 0 selects the WeChat branch and 1 the Alipay branch; it starts at 0, so WeChat is used
         * unless the Alipay row has been tapped.
         */
        private int payType = 0;
        private AppCompatTextView mTvAgree;
        private AppCompatCheckBox mCbAgreeDeal;


        /**
         * Both places in this code that call it pass true: the close button and a successful
         * WeChat payment.
         */
        public interface POSClickListener {
            void Pos(boolean POS);
        }

        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }

        /**
         * Optional; each call site checks it for null before use.
         */
        private POSClickListener mPOSClickListener;

        /**
         * The order matters: the layout must be set before loadView looks up views, and loadView
         * must fill checkbox_vx, checkbox_zfb and mCbAgreeDeal before the listeners that use them
         * can be clicked.
         */
        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.vip_down_order_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            // The listener is notified before dismiss, so it runs while the dialog is still
            // showing.
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(true);
                    }
                    dismiss();
                }
            });

            findViewById(R.id.rlyt_vx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only the field and the two images change here; no request is made until the
                    // pay button is tapped.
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

            findViewById(R.id.pay_price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The agreement checkbox gates every payment, and the toast names both
                    // documents that must be accepted.
                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }

                    // Creates the order first; the payment-method request can only be made once
                    // the response supplies an order id.
                    AppNetApi.orderForGoods("85607cf38ad64effb46516cf7dce1d03","1", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                            // Any response code other than 200 ends the flow here, leaving the
                            // dialog open with nothing shown.
                            if (orderBean.getCode() == 200) {
                                // payType is read when the response arrives, not when the button
                                // was tapped, so switching rows in between changes which branch
                                // runs.
                                if (payType == 0) {  //微信
                                    AppNetApi.getWxPayOrderno(orderBean.getOrderid(), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            // The payment response body is parsed into
                                            // WXPay.DataBean and handed to WXPay together with the
                                            // host activity.
                                            WXPay.DataBean dataBean =  GsonUtils.jsonToBean(response , WXPay.DataBean.class) ;

                                            WXPay.getInstance().wxPay(getActivity(), dataBean, new WXPay.Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    // Only success closes the dialog; cancel and fail
                                                    // leave it open so the user can try again.
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(true);
                                                    }
                                                    dismiss();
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

                                } else { //支付宝
                                    AppNetApi.getAlipayOrderno(orderBean.getOrderid(), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            // Reads the "payUrl" field from the Alipay order
                                            // response.
                                            GsonUtils.jsonString(response,"payUrl") ;
                                        }
                                    });
                                }


                            }
                        }
                    });


                }
            });
        }

        private void loadView() {

            // These lookups depend on setContentView having run in the constructor.
            checkbox_vx = findViewById(R.id.checkbox_vx);
            checkbox_zfb = findViewById(R.id.checkbox_zfb);
            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            mTvAgree = findViewById(R.id.tv_agree);
            setAgreeTv();
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public void getSubComments() {
        }


        /**
         * Builds one sentence from plain text and two clickable titles, each opening its own page
         * in BrowserActivity. Because it appends rather than replaces, each call adds another copy
         * of the sentence.
         */
        private void setAgreeTv() {
            // Returns quietly if the layout has no tv_agree view.
            if (mTvAgree == null) {
                return;
            }

            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            mTvAgree.append("我已阅读心理小组的");
            SpannableString spanStr2 = new SpannableString(agreeTip2);

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                //重写此方法,可改变字体颜色
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in the common text color with no underline, so it looks like
                    // ordinary text.
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    //是否有下划线
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "http://journal.example/api/v1/renewalAgreement.html");
                }
            };

            // The span covers the whole title, from 0 to its length, so tapping any character of
            // it opens the page.
            spanStr2.setSpan(clickableSpan2, 0, spanStr2.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mTvAgree.append(spanStr2);
            mTvAgree.append("和");
            SpannableString spanStr3 = new SpannableString(agreeTip3);
            ClickableSpan clickableSpan3 = new ClickableSpan() {
                //重写此方法,可改变字体颜色
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    //是否有下划线
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "http://www.journal.example/api/v1/privacy.html");
                }
            };

            // Same setup as the first title, but this span opens a different page.
            spanStr3.setSpan(clickableSpan3, 0, spanStr3.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spanStr3);
            // Without LinkMovementMethod the spans are drawn but taps on them never reach onClick.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

        private void loadData() {

        }
    }
}
