/*
 * Builds a cancellable payment dialog for one service identified by sid. It shows the icon, name,
 * lecture count and price, and lets the user pick WeChat or Alipay and a coupon before placing the
 * order. Choosing a coupon asks the server for a new price, which replaces the price field that
 * the pay button later sends with the order. Paying requires the agreement box to be ticked first;
 * it then creates an order and, when the reply carries an order id, fetches the chosen provider's
 * pay data and starts that SDK. Outcomes reach the caller through POSClickListener and, on
 * success, through an UpdateEmailEvent on the default EventBus.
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

/**
 * desc   : 支付  伴你学习
 */
public final class CompanionZfDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private POSClickListener mPOSClickListener;
        private Context mContext;
        private TextView nameTv;
        private TextView priceTv;
        private TextView pay_price;
        private ImageView pic_iv;
        private TextView tvPrice;
        private ImageView checkbox_vx;
        private ImageView checkbox_zfb;
        /**
         * Last deductable value returned by the coupon dialog; it is passed back into that dialog
         * when it is reopened, and it is null until a coupon has been chosen.
         */
        private String mDeductable;
        private TextView prices;
        private TextView theme;
        /**
         * Coupon id sent with the order, where empty means no coupon; it changes only after the
         * server confirms a price for that coupon.
         */
        private String couponRecordId = "";
        private CheapestCouponBean mCheapestCouponBean;
        private TextView discount;

        /**
         * If no listener is set, every outcome still dismisses the dialog and posts its events,
         * but no one is notified.
         */
        public void setPOSClickListener(POSClickListener listener) {
            mPOSClickListener = listener;
        }

        private int times;
        private String icon;
        private String name;
        /**
         * Amount shown and sent with the order; after a coupon is chosen it is replaced by the
         * price from the server's reply.
         */
        private double price;
        private int typeAddress = 0;
        private ImageView img_close;
        private String sid;
        private String type = "0";
        private String mAid = "";
        private AppCompatCheckBox mCbAgreeDeal;

        /**
         * The order of these calls matters: setContentView must come before the findViewById calls
         * in loadView, and loadData and loadListener use the view fields that loadView stores, so
         * running them first would leave those fields null.
         */
        public Builder(Context context,String sid, String name, double price, String icon, int times) {
            super(context);
            mContext = context;
            this.sid=sid;
            this.name=name;
            this.price=price;
            this.icon=icon;
            this.times=times;
            setContentView(R.layout.companion_zf_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPOSClickListener != null){
                        mPOSClickListener.Pos(true);
                    }
                    dismiss();
                }
            });

            // The two rows act as a radio pair: each one sets payType and swaps the pay_yes and
            // pay_no images, so only the chosen row shows as selected.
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
                public void onClick(View v) {
                    // The double-click guard stops one quick double tap from opening two coupon
                    // dialogs.
                    if(DoubleClickUtils.isFastDoubleClick())return;
                    SelectCourseCouponDialog.Builder builder=new SelectCourseCouponDialog.Builder(v.getContext(),sid,mDeductable);
                    builder.setPOSClickListener(new SelectCourseCouponDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(String couponRecordId, String deductable,int type) {
                            // An empty id means no coupon: the label is reset, while mDeductable
                            // keeps whatever value it held before.
                            if (TextUtils.isEmpty(couponRecordId)) {
                                //不使用优惠券
                                discount.setText("暂无可用");
                            } else {
                                mDeductable = deductable;
                               // Type 1 shows deductable as an amount off and any other type as a
                               // discount rate; for example, deductable 20 shows as -20元 with type
                               // 1 and as 20折 otherwise.
                               if (type==1){
                                   discount.setText("-" + mDeductable + "元");
                               }else {
                                   discount.setText(mDeductable + "折");
                               }
                            }
                            // The price is re-fetched even for an empty id, so dropping a coupon
                            // takes the server price again. Only a code 200 reply changes the
                            // coupon id, price and the pay button, shown unformatted here. The list price label is
                            // not updated.
                            AppNetApi.getServicePrice(""+sid, couponRecordId,new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    // On failure only a toast is shown; couponRecordId and price
                                    // keep their earlier values.
                                    ToastUtils.showToast("价格计算失败，请重试");
                                }

                                @Override
                                public void onResponse(String response) {
                                    Timber.i("onResponse2" + response.toString());
                                    GroupPriceNewBean bean = GsonUtils.jsonToBean(response, GroupPriceNewBean.class);
                                    if (bean.getCode() == 200) {
                                        // The outer class name is needed because the callback
                                        // parameter couponRecordId shadows the field of the same
                                        // name.
                                        CompanionZfDialog.Builder.this.couponRecordId = couponRecordId;
                                        price = bean.getPrice();
                                        pay_price.setText("确认支付  ￥"+bean.getPrice() + "");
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
                    // The agreement check runs before the double-click guard, so with the box
                    // unticked every tap shows the toast and no request is sent.
                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }
                    if(DoubleClickUtils.isFastDoubleClick())return;
                    // price is sent as Java's default double text, so 12.5 goes out as 12.5 rather
                    // than 12.50; the last three arguments are passed empty here.
                    AppNetApi.orderForCourseCompanion(sid,couponRecordId,price+"","","","", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            // Nothing is reset on a network failure, so the button can be tapped
                            // again.
                            ToastUtils.showToast("网络异常，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            OrderBean bean = GsonUtils.jsonToBean(response, OrderBean.class);
                            // A reply code other than 200 is ignored: no toast is shown and the
                            // dialog stays open.
                            if (bean.getCode() == 200) {
                                // A successful reply without an order id is treated as complete
                                // with no provider step: a toast, the event, Pos(true) and
                                // dismiss.
                                if (TextUtils.isEmpty(bean.getOrderid())){
                                    ToastUtils.showToast("支付成功");
                                    EventBus.getDefault().post(new UpdateEmailEvent());
                                    if (mPOSClickListener!=null){
                                        mPOSClickListener.Pos(true);
                                    }
                                    dismiss();
                                    return;
                                }
                                     //微信发起支付
                                if (payType == 0) {

                                    // payType is read when this reply arrives rather than at tap
                                    // time, so a row chosen while the order request was in flight
                                    // still counts. With 0, the order id is exchanged for WeChat
                                    // pay parameters.
                                    AppNetApi.getCourseWechatOrderCompanion(bean.getOrderid(), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            ToastUtils.showToast("网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            // This bean holds the WeChat pay data parsed from the
                                            // whole reply and shadows the order bean of the outer
                                            // callback.
                                            WXPay.DataBean bean=GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                            //微信
                                            WXPay.getInstance().wxPay(getActivity(), bean, new WXPay.Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    EventBus.getDefault().post(new UpdateEmailEvent());
                                                    if(mPOSClickListener != null){
                                                        mPOSClickListener.Pos(true);
                                                    }
                                                    dismiss();
                                                }

                                                // Cancel and failure are left empty, so after a
                                                // WeChat cancel or failure the dialog stays open,
                                                // the listener is not called, and the pay button can
                                                // be tapped again.
                                                @Override
                                                public void onCancel() {

                                                }

                                                @Override
                                                public void onFail() {

                                                }
                                            });

                                        }
                                    });

                                } else {
                                    //支付宝
                                    AppNetApi.getCourseAlipayOrderCompanion(bean.getOrderid(), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            ToastUtils.showToast("网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            String s = GsonUtils.jsonString(response, "payUrl");
                                            // The Alipay order string comes from the payUrl field
                                            // of the reply. Alipay success posts
                                            // UpdateEmailEvent, like WeChat and the no-order
                                            // path. Cancel and failure report false and also close
                                            // the dialog.
                                            AliPay.pay(getActivity(), s, new AliPay.OnAliPayCallBack() {
                                                @Override
                                                public void paySuccess() {
                                                    EventBus.getDefault().post(new UpdateEmailEvent());
                                                    if(mPOSClickListener != null){
                                                        mPOSClickListener.Pos(true);
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void payCannel() {
                                                    if(mPOSClickListener != null){
                                                        mPOSClickListener.Pos(false);
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void payFail() {
                                                    if(mPOSClickListener != null){
                                                        mPOSClickListener.Pos(false);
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
            });
        }


        /**
         * Starts at 0, so WeChat is used unless the Alipay row has been tapped.
         */
        private int payType = 0;//0 微信，1支付宝
        private void loadData() {
            // The third argument is 3 dp converted to pixels for the current screen.
            GlideUtil.loadImg(getContext(), icon, ScreenUtils.dip2px(getContext(), 3), pic_iv);

            nameTv.setText(name);
            // Until a coupon is picked, the discount label shows the lecture count taken from
            // times; for example, times 12 gives 共12讲.
            discount.setText("共"+times+"讲");

            // Prices below 1 use the pattern 0.00 because #.00 drops the leading zero: 0.5 becomes
            // 0.50 here but would be .50 with #.00, while 12.5 becomes 12.50 with either pattern.
            if(price < 1){
                priceTv.setText("￥"+new DecimalFormat("0.00").format(price));
                pay_price.setText("确认支付  ￥"+new DecimalFormat("0.00").format(price));
            }else{
                priceTv.setText("￥"+new DecimalFormat("#.00").format(price));
                pay_price.setText("确认支付  ￥"+new DecimalFormat("#.00").format(price));
            }

        }

        /**
         * setAgreeTv runs last because it needs mTvAgree, which is found just above.
         */
        private void loadView() {
            nameTv = findViewById(R.id.name);
            priceTv = findViewById(R.id.price);
            pay_price = findViewById(R.id.pay_price);
            checkbox_vx = findViewById(R.id.checkbox_vx);
            checkbox_zfb = findViewById(R.id.checkbox_zfb);
            discount = findViewById(R.id.tv_discount);
            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            mTvAgree = findViewById(R.id.tv_agree);
            pic_iv= findViewById(R.id.pic_iv);
            img_close= findViewById(R.id.img_close);
            setAgreeTv();

        }

        @Override
        public BaseDialog create() {

            return super.create();
        }

        /**
         * Pos receives true on close, on an order without an id, and on WeChat or Alipay success;
         * it receives false only on an Alipay cancel or failure.
         */
        public interface POSClickListener {
            void Pos(boolean paySuccess);
        }


        private AppCompatTextView mTvAgree;

        /**
         * Builds the agreement line by appending to whatever text the view already holds, so it
         * must run only once per view; loadView calls it a single time.
         */
        private void setAgreeTv() {
            if(mTvAgree==null)
                return;
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";


            mTvAgree.append("我已阅读星河健康的");

            SpannableString mSpannablePrivacyAgreement = new SpannableString(agreeTip2);
            // Each span covers its whole title and opens a fixed page in BrowserActivity;
            // updateDrawState keeps the default link paint but changes its colour and removes the
            // underline.
            mSpannablePrivacyAgreement.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(),"https://app.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }

            }, 0, mSpannablePrivacyAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvAgree.append(mSpannablePrivacyAgreement);
            mTvAgree.append("和");

            SpannableString mSpannableUserAgreement = new SpannableString(agreeTip3);
            mSpannableUserAgreement.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(),"https://app.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }

            }, 0, mSpannableUserAgreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(mSpannableUserAgreement);

            // Without LinkMovementMethod the TextView would not pass touches to the
            // ClickableSpans, and tapping the titles would do nothing.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

        private String agreeTip2 ;
        private String  agreeTip3 ;
        public void getSubComments() {

        }
    }
}
