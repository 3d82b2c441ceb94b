/*
 * Shows a payment sheet for one item: its picture, name, list price, an optional deduction row and
 * the amount to pay. When the user taps pay with the agreement box ticked, it creates an order on
 * the server for sid at curPrice. If the returned order id is empty, the purchase is treated as
 * done. Otherwise it fetches payment parameters and pays through WeChat Pay or Alipay, depending
 * on payType, which the two payment rows set and the pay button reads. Every outcome that closes
 * the dialog posts the result to POSClickListener as a flag plus the order id. The constructor
 * binds the views, then fills them, then wires the clicks, and the last two depend on the first.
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

/**
 * description : 群聊支付
 */
public final class ChatGroupZfDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private Context mContext;
        private POSClickListener mPOSClickListener;

        public void setPOSClickListener(POSClickListener l) {
            mPOSClickListener = l;
        }

        private ImageView img_close;
        private RelativeLayout layout_curPrice;
        private ImageView pic_iv;
        private TextView nameTv;
        private TextView priceTv, theme, prices;
        private ImageView checkbox_vx, checkbox_zfb;
        private TextView pay_price;
        private String sid, name, icon, curname, prePrice;
        private double price,curPrice;
        private TextView discount;
        private int times;
        private TextView tv_curname, tv_prePrice;
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        String agreeTip2, agreeTip3;
        private CheapestCouponBean mCheapestCouponBean;
        private String mDeductable;

        /**
         * 0 selects WeChat Pay and any other value selects Alipay. It starts at 0, and only the
         * two payment-row clicks change it.
         */
        private int payType = 0;
        private String couponRecordId = "";
        private String type = "0";
        private int typeAddress = 0;
        private String mAid = "";

        /**
         * price is the list price shown at the top. curPrice is the amount actually ordered and
         * shown on the pay button. prePrice is a string shown as the deduction, and exactly "0"
         * hides that row.
         */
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
            setContentView(R.layout.layout_qunliao_zf);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {

            // Closing reports flag true with an empty id. This is the same shape as the success
            // path for an order that comes back without an id, so a listener cannot tell the two
            // apart by the flag alone.
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(true, "");
                    }
                    dismiss();
                }
            });
            // Choosing a row only updates payType and swaps the two check images. No request is
            // made until the pay button is tapped.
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
            pay_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is sent while the agreement box is unticked. The toast asks the user
                    // to tick both the consent form and the payment agreement.
                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }
                    // The amount is curPrice turned into text by string concatenation, not the
                    // formatted button text. For example, 12.5 is sent as "12.5" and 10.0 as
                    // "10.0".
                    AppNetApi.orderForCourseService(sid, curPrice + "", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            // A failed order request only shows a network-error toast. The dialog
                            // stays open and the listener is not called, so the user can tap pay
                            // again.
                            ToastUtils.showToast("网络异常，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2"+response.toString());
                            // Only a code of 200 goes on. Any other code ends here with no toast,
                            // no callback and no dismiss.
                            OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                            if (successBean.getCode()==200){
                                // 没有订单号时视为已支付完成
                                if (TextUtils.isEmpty(successBean.getOrderid())){
                                    // UpdateEmailEvent is posted on the EventBus before the
                                    // listener is called, so subscribers are told even when no
                                    // listener is set.
                                    ToastUtils.showToast("支付成功");
                                    EventBus.getDefault().post(new UpdateEmailEvent());
                                    if (mPOSClickListener != null) {
                                        mPOSClickListener.Pos(true, successBean.getOrderid());
                                    }
                                    dismiss();
                                }else {
                                    // payType 0 goes to WeChat Pay. Every other value goes to
                                    // Alipay.
                                    if(payType == 0){
                                        // Requests WeChat payment parameters for the new order id.
                                        // The response is parsed into WXPay.DataBean and handed to
                                        // the WXPay singleton together with the builder's
                                        // activity.
                                        AppNetApi.getCourseWechatOrderTaoKe(successBean.getOrderid(),new  CallBackUtil.CallBackString(){
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                // If the parameter request fails, the listener gets
                                                // flag false with the order id and the dialog
                                                // closes, matching the Alipay branch.
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                WXPay.getInstance().wxPay(getActivity(), bean, new WXPay.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // On this branch a successful payment also posts
                                                        // UpdateEmailEvent, as the Alipay success below does.
                                                        EventBus.getDefault().post(new UpdateEmailEvent());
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
                                    }else {
                                        // On this branch a failed request is reported as flag
                                        // false and the dialog closes.
                                        AppNetApi.getCourseAlipayOrderTaoKe(successBean.getOrderid(),new  CallBackUtil.CallBackString(){
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // Only the payUrl field of the response is passed on
                                                // to AliPay.pay. The rest of the response is
                                                // ignored.
                                                String s = GsonUtils.jsonString(response, "payUrl");
                                                AliPay.pay(getActivity(), s, new AliPay.OnAliPayCallBack() {
                                                    @Override
                                                    public void paySuccess() {
                                                        // An Alipay success posts UpdateEmailEvent first and
                                                        // then reports flag true with the order id, the same
                                                        // as the WeChat success path.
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
         * Reads the view fields that loadView binds, so it must run after it.
         */
        private void loadData() {
            // The icon is loaded with 3dp converted to pixels for the current screen density.
            GlideUtil.loadImg(getContext(), icon, ScreenUtils.dip2px(getContext(), 3), pic_iv);
            nameTv.setText(name);
            // Concatenating "" turns a null curname into the text "null".
            tv_curname.setText(curname+"");
            // The deduction row is hidden only when prePrice is exactly "0". A value of "0.0" or
            // "0.00" still shows it, and a null prePrice makes equals throw a
            // NullPointerException.
            if(prePrice.equals("0")){
                layout_curPrice.setVisibility(View.GONE);
            }else {
                layout_curPrice.setVisibility(View.VISIBLE);
            }

            // prePrice is shown as written, after a minus and a yuan sign. For example, "5"
            // becomes "- ￥5".
            tv_prePrice.setText("- ￥"+prePrice);
            // The duration label is fixed text meaning 30 days in total.
            discount.setText("共30天");
            // The pattern changes at 1 because "#.00" drops the leading zero: 0.5 formats as ".50"
            // with it but as "0.50" with "0.00". So a price of 0.5 shows as ￥0.50 and a price of
            // 12.5 as ￥12.50. The pay button applies the same below-1 test to curPrice separately,
            // so both branches set the button text identically.
            if (price < 1) {
                priceTv.setText("￥" + new DecimalFormat("0.00").format(price));
                pay_price.setText("确认支付  ￥" + new DecimalFormat(curPrice < 1 ? "0.00" : "#.00").format(curPrice));
            } else {
                priceTv.setText("￥" + new DecimalFormat("#.00").format(price));
                pay_price.setText("确认支付  ￥" + new DecimalFormat(curPrice < 1 ? "0.00" : "#.00").format(curPrice));
            }
        }

        /**
         * Binds every view that loadData and loadListener dereference, which is why the
         * constructor calls it first. setAgreeTv runs last so that mTvAgree is already bound.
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
            img_close = findViewById(R.id.img_close);
            tv_curname = findViewById(R.id.tv_curname);
            tv_prePrice = findViewById(R.id.tv_prePrice);
            layout_curPrice = findViewById(R.id.layout_curPrice);

            setAgreeTv();
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


        /**
         * Builds the agreement sentence by appending plain text and two SpannableStrings. Each
         * SpannableString is covered end to end by a ClickableSpan that opens its agreement page
         * in BrowserActivity. Because the text is appended, any text the layout already put in the
         * view stays in front.
         */
        private void setAgreeTv() {
            // Returns early without error when the layout has no tv_agree view.
            if (mTvAgree == null) {
                return;
            }
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            mTvAgree.append("我已阅读示例应用的");
            SpannableString other = new SpannableString(agreeTip2);
            other.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    BrowserActivity.start(getContext(), "https://app.example/#/pages/home/InformedConsent");
                }
            }, 0, other.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(other);
            mTvAgree.append("和");
            SpannableString tt = new SpannableString(agreeTip3);
            tt.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {
                    BrowserActivity.start(getContext(), "https://app.example/api/v1/ServiceAgreement.html");
                }
            }, 0, tt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(tt);
            // Without LinkMovementMethod, taps would not reach the ClickableSpans and neither
            // agreement page would open.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public void getSubComments() {
        }

        /**
         * flag is true after a payment or order with no id, or after the close icon. It is false
         * after a cancel, a failure or a failed parameter request. docId carries the order id, or
         * an empty string from the close icon.
         */
        public interface POSClickListener {
            void Pos(boolean flag, String docId);
        }
    }
}
