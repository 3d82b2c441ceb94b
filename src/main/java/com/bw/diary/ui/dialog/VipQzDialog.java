/*
 * Runs a purchase dialog for one service, identified by sid. It shows the name and price, asks the
 * server for the cheapest usable coupon and, when an address is required, loads the user's address
 * list. The user can then pick a coupon, a payment channel and an address. The pay button creates
 * an order from the shared fields couponRecordId, price and mAid. Depending on payType, it then
 * fetches a WXPay or AliPay payload and hands it to that wrapper. Outcomes are reported through
 * POSClickListener.Pos, and successes also post UpdateEmailEvent on EventBus.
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
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AddressByIdBean;
import com.bw.diary.net.okhttputil.bean.CheapestCouponBean;
import com.bw.diary.net.okhttputil.bean.GroupPriceBean;
import com.bw.diary.net.okhttputil.bean.ServiceCheapestCouponBean;
import com.bw.diary.net.okhttputil.bean.UserAddressListBean;
import com.bw.diary.ui.activity.AddAddressActivity;
import com.bw.diary.ui.activity.AddressListActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.DoubleClickUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Outer holder only; all state and behaviour live in the nested Builder, which is both the
 * dialog's configuration and its controller.
 */
public final class VipQzDialog {
    /**
     * Each instance builds its views, starts its network loads and wires its listeners inside the
     * constructor, so a new Builder is needed per purchase.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {
        /**
         * May be null: every call site checks it before calling Pos, so payment still proceeds and
         * the dialog still dismisses without a listener.
         */
        private POSClickListener mPOSClickListener;
        private TextView nameTv;
        private TextView priceTv;
        private TextView pay_price;
        private ImageView checkbox_vx;
        private ImageView checkbox_zfb;
        private String name;
        private String price;
        /**
         * Coupon record sent with the order; filled by the cheapest-coupon load or by the coupon
         * picker, which may also set it back to an empty id.
         */
        private String couponRecordId = "";
        private String sid;
        private String type = "0";
        /**
         * Payment channel read at order time: 0 takes the WXPay path, any other value the AliPay
         * path; only the two channel rows change it.
         */
        private int payType = 0;
        private Context mContext;
        private TextView discount;
        /**
         * Value passed to SelectVipCouponDialog so the picker knows the currently applied
         * deduction; it is left unchanged when the picker returns no coupon.
         */
        private String mDeductable;
        private CheapestCouponBean mCheapestCouponBean;
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        /**
         * When true, the address row is shown, the address list is fetched and payment is refused
         * until mAid holds an id.
         */
        private boolean mIsAddress = false;

        /**
         * Instance field initializers, including mAid and typeAddress declared further down, run
         * before this body, so they hold their defaults before loadData reads them.
         */
        public Builder(Context context, String sid, String name, String price, String type, boolean isAddress) {
            super(context);

            mContext = context;
            this.sid = sid;
            this.name = name;
            this.price = price;
            this.type = type;
            this.mIsAddress = isAddress;
            // Must come before loadView, because every findViewById call there searches this
            // layout.
            setContentView(R.layout.vip_qz_dialog);

            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            // Order matters: loadData writes to the TextViews that loadView looks up, and
            // loadListener attaches to pay_price, which is null before loadView runs.
            loadView();
            loadData();
            loadListener();

        }
        /**
         * Can be set after construction because listeners read mPOSClickListener only when they
         * fire.
         */
        public void setPOSClickListener(POSClickListener listener) {
            this.mPOSClickListener = listener;
        }

        /**
         * Wires the close button, the two payment-channel rows, the coupon row and the pay button;
         * each handler mutates the shared Builder fields rather than returning values.
         */
        private void loadListener() {
            // Closing reports Pos(true, "") before dismissing, so the listener cannot tell a close
            // from a completed purchase by the flag alone; the empty order id is what differs.
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(true, "");
                    }
                    Builder.this.dismiss();
                }
            });

            // The two channel rows are mutually exclusive: each sets payType and swaps the pay_yes
            // and pay_no images so exactly one row looks selected.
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
            // Opens the coupon picker and, on selection, relabels the discount, stores the coupon
            // id and re-prices the service on the server.
            findViewById(R.id.discount_rlyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops rapid repeat taps so two picker dialogs are not stacked.
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    SelectVipCouponDialog.Builder builder = new SelectVipCouponDialog.Builder(v.getContext(), sid, mDeductable);
                    builder.setPOSClickListener(new SelectVipCouponDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(String id, String deductable, int coupon_type) {
                            // An empty id means no coupon was chosen; the label shows the
                            // no-coupon text, but couponRecordId is still overwritten below, which
                            // clears any earlier coupon.
                            if (TextUtils.isEmpty(id)) {
                                discount.setText("暂无可用");
                            } else {
                                mDeductable = deductable;
                                // Labels differ by coupon_type: with deductable 10, type 1 shows
                                // "-10元" and any other type shows "10折".
                                if (coupon_type == 1) {//减免券
                                    discount.setText("-" + mDeductable + "元");
                                } else {//折扣券
                                    discount.setText(mDeductable + "折");
                                }
                            }

                            // Stored before the price request so the order uses this coupon even
                            // if re-pricing fails and the old price is kept.
                            couponRecordId = id;
                            // The server computes the discounted price for sid with this coupon
                            // id; only a code 200 reply replaces price and the pay button text.
                            AppNetApi.getServicePrice(sid + "", id, new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {

                                }

                                @Override
                                public void onResponse(String response) {
                                    Timber.i("onResponse2" + response.toString());
                                    GroupPriceBean bean = GsonUtils.jsonToBean(response, GroupPriceBean.class);
                                    if (bean.getCode() == 200) {
                                        // The server value is stored as returned, with no ".00"
                                        // suffix, unlike the value loadData stores.
                                        price = bean.getPrice();
                                        pay_price.setText("确认支付  ￥" + bean.getPrice());
                                    }
                                }
                            });
                        }
                    });
                    builder.show();
                }
            });

            // Pay flow: check consent, check the address if one is needed, create the order, then
            // branch on the order id and payType.
            pay_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }
                    // With an address required, mAid must be set either by a default address found
                    // in loadData or by setAddress; otherwise the user is prompted and nothing is
                    // sent.
                    if (mIsAddress&&TextUtils.isEmpty(mAid)) {
                        ToastUtils.showToast("请选择收货地址");
                        return;
                    }
                    // Sets a flag on the shared AppActivity.customViewModel before the order
                    // request goes out.
                    AppActivity.customViewModel.setHuazhonghua(true);
                    // Sends the current couponRecordId, price and mAid; on network failure only a
                    // toast is shown and the dialog stays open for another try.
                    AppNetApi.orderForService(sid, couponRecordId, price+"", mAid,new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            ToastUtils.showToast("网络异常，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                            // A reply without code 200 is ignored, so the listener gets no call
                            // and the dialog stays open.
                            if (successBean.getCode() == 200) {
                                //没有订单号时直接视为支付成功
                                if (TextUtils.isEmpty(successBean.getOrderid())) {
                                    ToastUtils.showToast("支付成功");
                                    EventBus.getDefault().post(new UpdateEmailEvent());
                                    if (mPOSClickListener != null) {
                                        mPOSClickListener.Pos(true, successBean.getOrderid());
                                    }
                                    Builder.this.dismiss();
                                } else {
                                     // An order id means a real payment is still due, so the
                                     // handler branches on payType and fetches that channel's
                                     // payload for this id.
                                     if (payType == 0) {//微信
                                         // For payType 0, requests payment parameters for the
                                         // order, parses them into WXPay.DataBean and hands them
                                         // to WXPay; a request failure reports Pos(false, orderId)
                                         // and dismisses.
                                         AppNetApi.getServiceWechatOrder(successBean.getOrderid(), "1", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, successBean.getOrderid());
                                                }
                                                Builder.this.dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                // Success posts UpdateEmailEvent and reports true;
                                                // cancel and fail both report false; all three
                                                // dismiss, so the listener sees the same order id
                                                // whichever way payment ends.
                                                WXPay.getInstance().wxPay(getActivity(), bean, new WXPay.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(true, successBean.getOrderid());
                                                        }
                                                        Builder.this.dismiss();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false, successBean.getOrderid());
                                                        }
                                                        Builder.this.dismiss();
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false, successBean.getOrderid());
                                                        }
                                                        Builder.this.dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    } else {//支付宝
                                        // The AliPay path mirrors the WXPay path, but the server
                                        // reply is reduced to its payUrl field before it goes to
                                        // AliPay.pay.
                                        AppNetApi.getServiceAlipayOrder(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false, successBean.getOrderid());
                                                }
                                                Builder.this.dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // Only the "payUrl" value of the JSON reply is
                                                // passed on; the rest of the response is discarded.
                                                String s = GsonUtils.jsonString(response, "payUrl");
                                                // Outcomes map like the WXPay path: paySuccess posts
                                                // the event and reports true, payCannel and payFail
                                                // report false, and each dismisses.
                                                AliPay.pay(getActivity(), s, new AliPay.OnAliPayCallBack() {
                                                    @Override
                                                    public void paySuccess() {
                                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(true, successBean.getOrderid());
                                                        }
                                                        Builder.this.dismiss();
                                                    }

                                                    @Override
                                                    public void payCannel() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false, successBean.getOrderid());
                                                        }
                                                        Builder.this.dismiss();
                                                    }

                                                    @Override
                                                    public void payFail() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false, successBean.getOrderid());
                                                        }
                                                        Builder.this.dismiss();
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

        //0 没有地址  1有地址 但没有默认地址 2有默认地址
        private int typeAddress = 0;

        /**
         * Address id sent with the order; set by a default address in loadData or by setAddress.
         */
        private String mAid = "";
        /**
         * Stores aid at once, so payment is unblocked even before the detail request answers, then
         * fetches that address and shows its detail text on a code 200 reply.
         */
        public void setAddress(String aid) {
            mAid = aid;
            AppNetApi.getAddressById(aid, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    AddressByIdBean bean = GsonUtils.jsonToBean(response, AddressByIdBean.class);
                    if (bean.getCode() == 200) {
                        tv_address.setText(bean.getData().getDetail());
                    }
                }
            });
        }

        /**
         * Fills the initial text, then starts the cheapest-coupon request and, when mIsAddress is
         * set, the address-list request; both fill fields asynchronously and may finish in either
         * order.
         */
        private void loadData() {
            nameTv.setText(name);
            // The price is shown with a fixed ".00" suffix: a price of "99" appears as "99.00" and
            // the pay button reads "确认支付  ￥99.00".
            priceTv.setText(price + ".00");
            pay_price.setText("确认支付  ￥" + price + ".00");
            // Replaces the initial price with the first entry's discounted price and shows its
            // original price in priceTv, so a reply with price 79 and original 99 shows 99.00 and
            // pays 79.00.
            AppNetApi.getServiceCheapestCoupon(sid, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    ServiceCheapestCouponBean bean = GsonUtils.jsonToBean(response, ServiceCheapestCouponBean.class);
                    if (bean.getCode() == 200) {
                        // The stored price keeps the ".00" suffix, so it is sent to
                        // orderForService in that form unless the coupon picker re-prices it
                        // later.
                        price = bean.getData().get(0).getPrice() + ".00";
                        priceTv.setText(bean.getData().get(0).getOriginalPrice() + ".00");
                        pay_price.setText("确认支付  ￥" + bean.getData().get(0).getPrice() + ".00");
                        // A coupon on the first entry pre-selects it: its id becomes
                        // couponRecordId and its deductable seeds mDeductable for the picker.
                        if (bean.getData().get(0).getCoupon() != null) {
                            couponRecordId = bean.getData().get(0).getCoupon().getId() + "";
                            if (TextUtils.isEmpty(bean.getData().get(0).getCoupon().getId() + "")) {
                                discount.setText("暂无可用");
                            } else {
                                mDeductable = bean.getData().get(0).getCoupon().getCoupon().getDeductable() + "";
                                // Here type 1 shows the deductable and other types show
                                // off_percent with the discount suffix; for example, off_percent 8
                                // gives "8折".
                                if (bean.getData().get(0).getCoupon().getCoupon().getCoupon_type() == 1) {//减免券
                                    discount.setText("-" + bean.getData().get(0).getCoupon().getCoupon().getDeductable() + "元");
                                } else {//折扣券
                                    discount.setText(bean.getData().get(0).getCoupon().getCoupon().getOff_percent() + "折");
                                }
                            }
                        } else {
                            discount.setText("暂无可用");
                        }
                    }
                }
            });
            // The address list is fetched only when an address is required, and it drives
            // typeAddress and the pre-filled default address.
            if (mIsAddress) {
                //获取地址列表
                AppNetApi.getUserAddressList(new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Timber.i("onResponse2" + response.toString());
                        UserAddressListBean bean = GsonUtils.jsonToBean(response, UserAddressListBean.class);
                        if (bean.getCode() == 200) {
                            // Reset before inspection: 0 stays when the list is null or empty, 1
                            // when addresses exist, and 2 once any entry is the default.
                            typeAddress = 0;
                            if (bean.getData() != null && bean.getData().size() > 0) {
                                typeAddress = 1;
                                // The loop does not stop at the first default; if several entries
                                // are marked default, the last one's id and detail are kept.
                                for (UserAddressListBean.DataDTO dto:bean.getData()) {
                                    if (dto.isDefault()) {
                                        //有默认地址
                                        typeAddress = 2;
                                        mAid = dto.getId() + "";
                                        tv_address.setText(dto.getDetail());
                                    }
                                }
                            }
                        }
                    }
                });
            }

        }

        private RelativeLayout address_rlyt;
        private TextView address_line;
        private TextView tv_address;
        /**
         * Looks up every view the later steps use and shows or hides the address row and its
         * divider line according to mIsAddress.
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
            //地址
            address_rlyt = (RelativeLayout) findViewById(R.id.address_rlyt);
            // With mIsAddress false the row is GONE, so its click listener and typeAddress are
            // never reached by the user.
            address_rlyt.setVisibility(mIsAddress?View.VISIBLE:View.GONE);
            address_line = (TextView) findViewById(R.id.address_line);
            address_line.setVisibility(mIsAddress?View.VISIBLE:View.GONE);
            tv_address = (TextView) findViewById(R.id.tv_address);

            setAgreeTv();

            // Routes by typeAddress: 0 opens AddAddressActivity with "1" and an empty second
            // argument, while 1 and 2 both open AddressListActivity with "1".
            address_rlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (typeAddress == 0 ) {//添加地址
                        AddAddressActivity.start(getContext(), "1", "");
                    }
                    if (typeAddress == 1) {//地址列表
                        AddressListActivity.start(getContext(), "1");
                    }
                    if (typeAddress == 2) {//地址列表
                        AddressListActivity.start(getContext(), "1");
                    }
                }
            });
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        String agreeTip2;
        String agreeTip3;
        /**
         * Builds the consent line by appending to whatever text the layout already gave mTvAgree,
         * so calling it a second time would duplicate the line.
         */
        private void setAgreeTv() {
            if (mTvAgree == null) {
                return ;
            }

            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";


            mTvAgree.append("我已阅读晴空应用的");
            SpannableString spannableString = new SpannableString(agreeTip2);
            // The span covers the whole bracketed title, from 0 to its length; tapping it opens
            // BrowserActivity on the informed-consent page.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserActivity.start(getContext(), "https://www.journal-app.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The override replaces the default link colour with common_333333 and turns
                    // off the underline, so the titles look like ordinary text.
                    ds.setColor(getResources().getColor(R.color.common_333333));  //设置颜色
                    ds.setUnderlineText(false); //去除超链接的下划线
                }
            }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString);
            mTvAgree.append("和");
            SpannableString spannableString2 = new SpannableString(agreeTip3);
            // Same styling as the first span, but tapping opens BrowserActivity on the
            // service-agreement page.
            spannableString2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserActivity.start(getContext(), "https://www.journal-app.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));  //设置颜色
                    ds.setUnderlineText(false); //去除超链接的下划线
                }
            }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString2);

            // Without LinkMovementMethod, a TextView does not deliver taps to ClickableSpan, so
            // neither title would open its page.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }


        public void getSubComments() {
        }

        /**
         * Receives the outcome flag and the order id, which is empty when the user closes the
         * dialog or when the order needs no payment.
         */
        public interface POSClickListener {
            void Pos(boolean isSuccess, String ordorId);
        }
    }
}
