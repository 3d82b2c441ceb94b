/*
 * Builds a course payment dialog that shows a course's icon, lecture count, name and price, lets
 * the user pick a coupon and a payment route, and places an order once the agreement box is
 * ticked. The constructor inflates the layout and then runs loadView, loadData and loadListener in
 * that order, because the later two read the views that loadView looks up. Picking a coupon
 * re-prices the course through AppNetApi and stores the result in the shared price and
 * couponRecordId fields, which the pay button later sends with orderForCourse. The order reply
 * either completes at once or hands its order id to WXPay or AliPay according to payType, and each
 * end of that payment attempt reports to POSClickListener, if one is set, and dismisses.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.bw.diary.net.okhttputil.bean.GroupPriceNewBean;
import com.bw.diary.net.okhttputil.bean.ServiceCheapestCouponNewBean;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public final class CourseZfDialog {

    /**
     * Holds all dialog state as mutable fields that the listener callbacks read and write, so the
     * values sent with an order are whatever the last coupon reply and payment-row tap left
     * behind.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private ImageView img_close, pic_iv, checkbox_vx, checkbox_zfb;
        /**
         * Starts empty, so an order placed before any successful re-price sends an empty coupon
         * id.
         */
        private String couponRecordId = "";
        private String sid, name, icon, jiang, groupId;
        private boolean isDimAmount;
        private Context mContext;
        private TextView nameTv, priceTv, theme, pay_price, tvPrice, prices, tv_jiang, discount;
        /**
         * Starts as the constructor's list price and is replaced by the server price after each
         * successful coupon re-price; the pay button sends it as price + "".
         */
        private double price;
        private String type = "0";
        /**
         * 0 selects the WXPay route and 1 the AliPay route; it starts at 0, so WXPay is used
         * unless the alipay row is tapped.
         */
        private int payType = 0;
        private CheapestCouponBean mCheapestCouponBean;

        private int typeAddress = 0;
        private String mAid = "";
        private POSClickListener mPOSClickListener;
        /**
         * Null until a non-empty coupon is picked; it is handed back to the coupon picker each
         * time it opens.
         */
        private String mDeductable;
        /**
         * 是否同意协议
         */
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        String agreeTip2, agreeTip3;

        /**
         * Everything is wired here, so the dialog is usable as soon as the Builder exists;
         * setContentView must come first because findViewById in loadView needs the inflated
         * layout.
         */
        public Builder(Context context, String sid, String name, double price, String icon, String jiang, boolean isDimAmount, String groupId) {
            super(context);
            this.mContext = context;
            this.sid = sid;
            this.name = name;
            this.price = price;
            this.icon = icon;
            this.jiang = jiang;
            this.isDimAmount = isDimAmount;
            this.groupId = groupId;
            setContentView(R.layout.course_zf_dialog);
            // With isDimAmount false, both the dim amount and dimming are turned off, so the
            // screen behind the dialog stays at full brightness.
            if (!isDimAmount) {
                setBackgroundDimAmount(0F);
                setBackgroundDimEnabled(false);
            }

            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            // loadData and loadListener dereference fields such as pay_price and discount, which
            // stay null until loadView runs.
            loadView();
            loadData();
            loadListener();
        }

        /**
         * Optional; every call site checks it for null, so leaving it unset only silences the
         * result callbacks.
         */
        public void setPOSClickListener(POSClickListener mPOSClickListener) {
            this.mPOSClickListener = mPOSClickListener;
        }

        /**
         * Registers the close, payment-row, coupon-row and pay-button handlers; the pay handler
         * chains up to three network calls, each answered through its own callback.
         */
        private void loadListener() {
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // Tapping a row only sets payType and swaps the two check images; nothing is sent
            // until the pay button is pressed.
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

            findViewById(R.id.discount_rlyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Returns early when DoubleClickUtils reports a fast repeat click, so a quick
                    // second tap does not open another picker.
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The picker receives the course sid and the last deductable shown, and
                    // reports the user's choice back through Pos.
                    SelectCourseCouponDialog.Builder builder = new SelectCourseCouponDialog.Builder(view.getContext(), sid, mDeductable);
                    builder.setPOSClickListener(new SelectCourseCouponDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(String couponId, String deductable, int coupon_type) {
                            // An empty couponId means nothing was picked. couponRecordId is still
                            // overwritten once the new price arrives, so the next order goes out without one.
                            if (TextUtils.isEmpty(couponId)) {
                                discount.setText("暂无可用");
                            } else {
                                // mDeductable changes only for a non-empty pick, so choosing
                                // nothing keeps the previous value for the next time the picker
                                // opens.
                                mDeductable = deductable;
                                // coupon_type 1 is shown as an amount off and any other type as a
                                // discount rate, for example deductable "8" shows "-8元" for type 1
                                // and "8折" otherwise.
                                if (coupon_type == 1) {
                                    discount.setText("-" + mDeductable + "元");
                                } else {
                                    discount.setText(mDeductable + "折");
                                }
                            }
                            // The request is sent even when couponId is empty, and the server's
                            // reply then supplies the price without a coupon.
                            AppNetApi.getServicePrice(sid + "", couponId, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    ToastUtils.showToast("价格计算失败，请重试");
                                }

                                @Override
                                public void onResponse(String response) {
                                    Timber.i("onResponse2" + response.toString());
                                    GroupPriceNewBean bean = GsonUtils.jsonToBean(response, GroupPriceNewBean.class);
                                    // price and couponRecordId change only on code 200, so a
                                    // failed request or any other code leaves the previous coupon
                                    // and price in place for the next order.
                                    if (bean.getCode() == 200) {
                                        couponRecordId = couponId;
                                        price = bean.getPrice();
                                        // The server price is appended as returned, not through
                                        // DecimalFormat, so this label can differ in form from the
                                        // one loadData wrote.
                                        pay_price.setText("确认支付  ￥" + bean.getPrice());
                                    }
                                }
                            });
                        }
                    });
                    builder.show();
                }
            });

            pay_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without the ticked agreement box no order request is sent and the dialog
                    // stays open.
                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }
                    // Sends the current sid, couponRecordId, price and groupId; a price of 12.5
                    // goes out as "12.5" and 12.0 as "12.0".
                    AppNetApi.orderForCourse(sid, couponRecordId, price + "", "0",
                            "1", "", groupId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtils.showToast("网络异常，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                            // A code other than 200 does nothing: no toast, no listener call and
                            // no dismiss.
                            if (successBean.getCode() == 200) {
                                // An empty order id means no payment step is needed, so the order
                                // is treated as paid and Pos gets true with that empty id.
                                if (TextUtils.isEmpty(successBean.getOrderid())) {
                                    ToastUtils.showToast("支付成功");
                                    EventBus.getDefault().post(new UpdateEmailEvent());
                                    if (mPOSClickListener != null) {
                                        mPOSClickListener.Pos(true, successBean.getOrderid());
                                    }
                                    dismiss();
                                } else {
                                    // The payment route is read at the moment the order reply
                                    // arrives, so it reflects the last row tapped before then.
                                    if (payType == 0) {
                                        AppNetApi.getCourseWechatOrder(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                // If the payment parameters cannot be fetched, the
                                                // attempt ends as a failure with the order id
                                                // already created.
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // The reply is parsed into WXPay.DataBean and passed
                                                // straight to WXPay, which answers through exactly
                                                // one of the three callbacks below.
                                                WXPay.DataBean data = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                WXPay.getInstance().wxPay(getActivity(), data, new WXPay.Callback() {

                                                    @Override
                                                    public void onSuccess() {
                                                        // Every success branch posts UpdateEmailEvent.
                                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(true, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        // Cancel and fail are handled alike: Pos gets false
                                                        // with the order id and the dialog closes, without
                                                        // posting UpdateEmailEvent.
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
                                        AppNetApi.getCourseAlipayOrder(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // Only the payUrl field of the reply is passed to
                                                // AliPay.pay.
                                                String alipalUrl = GsonUtils.jsonString(response, "payUrl");
                                                //调支付宝
                                                AliPay.pay(getActivity(), alipalUrl, new AliPay.OnAliPayCallBack() {

                                                    @Override
                                                    public void paySuccess() {
                                                        // Mirrors the WXPay success path: post the update
                                                        // event, report true with the order id, then
                                                        // dismiss.
                                                        EventBus.getDefault().post(new UpdateEmailEvent());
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
                }
            });
        }

        /**
         * Fills the static views from the constructor arguments and then asks for the course's
         * cheapest coupon; the reply is parsed and logged, and no view changes on it.
         */
        private void loadData() {
            GlideUtil.loadImg(getContext(), icon, ScreenUtils.dip2px(getContext(), 3), pic_iv);
            tv_jiang.setText("共" + jiang + "讲");
            nameTv.setText(name);

            // Prices below 1 use "0.00" so the leading zero is kept, for example 0.5 gives "￥0.50"
            // where "#.00" would give "￥.50"; from 1 up both patterns match, for example 12.5
            // gives "￥12.50".
            if (price < 1) {
                priceTv.setText("￥" + new DecimalFormat("0.00").format(price));
                pay_price.setText("确认支付" + "  ￥" + new DecimalFormat("0.00").format(price));
            } else {
                priceTv.setText("￥" + new DecimalFormat("#.00").format(price));
                pay_price.setText("确认支付" + "  ￥" + new DecimalFormat("#.00").format(price));
            }
            // A failure here is ignored, so the dialog stays on the list price.
            AppNetApi.getCourseCheapestCoupon(sid, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    ServiceCheapestCouponNewBean bean = GsonUtils.jsonToBean(response, ServiceCheapestCouponNewBean.class);
                    //暂无代码
                }
            });

        }

        /**
         * Looks up every view the other methods use and builds the agreement line; it must run
         * before loadData and loadListener.
         */
        private void loadView() {
            nameTv = findViewById(R.id.name);
            tv_jiang = findViewById(R.id.tv_jiang);
            priceTv = findViewById(R.id.price);
            pay_price = findViewById(R.id.pay_price);
            checkbox_vx = findViewById(R.id.checkbox_vx);
            checkbox_zfb = findViewById(R.id.checkbox_zfb);
            discount = findViewById(R.id.tv_discount);

            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);//协议选中框
            mTvAgree = findViewById(R.id.tv_agree);//协议文本框
            pic_iv = findViewById(R.id.pic_iv);
            img_close = findViewById(R.id.img_close);
            // Called after mTvAgree is assigned, since setAgreeTv returns without building
            // anything when that view is null.
            setAgreeTv();
        }

        public void getSubComments() {

        }

        /**
         * Pos is called once per finished payment attempt, with true only on the paths that also
         * post UpdateEmailEvent.
         */
        public interface POSClickListener {
            void Pos(boolean isSuccess, String orderId);
        }

        /**
         * Only delegates to BaseDialog.Builder.create.
         */
        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Appends to whatever text the agreement view already holds, so calling it twice would
         * repeat the line.
         */
        private void setAgreeTv() {
            if (mTvAgree == null) {//先判断有没有TextView
                return;
            }
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";

            // The pieces are appended in reading order: lead text, first clickable title, the
            // joining word, then the second clickable title.
            mTvAgree.append("我已阅读星辰健康的");
            SpannableString privacyPolicySpannableString = new SpannableString(agreeTip2);
            ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.service.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the default link styling from super, then overrides the color with
                    // common_333333 and removes the underline, so the title looks like plain text.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            };
            // The span covers the whole title from 0 to its length, and SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps it from growing over text appended right after it.
            privacyPolicySpannableString.setSpan(privacyPolicyClickableSpan, 0, privacyPolicySpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(privacyPolicySpannableString);

            mTvAgree.append("和");
            SpannableString userAgreementSpannableString = new SpannableString(agreeTip3);
            ClickableSpan userAgreementClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.service.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            };
            userAgreementSpannableString.setSpan(userAgreementClickableSpan, 0, userAgreementSpannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(userAgreementSpannableString);

            // A ClickableSpan only receives taps when the TextView has a movement method such as
            // LinkMovementMethod; without this line both titles are inert.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());//  开始响应点击事件
        }
    }
}
