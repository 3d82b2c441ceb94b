/*
 * Builds a checkout dialog for one item, identified by sid, that shows its image, name and price,
 * then places an order and starts payment. The Builder constructor inflates the layout and binds
 * views in loadView, fills them in loadData, and wires clicks in loadListener. Listeners share
 * mutable state (price, count, couponRecordId, address, payType) that the pay button reads when it
 * builds the order. The outcome reaches callers through POSClickListener and an UpdateEmailEvent
 * posted on EventBus.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheapestCouponBean;
import com.bw.diary.net.okhttputil.bean.GroupPriceNewBean;
import com.bw.diary.net.okhttputil.bean.ServiceCheapestCouponNewBean;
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
 * Holds only the nested Builder, which carries all of the dialog's state and behaviour.
 */
public final class BookZfDialog {

    /**
     * Everything is set up in the constructor, so a Builder is ready to show once constructed.
     * Callers can only attach a POSClickListener or push an address in through notifyLocation.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;

        private TextView nameTv;


        private TextView priceTv;
        /**
         * Both are filled in setAgreeTv, and the same text is used as the clickable link labels.
         */
        String agreeTip2, agreeTip3;

        /**
         * It may be null, and every call site checks for that before reporting a result.
         */
        private POSClickListener mPOSClickListener;
        /**
         * When true, vipPrice replaces price in the first pay label, in the quantity stepper
         * totals and in the submitted order total, and the VIP price row is shown.
         */
        private boolean isVip;
        /**
         * This value is not read anywhere except as an argument passed unchanged to
         * orderForCourse.
         */
        private String groupId;
        private double vipPrice;

        private RelativeLayout layout_vip_price;

        public void setPOSClickListener(POSClickListener posClickListener) {
            mPOSClickListener = posClickListener;
        }

        private TextView price_vip;
        private TextView pay_price;
        private ImageView checkbox_vx;
        private ImageView checkbox_zfb;
        private TextView discount;
        private ImageView img_close;

        private ImageView pic_iv;
        private TextView theme;
        private TextView tvPrice;
        private TextView prices;
        private RelativeLayout layout_location, layout_address;
        private TextView tv_pro, tv_name, tv_phone,tv_location;

        private String sid;
        private String name;
        private String icon;
        /**
         * It starts as the constructor value and is overwritten by getServicePrice whenever a
         * coupon is picked. Later non-VIP totals use the updated value.
         */
        private double price;
        /**
         * An empty string means no coupon. It is replaced on every coupon pick, including with an
         * empty value when the selection dialog returns none.
         */
        private String couponRecordId = "";
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        private CheapestCouponBean mCheapestCouponBean;
        private String type = "0";
        /**
         * Only the two pay-method rows change it, to 0 or 1. Any value other than 0 takes the
         * AliPay branch at submit.
         */
        private int payType = 0;//默认微信支付
        private int typeAddress = 0;
        private String mAid = "";
        /**
         * The quantity multiplies the unit price in every total. The minus button clamps it so it
         * never drops below 1.
         */
        private int count = 1;
        private boolean isDimAmount;
        private ImageView tv_add;
        private ImageView tv_down;
        private TextView tv_num;
        /**
         * An address id set only by notifyLocation. While it is empty, the pay button refuses to
         * submit.
         */
        private String address="";

        public Builder(Context context, String sid, String name, double price, String icon, boolean isDimAmount, String groupId, boolean isVip, double vipPrice) {
            super(context);

            mContext = context;
            this.sid = sid;
            this.name = name;
            this.price = price;
            this.icon = icon;
            this.groupId = groupId;
            this.isVip = isVip;
            this.vipPrice = vipPrice;
            // The layout must be set before loadView, because the findViewById calls there resolve
            // against it.
            setContentView(R.layout.book_zf_dialog);

            // Dimming is switched off only when the caller passes false. Otherwise BaseDialog's
            // own dim setting stays.
            if (!isDimAmount) {
                setBackgroundDimAmount(0.0f);
                setBackgroundDimEnabled(false);
            }
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            // The order matters: loadData and loadListener use the view fields that loadView
            // assigns, and would hit null views if run first.
            loadView();
            loadData();
            loadListener();
        }

        public interface POSClickListener {
            /**
             * isSuccess is true only after a completed payment or an order needing no payment.
             * orderId may be empty in that no-payment case, because that branch is taken exactly
             * when the server returned an empty order id.
             */
            void Pos(boolean isSuccess, String orderId);

        }

        @Override
        public BaseDialog create() {

            return super.create();
        }

        /**
         * Switches from the placeholder view to the filled address block and stores the id that
         * submission requires. A null argument changes nothing, so any earlier address stays.
         */
        public void notifyLocation(UserAddressListBean.DataDTO dataDTO) {
            if (dataDTO != null) {
                tv_location.setVisibility(View.GONE);
                layout_location.setVisibility(View.VISIBLE);
                tv_name.setText("" + dataDTO.getName());
                tv_phone.setText("" + dataDTO.getTelephone());
                tv_pro.setText("" + dataDTO.getDetail());
                // Only the id is sent with the order. The name, phone and detail texts are for
                // display only.
                address=dataDTO.getId();
            }
        }

        /**
         * Wires close, pay-method selection, coupon selection and the pay button. All of these
         * handlers read and write the shared fields at click time, not at wiring time.
         */
        private void loadListener() {

            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });


            // Only the icons and payType change here. Nothing is sent until the pay button is
            // pressed.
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
            // Opening the coupon picker replaces the coupon and re-prices the item from the
            // server. It does not wait for the quantity or the address.
            findViewById(R.id.discount_rlyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a second tap that comes too soon, so a quick double tap does not
                    // open two selection dialogs.
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    // mDeductable passes the last chosen coupon value back in. It is null before
                    // any coupon has been picked.
                    SelectCourseCouponDialog.Builder mBuilder = new SelectCourseCouponDialog.Builder(v.getContext(), sid, mDeductable);
                    mBuilder.setPOSClickListener(new SelectCourseCouponDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(String advancePrice, String zhekou, int coupon_type) {
                            // An empty record id means no coupon was chosen, so only the label
                            // changes. mDeductable keeps its previous value.
                            if (TextUtils.isEmpty(advancePrice)) {
                                discount.setText("暂无可用");
                            } else {
                                mDeductable = zhekou;
                                // coupon_type 1 is shown as a fixed amount off, with a minus sign
                                // and a currency unit. Any other type is shown as a discount rate,
                                // for example "8.5折".
                                if (coupon_type == 1) {
                                    discount.setText("-" + mDeductable + "元");

                                } else {
                                    discount.setText(mDeductable + "折");
                                }

                            }
                            // This runs for both outcomes, so choosing no coupon resets the record
                            // id that orderForCourse sends.
                            couponRecordId = advancePrice;

                            // The price is fetched again with the chosen record id, which may be
                            // empty. A failure is ignored, so the old price and label stay.
                            AppNetApi.getServicePrice(sid + "", advancePrice, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {
                                    Timber.i("onResponse2" + response.toString());

                                    GroupPriceNewBean bean = GsonUtils.jsonToBean(response, GroupPriceNewBean.class);
                                    if (bean.getCode() == 200) {
                                        // The server price becomes the new unit price. For
                                        // example, a returned 19.9 with count 2 shows 39.80. This
                                        // label ignores isVip, unlike the stepper and the submit
                                        // total.
                                        price = bean.getPrice();
                                        //总价
                                        pay_price.setText("确认支付  ¥" + new DecimalFormat("0.00").format(bean.getPrice() * count));

                                    }
                                }
                            });
                        }
                    });

                    mBuilder.show();
                }
            });

            // Submission is gated in order: the agreement checkbox first, then a non-empty
            // address. Only then is the order created, followed by payment through the chosen
            // channel.
            pay_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }
                    if (TextUtils.isEmpty(address)) {
                        ToastUtils.showToast("请添加地址");
                        return;
                    }
                    // For example, vipPrice 9.9 with count 3 gives 29.7, which the "0.00" format
                    // sends as "29.70".
                    double subscribe = isVip ? vipPrice : price;
                    double total = subscribe * count;
                    // The arguments go in this order: sid, coupon record id, formatted total, the
                    // fixed "1", quantity as text, address id and groupId.
                    AppNetApi.orderForCourse(sid, couponRecordId, "" + new DecimalFormat("0.00").format(total), "1", "" + count,address,groupId, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtils.showToast("网络异常，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());

                            OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                            // A non-200 code does nothing, and the dialog stays open. A failed
                            // request shows a toast and leaves it open.
                            if (successBean.getCode() == 200) {
                                // An empty order id on a 200 response is treated as already paid.
                                // Success is reported at once, with no payment step.
                                if (TextUtils.isEmpty(successBean.getOrderid())) {
                                    ToastUtils.showToast("支付成功");
                                    EventBus.getDefault().post(new UpdateEmailEvent());
                                    if (mPOSClickListener != null) {
                                        mPOSClickListener.Pos(true, successBean.getOrderid());
                                    }
                                    dismiss();
                                } else {
                                    // Each outcome of the payment call (success, cancel, fail)
                                    // reports to the listener and then dismisses. Only success
                                    // also posts UpdateEmailEvent.
                                    if (payType == 0) {//微信支付

                                        // If this request fails, failure is reported to the
                                        // listener and the dialog closes.
                                        AppNetApi.getCourseWechatOrder(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // The whole response is parsed straight into
                                                // WXPay.DataBean and handed to WXPay together with
                                                // the host activity.
                                                WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                // getActivity() supplies the activity that WXPay
                                                // runs the payment from. The callbacks capture
                                                // successBean, so each report carries the order id
                                                // created above.
                                                WXPay.getInstance().wxPay(getActivity(), bean, new WXPay.Callback() {
                                                    @Override
                                                    public void onSuccess() {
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
                                    } else

                                    {
                                        // As in the WeChat branch, a failed request here reports
                                        // failure to the listener and closes the dialog.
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
                                                // Only the payUrl field is read from the response
                                                // and passed to AliPay.pay as the payment target.
                                                String h5 = GsonUtils.jsonString(response, "payUrl");

                                                // The three callbacks mirror the WXPay branch:
                                                // paySuccess posts the event and reports true, and
                                                // cancel or fail report false. Every path dismisses
                                                // the dialog.
                                                AliPay.pay(getActivity(), h5, new AliPay.OnAliPayCallBack() {
                                                    @Override
                                                    public void paySuccess() {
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
         * Fills the static views from the constructor values, wires the address row, and asks the
         * server for the cheapest coupon. The quantity buttons get their listeners inside that
         * request's response handler.
         */
        private void loadData() {
            // The third argument is 3 dp converted to pixels for the current screen.
            GlideUtil.loadImg(getContext(), icon, ScreenUtils.dip2px(getContext(), 3), pic_iv);
            if (isVip) {
                layout_vip_price.setVisibility(View.VISIBLE);
                price_vip.setText("" + vipPrice);
            } else {
                layout_vip_price.setVisibility(View.GONE);
            }
            nameTv.setText(name);
            // "#.00" drops the leading zero below 1, so 0.5 would read ".50". That is why values
            // under 1 use "0.00" and show "¥0.50", while 12.3 shows "¥12.30" either way.
            if (price < 1) {
                priceTv.setText("¥" + new DecimalFormat("0.00").format(price));
                pay_price.setText("确认支付  ¥" + new DecimalFormat("0.00").format(isVip ? vipPrice : price));
            } else {
                priceTv.setText("¥" + new DecimalFormat("#.00").format(price));
                pay_price.setText("确认支付  ¥" + new DecimalFormat("0.00").format(isVip ? vipPrice : price));
            }
            // The chosen address comes back through the activity's result, not through this
            // builder. notifyLocation is the public method that takes a DataDTO and fills the
            // address views.
            layout_address.setOnClickListener(v -> {
                // 选择地址
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                intent.putExtra("type", "1");
                // Request code 1009 tags this launch, so the receiving activity can match the
                // returned result to it.
                getActivity().startActivityForResult(intent, 1009);
            });
            // Only a successful response installs the stepper listeners below, so quantity changes
            // start working once this call answers.
            AppNetApi.getCourseCheapestCoupon(sid, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());

                    ServiceCheapestCouponNewBean bean = GsonUtils.jsonToBean(response, ServiceCheapestCouponNewBean.class);
                    // Each tap raises count by one and recomputes the label. For example, price 10
                    // and a count going from 2 to 3 shows 30.00.
                    tv_add.setOnClickListener(v -> {
                        count++;
                        tv_num.setText(count + "");
                        //总价
                        pay_price.setText("确认支付  ¥" + new DecimalFormat("0.00").format(count * (isVip ? vipPrice : price)) + "");
                    });

                    tv_down.setOnClickListener(v -> {
                        // The decrement runs first and the clamp follows, so a tap at 1 briefly
                        // makes 0, which is then reset to 1. The label is recomputed on every tap.
                        count--;
                        if (count <= 1) {
                            count = 1;
                            tv_num.setText(count + "");

                        } else {
                            tv_num.setText(count + "");

                        }
                        //总价
                        pay_price.setText("确认支付  ¥" + new DecimalFormat("0.00").format(count * (isVip ? vipPrice : price)) + "");
                    });

                    tv_num.setOnClickListener(v -> {
                    });

                }
            });


        }

        /**
         * Binds all views to fields, shows the initial quantity of 1, then builds the agreement
         * text. It must run before any method that touches these fields.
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
            // Without this, the label would show the layout's own text until the first stepper
            // tap.
            tv_num.setText(count + "");
            layout_address = findViewById(R.id.layout_address);
            layout_location = findViewById(R.id.layout_location);
            tv_location = findViewById(R.id.tv_location);
            tv_pro = findViewById(R.id.tv_pro);
            tv_name = findViewById(R.id.tv_name);
            tv_phone = findViewById(R.id.tv_phone);

            layout_vip_price = findViewById(R.id.layout_vip_price);
            // This runs here, after mTvAgree is bound, because setAgreeTv needs that view.
            setAgreeTv();
        }

        public void getSubComments() {
        }

        /**
         * It holds the last coupon value returned by the selection dialog. It is used for the
         * discount label and handed back when the dialog is opened again.
         */
        private String mDeductable;

        /**
         * Appends a sentence with two clickable spans, each opening BrowserActivity on its own
         * page. It then sets LinkMovementMethod, without which a TextView does not deliver taps to
         * ClickableSpan. Because the text is appended, calling this twice would duplicate it.
         */
        private void setAgreeTv() {
            // This guard skips the text when the layout has no tv_agree view, rather than
            // throwing.
            if (mTvAgree == null) {
                return;
            }
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";

            mTvAgree.append("我已阅读示例公司的");

            SpannableString spannableString2 = new SpannableString(agreeTip2);
            // Tapping the first link opens the consent page in BrowserActivity. Both spans use the
            // same color and drop the underline.
            ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.service.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The default link styling is applied first, then the color is overridden and
                    // the underline removed. Skipping the super call would lose the rest of the
                    // default link styling.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false); // 去掉下划线
                }
            };
            // The span covers the whole tip string, and the exclusive flags keep text added at
            // either edge out of the link.
            spannableString2.setSpan(span2, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString2);
            mTvAgree.append("和");

            SpannableString spannableString3 = new SpannableString(agreeTip3);
            // This span works the same way as span2, but opens the payment agreement page.
            ClickableSpan span3 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.service.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false); // 去掉下划线
                }
            };
            // The span again covers the full tip text, so the whole bracketed title is one tap
            // target.
            spannableString3.setSpan(span3, 0, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString3);

            //要让点击事件的链接可以点击必须要加上以下这行代码
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());

        }


    }
}
