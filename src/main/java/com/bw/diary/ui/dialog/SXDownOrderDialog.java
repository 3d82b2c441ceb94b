/*
 * Builds the order dialog for a growth plan and carries it from pricing to payment. Construction
 * fills in the plan name and list price. An async cheapest-coupon request then sets the discount
 * label, couponRecordId and the payable price. Choosing a coupon in SelectSxCouponDialog reprices
 * through getPlanPrice. Once the agreement box is ticked and a price is known, the pay button
 * places an order with the current couponRecordId and price. A "0.00" order skips payment;
 * otherwise payType picks the WeChat or Alipay order request. Click handlers and network callbacks
 * share price, couponRecordId and payType, so whichever reply arrives last sets them.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.content.Intent;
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
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheapestCouponBean;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.GroupPriceBean;
import com.bw.diary.net.okhttputil.bean.GrowthPlanListBean;
import com.bw.diary.ui.activity.MyCalendarActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Holder only; all behaviour lives in the nested Builder.
 */
public final class SXDownOrderDialog {

    /**
     * The constructor builds the whole dialog, so it can be shown as soon as the constructor
     * returns. The price views fill in later, when the coupon reply arrives.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        /**
         * price is the amount sent with the order. It is null until a coupon or pricing reply sets
         * it, and the pay click refuses to order while it is null.
         */
        private String price,signUpPhaseNum;
        private TextView prices,discount,pay_price,tvPrice;
        private TextView theme,name;
        private ImageView checkbox_vx,checkbox_zfb;
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        String agreeTip2;
        String agreeTip3;


        private GrowthPlanListBean.DataBean mDataBean;
        private Context mContext;
        /**
         * Empty until a coupon is found or picked. It is sent as-is to getPlanPrice and
         * orderForPlan, so an empty string goes out whenever no coupon applies.
         */
        private String couponRecordId="";
        /**
         * 0 selects WeChat and 1 selects Alipay. The pay click tests only for 0, so any other
         * value takes the Alipay path.
         */
        private int payType=0;
        private CheapestCouponBean mCheapestCouponBean;
        /**
         * Receives Pos(true) when the close control is tapped and again after a WeChat payment
         * succeeds.
         */
        private POSClickListener mPOSClickListener;
        public void setPOSClickListener(POSClickListener onTabsSelectListener) {
            mPOSClickListener = onTabsSelectListener;
        }
        public Builder(Context context,GrowthPlanListBean.DataBean dataBean) {
            super(context);
            mContext = context;
            mDataBean = dataBean;
            // The layout must be set before loadView looks up views. loadView must also run before
            // loadData, whose callback writes to prices, discount and pay_price.
            setContentView(R.layout.sx_down_order_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }


        private void loadView() {
            prices = (TextView) findViewById(R.id.prices);
            discount = (TextView) findViewById(R.id.discount);
            pay_price = (TextView) findViewById(R.id.pay_price);
            checkbox_vx = (ImageView) findViewById(R.id.checkbox_vx);
            checkbox_zfb = (ImageView) findViewById(R.id.checkbox_zfb);
            tvPrice = (TextView) findViewById(R.id.price);

            mCbAgreeDeal = (AppCompatCheckBox) findViewById(R.id.cb_agree_deal);
            mTvAgree = (AppCompatTextView) findViewById(R.id.tv_agree);
            // setAgreeTv appends to the text view, so it must run only once; a second call would
            // repeat the sentence.
            setAgreeTv();

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadData() {
            theme = (TextView) findViewById(R.id.theme);
            theme.setText(mDataBean.getName());
            name = (TextView) findViewById(R.id.name);
            name.setText(mDataBean.getName());
            // The plan price is shown with ".00" appended, so a price of 199 shows as ￥199.00.
            tvPrice.setText("￥"+mDataBean.getPrice()+".00");
            // The request is asynchronous. Until it returns, price stays null and the pay button
            // only shows a toast.
            AppNetApi.getPlanCheapestCoupon(mDataBean.getId()+"", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    mCheapestCouponBean = GsonUtils.jsonToBean(response, CheapestCouponBean.class);
                    if (mCheapestCouponBean.getCode() == 200) {
                        // Only entry 1 supplies the original price shown in prices. With a single
                        // entry, that view keeps its layout text.
                        if (mCheapestCouponBean.getData().size()>1){
                            prices.setText("￥"+mCheapestCouponBean.getData().get(1).getOriginalPrice());
                        }
                        // Entry 0 supplies the payable price, the phase number and the default
                        // coupon. An empty list leaves price null.
                        if (mCheapestCouponBean.getData().size()>0){
                            signUpPhaseNum = mCheapestCouponBean.getData().get(0).getSingUpPhaseNum()+"";
                            // The label is reset to none first and overwritten only when entry 0
                            // carries a coupon. Without one, couponRecordId keeps its previous
                            // value.
                            discount.setText("无");
                            if (mCheapestCouponBean.getData().get(0).getCoupon()!=null){
                                couponRecordId=mCheapestCouponBean.getData().get(0).getCoupon().getId()+"";
                                discount.setText("1张抵扣"+mCheapestCouponBean.getData().get(0).getCoupon().getCoupon().getDeductable()+"元");
                            }
                            // Appends "0" to the price text when it has one decimal. A price
                            // printed as 0.0 becomes "0.00", which the pay click treats as a free
                            // order; 19.9 becomes "19.90".
                            String planPrice = mCheapestCouponBean.getData().get(0).getPrice()+"";
                            price = planPrice.matches(".*\\.\\d") ? planPrice + "0" : planPrice;
                            pay_price.setText("确认支付  ￥"+price);
                        }

                    }

                }
            });

        }

        private void loadListener() {
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mPOSClickListener) {
                        // The close control sends the same Pos(true) signal that a successful
                        // payment sends.
                        mPOSClickListener.Pos(true);
                    }
                    dismiss();
                }
            });
            findViewById(R.id.discount_rlyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The picker is limited to this plan's id and reports the chosen coupon id and
                    // its deduction through its listener.
                    SelectSxCouponDialog.Builder builder = new SelectSxCouponDialog.Builder(view.getContext(),mDataBean.getId()+"");
                    builder.setPOSClickListener(new SelectSxCouponDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(String couponRecordId, String couponDeductable) {
                            // An empty id shows none. The label changes at once, while the price
                            // waits for the server reply.
                            if (TextUtils.isEmpty(couponRecordId)){
                                discount.setText("无");
                            }else {
                                discount.setText("1张抵扣"+couponDeductable+"元");
                            }
                            // Qualified because the parameter shadows the field. The id and price
                            // change together, only on a code-200 reply.
                            AppNetApi.getPlanPrice(mDataBean.getId()+"", couponRecordId, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {
                                    Timber.i("onResponse2" + response.toString());
                                   GroupPriceBean groupPriceBean = GsonUtils.jsonToBean(response, GroupPriceBean.class);
                                   if (groupPriceBean.getCode()==200){
                                       SXDownOrderDialog.Builder.this.couponRecordId = couponRecordId;
                                       price = groupPriceBean.getPrice();
                                       pay_price.setText("确认支付  ￥"+groupPriceBean.getPrice());
                                   }

                                }
                            });
                        }
                    });
                    builder.show();
                }
            });
            findViewById(R.id.rlyt_vx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payType=0;
                    // Both icons are swapped together, so only the chosen method shows pay_yes.
                    checkbox_vx.setImageResource(R.drawable.pay_yes);
                    checkbox_zfb.setImageResource(R.drawable.pay_no);
                }
            });
            findViewById(R.id.rlyt_alipay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payType=1;
                    checkbox_vx.setImageResource(R.drawable.pay_no);
                    checkbox_zfb.setImageResource(R.drawable.pay_yes);
                }
            });
            findViewById(R.id.pay_price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The agreement check comes before the price check, so an unticked box is
                    // reported even while the price is still loading.
                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }
                    if (price == null) {
                        ToastUtils.showToast("价格获取失败，请稍后重试");
                        return;
                    }
                    // Sends the plan id, couponRecordId, price and the plan's group id. The reply
                    // carries the order id used by the payment requests below.
                    AppNetApi.orderForPlan(mDataBean.getId()+"", couponRecordId, price, mDataBean.getGroupId(), new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtils.showToast("网络异常，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                            if (orderBean.getCode()==200){
                                // This is string equality, so only the exact text "0.00" counts as
                                // free. Such an order needs no payment and goes straight to
                                // navigation.
                                if ("0.00".equals(price)){
                                    dismiss();
                                    // If MyCalendarActivity is already open, REORDER_TO_FRONT
                                    // brings it forward instead of stacking a new one. Otherwise
                                    // the personal home page opens for the user's mobile number.
                                    MyCalendarActivity activity = ActivityManager.getInstance()
                                            .getActivity(MyCalendarActivity.class);
                                    if (null != activity) {
                                        Intent intent = new Intent(view.getContext(), MyCalendarActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        startActivity(intent);
                                    } else {
                                        PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(getContext()));
                                    }
                                }else {
                                    if (payType==0){
                                        // Fetches the WeChat payment parameters for the created
                                        // order and passes them to WXPay along with the dialog's
                                        // activity.
                                        AppNetApi.getPlanWechatOrder(orderBean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                ToastUtils.showToast("网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                WXPay.DataBean dataBean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                WXPay.getInstance().wxPay(getActivity(), dataBean, new WXPay.Callback() {
                                                    @Override
                                                    public void onSuccess() {

                                                        if (null != mPOSClickListener) {
                                                            mPOSClickListener.Pos(true);
                                                        }
                                                        PointEvent.newInstance().setClick("CK_GROUP_BUY");
                                                        // Here response is the WeChat order reply from the
                                                        // enclosing callback. Navigation happens only when
                                                        // it parses with code 200, but the dialog is
                                                        // dismissed either way.
                                                        EnterRoomBean enterRoomBean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                        if (enterRoomBean.getCode() == 200) {

                                                            MyCalendarActivity activity = ActivityManager.getInstance()
                                                                    .getActivity(MyCalendarActivity.class);
                                                            if (null != activity) {
                                                                Intent intent = new Intent(view.getContext(), MyCalendarActivity.class);
                                                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                                startActivity(intent);
                                                            } else {
                                                                PersonalHomeActivity.start(view.getContext(), UserHelper.getUserMobile(getContext()));
                                                            }
                                                        }
                                                        dismiss();
                                                    }

                                                    // Cancel and failure change nothing and leave the
                                                    // dialog open.
                                                    @Override
                                                    public void onCancel() {

                                                    }

                                                    @Override
                                                    public void onFail() {

                                                    }
                                                });
                                            }
                                        });
                                    }else {
                                        AppNetApi.getPlanAlipayOrder(orderBean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                ToastUtils.showToast("网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                GsonUtils.jsonString(response, "payUrl");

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

        public void getSubComments() {

        }

        /**
         * Builds the agreement sentence from plain text and two clickable spans, each of which
         * opens BrowserActivity on its own page.
         */
        private void setAgreeTv() {


            // Returns without changes when the layout has no tv_agree view.
            if (mTvAgree == null) return;
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";

            mTvAgree.append("我已阅读心理小组的");


            SpannableString spg2 = new SpannableString(agreeTip2);
            // The span covers the whole title, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
            // after it out of the link.
            spg2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(),"http://app.example/api/v1/renewalAgreement.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Draws the link in common_333333 instead of the default link colour.
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);  //去掉下划线
                }
            }, 0, spg2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spg2);

            mTvAgree.append("和");

            SpannableString spg3 = new SpannableString(agreeTip3);
            spg3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(),"http://www.app.example/api/v1/privacy.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);  //去掉下划线
                }
            }, 0, spg3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spg3);

            // Without LinkMovementMethod the spans are drawn but do not react to taps.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }
        /**
         * Every call in this file passes true.
         */
        public interface POSClickListener {
            void Pos(boolean Agree);
        }
    }
}
