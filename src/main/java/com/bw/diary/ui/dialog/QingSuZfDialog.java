/*
 * Builds a payment dialog for one service item: it shows the item's image, name and unit price,
 * lets the user pick WeChat Pay or Alipay, choose a coupon and a delivery address, and then places
 * the order. The constructor binds views in loadView, fills them in loadData and attaches handlers
 * in loadListener, and each later step relies on fields the earlier ones stored. Choosing a coupon
 * updates coupons_id and requests the discounted price into price. The confirm button sends both
 * to pouroutOrder, then starts the chosen payment SDK with the returned order id. Outcomes reach
 * the host through POSClickListener, or through DialogOnClickListener for response code 202.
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
import com.bw.diary.net.okhttputil.bean.UserAddressListBean;
import com.bw.diary.ui.activity.AddressListActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public final class QingSuZfDialog {

    /**
     * Keeps the dialog's state between callbacks: price, coupons_id, num and payType are read only
     * when the confirm button is tapped, so any handler that changes them takes effect on the next
     * order.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        String agreeTip2, agreeTip3;

        private TextView nameTv;
        private TextView pay_price;//确定支付按钮
        private TextView discount;//减免
        /**
         * Unit price sent with the order. It starts as the constructor argument and is replaced by
         * the coupon-adjusted price when getServicePrice answers with code 200.
         */
        private double price;
        private TextView priceTv;
        private TextView price_vip;//会员价格
        private ImageView pic_iv;
        private ImageView checkbox_vx, img_close;
        private ImageView checkbox_zfb;
        private RelativeLayout layout_location,layout_address,layout_vip_price;
        private TextView tv_location,tv_pro,tv_name,tv_phone;
        private ImageView tv_add;
        private ImageView tv_down;
        private TextView tv_num,theme,prices;
        private boolean isVip,isDimAmount;

        private double vipPrice;
        /**
         * num goes unchanged to pouroutOrder and is the fallback quantity in Pos when the order
         * response has no num. coupons_id starts as the constructor value and is overwritten by
         * each coupon choice.
         */
        private String num,icon,name,casebase,coupons_id;//购买数量 疗程次数
        private String sid;
        private String type = "0";
        /**
         * 0 sends the order to WeChat Pay at confirm time and 1 to Alipay. It starts at 0, so
         * WeChat is used if the user never taps either row.
         */
        private int payType = 0;
        private int typeAddress = 0;//判断进入地址管理页面是哪里
        private String mAid = "";//收货地址id
        /**
         * Multiplier for the total shown after a coupon is chosen. Nothing here changes it, so
         * with price 59.9 the button reads ¥59.90.
         */
        private int count = 1;
        private String mobile;
        /**
         * Id of the address last given to notifyLocation, empty until then.
         */
        private String address = "";

        private String couponRecordId = "";//优惠记录ID

        private POSClickListener mPOSClickListener;
        private DialogOnClickListener dialogOnClickListener;

        private Context mContext;
        /**
         * 优惠券列表数据
         */
        private CheapestCouponBean mCheapestCouponBean;
        /**
         * Deduction text from the last coupon chosen with a non-empty id. It is passed back to
         * SelectCourseCouponDialog each time that dialog opens, and it is null before any such
         * choice.
         */
        private String mDeductable;

        /**
         * isSuccess is true only from the SDK success callbacks. orderid comes from pouroutOrder,
         * and num is the response's num or, when that is empty, the num given to the constructor.
         */
        public interface POSClickListener {
            void Pos(boolean isSuccess, String orderid, String num);
        }
        /**
         * Receives the order response's data and msg when pouroutOrder returns code 202. The
         * dialog is dismissed right after the call.
         */
        public interface DialogOnClickListener {
            void msg(OrderBean.Data data, String data1);
        }

        public void setPOSClickListener(POSClickListener l) {
            mPOSClickListener = l;
        }

        public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
            this.dialogOnClickListener = dialogOnClickListener;
        }

        /**
         * 设置收货地址
         * @param data
         */
        public void notifyLocation(UserAddressListBean.DataDTO data) {
            // Null input changes nothing, so the placeholder stays. Otherwise the placeholder is
            // hidden and the name, phone and detail fill the address block. The empty-string
            // prefix turns a null field into the text "null" instead of throwing.
            if(data != null) {
                tv_location.setVisibility(View.GONE);
                layout_location.setVisibility(View.VISIBLE);
                tv_name.setText("" + data.getName());
                tv_phone.setText("" + data.getTelephone());
                tv_pro.setText("" + data.getDetail());
                address = data.getId();
            }
        }


        /**
         * setContentView must come before loadView's findViewById calls, and loadData and
         * loadListener use the views that loadView stores, so this order has to stay. When
         * isDimAmount is false, the background dim is set to zero and turned off.
         */
        public Builder(Context context,String sid,String name,double price,String icon,boolean isDimAmount,String mobile,String casebase,String coupons_id,String num) {
            super(context);
            mContext = context;
            this.sid = sid;
            this.name = name;
            this.price = price;
            this.icon = icon;
            this.mobile = mobile;
            this.casebase = casebase;
            this.coupons_id = coupons_id;
            this.num = num;
            LogUtils.e("price-----------"+price);
            setContentView(R.layout.qingsu_zf_dialog);
            if(!isDimAmount) {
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
         * Wires the close button, the payment rows, the coupon row and the confirm button. It uses
         * views that loadView has already bound.
         */
        private void loadListener() {
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            /**
             * 支付方式选择
             */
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

            /**
             * 优惠券
             */
            findViewById(R.id.discount_rlyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops a rapid second tap, so two coupon dialogs are not opened on top of
                    // each other.
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    SelectCourseCouponDialog.Builder builder =
                            new SelectCourseCouponDialog.Builder(v.getContext(), sid, mDeductable);
                    builder.setPOSClickListener(new SelectCourseCouponDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(String cid, String deductable, int coupon_type) {
                            // An empty cid shows "暂无可用" and keeps the previous mDeductable.
                            // couponRecordId and coupons_id are still cleared, so the order goes
                            // without a coupon, and the price is still requested with the empty id.
                            if (TextUtils.isEmpty(cid)) {
                                discount.setText("暂无可用");
                            } else {
                                mDeductable = deductable;
                                // coupon_type 1 shows the value as an amount off, for example
                                // "-10元". Any other type shows it as a rate, for example "8折".
                                if (coupon_type == 1) {
                                    discount.setText("-" + mDeductable + "元");
                                } else {
                                    discount.setText(mDeductable + "折");
                                }
                            }
                            couponRecordId = cid;//保存优惠券id
                            coupons_id = cid;//下单时带上所选优惠券
                            //获取根据优惠券id查询，课程优惠后的价格
                            AppNetApi.getServicePrice(sid + "", cid,
                                    new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            Timber.i("onResponse2" + response.toString());
                                            GroupPriceNewBean bean = GsonUtils.jsonToBean(response, GroupPriceNewBean.class);
                                            // Only code 200 updates price and the button. A
                                            // failure or any other code leaves both as they were.
                                            // The button shows price times count, so 45.5 × 1
                                            // gives "确认支付  ¥45.50".
                                            if (bean.getCode() == 200) {
                                                price = bean.getPrice();
                                                pay_price.setText("确认支付  ¥" + new DecimalFormat("0.00").format(bean.getPrice() * count));
                                            }
                                        }
                                    }
                            );
                        }
                    });
                    builder.show();
                }
            });

            /**
             * 确认支付
             */
            pay_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The agreement box gates ordering: while it is unchecked, a toast is shown
                    // and no request is sent.
                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }
                    // Sends the price rounded to two decimals (45.5 becomes "45.50"), together
                    // with the current coupons_id and num. The price is whatever the last coupon
                    // lookup stored, or the constructor value.
                    AppNetApi.pouroutOrder(mobile + "", UserHelper.getUserMobile(mContext) + "", sid + "", new DecimalFormat("0.00").format(price) + "", coupons_id, num + "", new CallBackUtil.CallBackString() {

                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                            // Code 200 with an order id moves on to payment. Code 200 without an
                            // id only shows a toast and keeps the dialog open. Code 202 goes to
                            // dialogOnClickListener, and any other code does nothing.
                            if (successBean.getCode() == 200) {
                                if (TextUtils.isEmpty(successBean.getOrderid())) {
                                    ToastUtils.showToast("下单失败，请重试");
                                } else {
                                    // payType picks the channel: 0 requests WeChat payment
                                    // parameters, and any other value requests an Alipay payUrl.
                                    if (payType == 0) {
                                        AppNetApi.wechatPayment(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {

                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // The whole response body is parsed as
                                                // WXPay.DataBean and handed to the WeChat SDK
                                                // together with the host activity.
                                                WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                WXPay.getInstance().wxPay(getActivity(), bean, new WXPay.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // Success posts UpdateEmailEvent to other
                                                        // subscribers before it notifies the host and closes
                                                        // the dialog.
                                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(true, successBean.getOrderid(), TextUtils.isEmpty(successBean.num) ? num : successBean.num);
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        // Cancel and fail both report false, with the same
                                                        // order id and quantity fallback as success, and
                                                        // then close the dialog.
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false, successBean.getOrderid(), TextUtils.isEmpty(successBean.num) ? num : successBean.num);
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false, successBean.getOrderid(), TextUtils.isEmpty(successBean.num) ? num : successBean.num);
                                                        }
                                                        dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        AppNetApi.alipayPayment(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                // A failed Alipay payment request also reports false
                                                // and closes the dialog. The WeChat request's
                                                // onFailure does nothing.
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, successBean.getOrderid(), TextUtils.isEmpty(successBean.num) ? num : successBean.num);
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // Only the payUrl field of the response is passed to
                                                // AliPay.pay.
                                                String s = GsonUtils.jsonString(response,"payUrl");

                                                AliPay.pay(getActivity(), s, new AliPay.OnAliPayCallBack() {
                                                    @Override
                                                    public void paySuccess() {
                                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(true, successBean.getOrderid(), TextUtils.isEmpty(successBean.num) ? num : successBean.num);
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void payCannel() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false, successBean.getOrderid(), TextUtils.isEmpty(successBean.num) ? num : successBean.num);
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void payFail() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false, successBean.getOrderid(), TextUtils.isEmpty(successBean.num) ? num : successBean.num);
                                                        }
                                                        dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    }

                                }

                            } else if (successBean.getCode() == 202) {
                                if (dialogOnClickListener != null) {
                                    dialogOnClickListener.msg(successBean.data, successBean.msg);
                                }
                                dismiss();
                            }

                        }
                    });
                }
            });
        }

        /**
         * Fills in the item image with 3dp corners, the name and the price texts, and sets up the
         * address row.
         */
        private void loadData() {
            GlideUtil.loadImg(getContext(), icon, ScreenUtils.dip2px(getContext(), 3), pic_iv);

            nameTv.setText(name);

            // The "#.00" pattern drops the leading zero, so prices below 1 use "0.00": 0.5 shows
            // ¥0.50 instead of ¥.50, while 12.3 shows ¥12.30 either way. The pay button uses
            // "0.00" in both branches and shows vipPrice only when isVip is true.
            if(price<1){
                priceTv.setText("¥"+new DecimalFormat("0.00").format(price) + "/" + casebase);
            pay_price.setText("确认支付  ¥" +new DecimalFormat("0.00").format(isVip ? vipPrice:price));
            }else {
                priceTv.setText("¥"+new DecimalFormat("#.00").format(price) + "/" + casebase);
                pay_price.setText("确认支付  ¥" +new DecimalFormat("0.00").format(isVip ? vipPrice:price));
            }

            // Opens the address list with type "1" and request code 1009 through the host
            // activity. The result returns to that activity, not to this builder, and
            // notifyLocation is the public way to show the chosen address here.
            layout_address.setOnClickListener(v->{
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                intent.putExtra("type","1");
                getActivity().startActivityForResult(intent,1009);
            });
        }

        private void loadView() {
            nameTv = findViewById(R.id.name);
            priceTv = findViewById(R.id.price);
            price_vip = findViewById(R.id.price_vip);
            pay_price = findViewById(R.id.pay_price);
            checkbox_vx = findViewById(R.id.checkbox_vx);
            checkbox_zfb = findViewById(R.id.checkbox_zfb);
            discount = findViewById(R.id.tv_discount);//减免
            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            mTvAgree = findViewById(R.id.tv_agree);

            pic_iv = findViewById(R.id.pic_iv);
            tv_add = findViewById(R.id.tv_add);
            img_close = findViewById(R.id.img_close);
            tv_down = findViewById(R.id.tv_down);
            tv_num = findViewById(R.id.tv_num);
            // count starts at 1, so the quantity label shows "1".
            tv_num.setText(""+count);

            layout_address = findViewById(R.id.layout_address);
            layout_location = findViewById(R.id.layout_location);
            tv_location = findViewById(R.id.tv_location);
            tv_pro = findViewById(R.id.tv_pro);
            tv_name = findViewById(R.id.tv_name);
            tv_phone = findViewById(R.id.tv_phone);
            layout_vip_price = findViewById(R.id.layout_vip_price);

            // Runs last, once mTvAgree is bound. setAgreeTv returns early if the view is absent.
            setAgreeTv();
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Appends plain text and two clickable titles to whatever text mTvAgree already holds, so
         * each call adds another copy. Each title span opens its agreement page in
         * BrowserActivity.
         */
        private void setAgreeTv() {
            if (mTvAgree == null) {
                return;
            }
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            mTvAgree.append("我已阅读示例应用的");
            SpannableString ss2 = new SpannableString(agreeTip2);
            ss2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.app-site.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the title in common_333333 with no underline, instead of the default
                    // link color and underline.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(ss2);

            mTvAgree.append("和");

            SpannableString ss3 = new SpannableString(agreeTip3);
            ss3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.app-site.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, ss3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(ss3);

            // Without LinkMovementMethod the TextView does not send touches to the ClickableSpans,
            // and the two titles would not open anything.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public void getSubComments() {
        }

    }
}
