/*
 * Shows a payment dialog for one service order: the service's image, name and unit price, a choice
 * between WeChat and Alipay, a coupon picker that asks the server for a new price, an address
 * picker and an agreement checkbox. The constructor inflates the layout, then runs loadView,
 * loadData and loadListener in that order, because the last two use the views the first one looks
 * up. Every payment callback shown here reports its outcome through POSClickListener.Pos with the
 * service id, then dismisses the dialog. Only a successful payment first posts an UpdateEmailEvent
 * on EventBus.
 */
package com.bw.diary.ui.dialog;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheapestCouponBean;
import com.bw.diary.net.okhttputil.bean.GroupPriceNewBean;
import com.bw.diary.net.okhttputil.bean.UserAddressListBean;
import com.bw.diary.ui.activity.AddressListActivity;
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
 * 订单支付弹窗
 */
public final class OrderQingSuZfDialog {
    /**
     * Holds the order's display values and the user's choices (pay channel, coupon, address) in
     * fields that the click handlers read and update.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private ImageView img_close, checkbox_vx, checkbox_zfb, pic_iv, tv_add, tv_down;
        private RelativeLayout layout_vip_price, layout_location, layout_address;
        private TextView priceTv, price_vip, nameTv, pay_price, discount, prices, theme, tv_phone, tv_name, tv_pro, tv_num,tvPrice;
        private TextView tv_location;
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        String agreeTip2 ;
        String agreeTip3 ;
        /**
         * couponRecordId stays empty until the coupon dialog returns, and is then replaced by
         * whatever id it gives, including an empty one.
         */
        private String couponRecordId = "", type = "0";
        /**
         * 0 selects WeChat. The pay button sends any other value down the Alipay branch. It starts
         * at 0, so WeChat is chosen until the Alipay row is tapped.
         */
        private int payType = 0;
        private int typeAddress = 0;
        private String mAid = ""; //地址ID
        /**
         * Multiplies the refetched unit price in the pay-button label. Its starting value of 1 is
         * also shown in tv_num.
         */
        private int count = 1;//人数
        /**
         * Holds the id of the last address passed to notifyLocation, and stays empty until then.
         */
        private String address = "";
        /**
         * Passed back into SelectCourseCouponDialog, so that dialog receives the last discount
         * picked here. It is null until a coupon with a non-empty id is chosen.
         */
        private String mDeductable;//折扣值
        private Context mContext;

        private boolean isVip;//是否是VIP
        /**
         * Starts as the constructor's unit price and is replaced by the server price after each
         * successful coupon refetch.
         */
        private double price;//进行×人数的
        private double vipPrice;

        private boolean isDimAmount;
        private String name, icon;
        private String mobile;
        private String casebase;
        private String sid;
        private CheapestCouponBean mCheapestCouponBean;

        /**
         * May be null. Every call to Pos below checks it first.
         */
        private POSClickListener mPOSClickListener;

        public void setPOSClickListener(POSClickListener l) {
            this.mPOSClickListener = l;
        }

        /**
         * With mIsDimAmount false, the dim amount is set to 0 and dimming is turned off, so the
         * screen behind stays undarkened. The dialog can be cancelled by back press or outside
         * touch.
         */
        public Builder(Context context, String sid, String name, double price, String icon, boolean mIsDimAmount, String mobile, String casebase) {
            super(context);
            this.mContext = context;
            this.sid = sid;
            this.name = name;
            this.price = price;
            this.icon = icon;
            this.mobile = mobile;
            this.casebase = casebase;
            setContentView(R.layout.qingsu_zf_dialog);
            if (!mIsDimAmount) {
                setBackgroundDimAmount(0f);
                setBackgroundDimEnabled(false);
            }
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        /**
         * A null entry is ignored. Otherwise the placeholder text is hidden and the filled address
         * block is shown. Appending "" makes a null field show as the text "null" rather than
         * throw.
         */
        public void notifyLocation(UserAddressListBean.DataDTO dataDTO) {
            if (dataDTO != null) {
                tv_location.setVisibility(View.GONE);
                layout_location.setVisibility(View.VISIBLE);
                tv_name.setText(dataDTO.getName() + "");
                tv_phone.setText(dataDTO.getTelephone() + "");
                tv_pro.setText(dataDTO.getDetail() + "");
                address = dataDTO.getId();
            }
        }


        /**
         * Wires the close, channel, coupon and pay buttons. It relies on loadView having assigned
         * checkbox_vx, checkbox_zfb, pay_price and discount.
         */
        private void loadListener() {
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // The two channel rows act as a radio pair: each sets payType and swaps the pay_yes
            // and pay_no icons on both checkboxes.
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
                    // Ignores a rapid second tap so that two coupon dialogs are not stacked.
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    SelectCourseCouponDialog.Builder builder = new SelectCourseCouponDialog.Builder(view.getContext(), sid,mDeductable);
                    builder.setPOSClickListener(new SelectCourseCouponDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(String id, String discount, int coupon_type) {
                            if (TextUtils.isEmpty(id)) {
                                OrderQingSuZfDialog.Builder.this.discount.setText("暂无可用");
                            } else {
                                mDeductable =discount;

                                // Type 1 is shown as an amount off, e.g. discount "5" gives "-5元".
                                // Any other type is shown as a rate, e.g. "8" gives "8折".
                                if (coupon_type == 1) {
                                    OrderQingSuZfDialog.Builder.this.discount.setText("-" + mDeductable + "元");
                                } else {
                                    OrderQingSuZfDialog.Builder.this.discount.setText(mDeductable + "折");
                                }
                            }
                            couponRecordId = id;


                            // Asks the server for the price of this service with the chosen coupon
                            // id. A failed request is ignored, so the pay button keeps its
                            // previous amount.
                            AppNetApi.getServicePrice(sid + "", id, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {
                                    Timber.i("onResponse2" + response.toString());
                                    GroupPriceNewBean groupPriceBean = GsonUtils.jsonToBean(response, GroupPriceNewBean.class);
                                    // Only code 200 updates anything. The stored price is the unit
                                    // price, while the label shows price × count, e.g. 19.9 × 1
                                    // formats as "19.90".
                                    if (groupPriceBean.getCode() == 200) {
                                        price = groupPriceBean.getPrice();
                                        pay_price.setText("确认支付  ¥" + new DecimalFormat("0.00").format(groupPriceBean.getPrice() * count));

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
                public void onClick(View view) {
                    // The agreement box must be ticked before any payment request is sent.
                    // Otherwise a toast asks the user to tick it and nothing else happens.
                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }
                    if (payType == 0) {
                        // If the WeChat order request fails, it is reported as Pos(false) and the
                        // dialog closes.
                        AppNetApi.wechatPayment(sid, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                if (mPOSClickListener != null) {
                                    mPOSClickListener.Pos(false, sid);
                                }
                                dismiss();
                            }

                            @Override
                            public void onResponse(String response) {
                                // Parses the server response into WXPay.DataBean and hands it to
                                // WXPay with the host activity. Success, cancel and failure each
                                // report through Pos and then dismiss.
                                WXPay.getInstance().wxPay(getActivity(), GsonUtils.jsonToBean(response, WXPay.DataBean.class), new WXPay.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // The event is posted before the listener call and the
                                        // dismiss, so subscribers hear of the payment even if no
                                        // listener is set.
                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                        if (mPOSClickListener != null) {
                                            mPOSClickListener.Pos(true, sid);
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (mPOSClickListener != null) {
                                            mPOSClickListener.Pos(false, sid);
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void onFail() {
                                        if (mPOSClickListener != null) {
                                            mPOSClickListener.Pos(false, sid);
                                        }
                                        dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        // If the Alipay order request fails, it is reported as Pos(false) and the
                        // dialog closes, as on the WeChat path.
                        AppNetApi.alipayPayment(sid, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                if (mPOSClickListener != null) {
                                    mPOSClickListener.Pos(false, sid);
                                }
                                dismiss();
                            }

                            @Override
                            public void onResponse(String response) {
                                // Takes only the payUrl field from the response and passes it to
                                // AliPay, whose three outcomes mirror the WeChat callbacks.
                                String payUrl = GsonUtils.jsonString(response, "payUrl");
                                AliPay.pay(getActivity(), payUrl, new AliPay.OnAliPayCallBack() {
                                    @Override
                                    public void paySuccess() {
                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                        if (mPOSClickListener != null) {
                                            mPOSClickListener.Pos(true, sid);
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void payCannel() {
                                        if (mPOSClickListener != null) {
                                            mPOSClickListener.Pos(false, sid);
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void payFail() {
                                        if (mPOSClickListener != null) {
                                            mPOSClickListener.Pos(false, sid);
                                        }
                                        dismiss();
                                    }
                                });
                            }
                        });
                    }
                }
            });
        }

        /**
         * Fills in the header and the initial pay label from the constructor values, and sets up
         * the address row's click handler.
         */
        @SuppressLint("SetTextI18n")
        private void loadData() {


            // Loads the service icon into pic_iv, passing 3dp converted to pixels for the current
            // screen density.
            GlideUtil.loadImg(getContext(), icon,
                    ScreenUtils.dip2px(getContext(), 3), pic_iv);

            nameTv.setText(name);

            // Prices below 1 use "0.00" so the leading zero stays: 0.5 gives "0.50", where "#.00"
            // would give ".50". From 1 up, "#.00" gives 12.5 as "12.50"; the amount due uses
            // "0.00" there too, since a VIP price may be below 1. Both round to two decimals with
            // DecimalFormat's default HALF_EVEN.
            if (this.price<1) {
                priceTv.setText("¥" + new DecimalFormat("0.00").format(price) + "/" + casebase);
                pay_price.setText("确认支付  ¥" + new DecimalFormat("0.00").format(this.isVip ? this.vipPrice : this.price));
            } else {
                priceTv.setText("¥" + new DecimalFormat("#.00").format(price) + "/" + casebase);
                pay_price.setText("确认支付  ¥" + new DecimalFormat("0.00").format(this.isVip ? this.vipPrice : this.price));
            }

            // Opens AddressListActivity with extra type "1" and request code 1009 on the host
            // activity. The result goes to that activity's onActivityResult, not to this builder,
            // so the host must pass the chosen entry to notifyLocation.
            layout_address.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                intent.putExtra("type", "1");
                getActivity().startActivityForResult(intent, 1009);

            });

        }

        /**
         * Looks up every view the other methods use, so it must run first. It also shows the
         * starting count and builds the agreement text.
         */
        private void loadView() {
            nameTv = findViewById(R.id.name);
            priceTv = findViewById(R.id.price);
            price_vip = findViewById(R.id.price_vip);
            pay_price = findViewById(R.id.pay_price);
            checkbox_vx = findViewById(R.id.checkbox_vx);
            checkbox_zfb = findViewById(R.id.checkbox_zfb);
            discount = findViewById(R.id.tv_discount);
            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            mTvAgree = findViewById(R.id.tv_agree);
            pic_iv = findViewById(R.id.pic_iv);
            tv_add = findViewById(R.id.tv_add);
            img_close = findViewById(R.id.img_close);
            tv_down = findViewById(R.id.tv_down);
            tv_num = findViewById(R.id.tv_num);
            tv_num.setText("" + count);
            layout_address = findViewById(R.id.layout_address);
            layout_location = findViewById(R.id.layout_location);
            tv_location = findViewById(R.id.tv_location);
            tv_pro = findViewById(R.id.tv_pro);
            tv_name = findViewById(R.id.tv_name);
            tv_phone = findViewById(R.id.tv_phone);
            layout_vip_price = findViewById(R.id.layout_vip_price);

            // Runs last, after mTvAgree has been looked up, since setAgreeTv returns early when
            // that view is null.
            setAgreeTv();

        }

        /**
         * Only delegates to the base builder and returns its dialog unchanged.
         */
        @Override
        public BaseDialog create() {
            return super.create();
        }

        public void getSubComments() {
        }

        /**
         * 回调接口
         */

        public interface POSClickListener {

            //true--表示成功 false--表示失败，sid 为服务ID
            void Pos(boolean flag, String sid);
        }

        /**
         * Builds the agreement line as a plain prefix, then the clickable 《知情同意书》, then "和", then
         * the clickable 《付费协议》. Each clickable title opens a page in BrowserActivity. Because it
         * uses append, calling it again would add a second copy after the text already in the
         * view.
         */
        private void setAgreeTv() {
            if (null == mTvAgree) {
                return;
            }
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            mTvAgree.append("我已阅读示例平台的");
            SpannableString spannableString2 = new SpannableString(agreeTip2);
            spannableString2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.app.example/#/pages/home/InformedConsent");

                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Colors the link text with common_333333 and removes the underline, so the
                    // link looks like body text.
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString2);
            mTvAgree.append("和");

            SpannableString spannableString3 = new SpannableString(agreeTip3);
            spannableString3.setSpan(new ClickableSpan() {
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
            }, 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString3);
            // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, so
            // neither title would open its page.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }


    }
}
