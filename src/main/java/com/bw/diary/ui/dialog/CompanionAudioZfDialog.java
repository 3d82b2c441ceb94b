/*
 * Shows a checkout dialog for buying some quantity of one item, identified by sid, and places the
 * order for it. The constructor inflates the layout and then runs loadView, loadData and
 * loadListener in that order, because the last two read the views that loadView binds. The
 * quantity buttons, the coupon picker and the payment-channel rows all write to shared fields:
 * price, count, couponRecordId, payType, and address (set through notifyLocation). The pay button
 * reads those fields to create the order and route it to WeChat or Alipay. The result goes back to
 * the caller through POSClickListener and an UpdateEmailEvent on the default EventBus.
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
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Outer holder class with no state of its own; all behaviour lives in the nested Builder.
 */
public final class CompanionAudioZfDialog {

    /**
     * Owns the dialog's views and the order state, which the asynchronous network callbacks below
     * change after construction.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private TextView nameTv;
        private TextView priceTv;
        private TextView pay_price;
        private ImageView pic_iv;
        private ImageView checkbox_vx;
        private ImageView checkbox_zfb;
        private ImageView img_close;
        private TextView discount;
        private RelativeLayout layout_address;
        private AppCompatTextView mTvAgree;
        private AppCompatCheckBox mCbAgreeDeal;
        private TextView theme;
        private TextView tvPrice;
        private TextView prices;
        private RelativeLayout layout_location;
        private TextView tv_location,tv_name,tv_phone,tv_pro;
        private ImageView tv_add;
        private ImageView tv_down;
        private TextView tv_num;


        /**
         * Discount value from the coupon most recently picked, passed back into the coupon picker
         * so it can show the current choice; it keeps its old value when the picker returns no
         * coupon.
         */
        private String mDeductable;
        /**
         * Optional; every use checks it for null, so a dialog without a listener still pays and
         * closes.
         */
        private POSClickListener mPOSClickListener;
        private CheapestCouponBean mCheapestCouponBean;
        /**
         * Coupon record id sent with the order; an empty string means no coupon, and it is
         * overwritten on every return from the coupon picker, even an empty one.
         */
        private String couponRecordId = "";
        private String type = "0";
        private int payType = 0 ;     //0微信 1 支付宝
        private int typeAddress = 0;
        private Context mContext;
        private String mAid = "";
        /**
         * Quantity being bought; the minus button keeps it at 1 or more, and it multiplies the
         * unit price wherever a total is shown or sent.
         */
        private int count = 1;
        /**
         * Id of the chosen address, filled only by notifyLocation; the pay button refuses to order
         * while it is empty.
         */
        private String address = "";

        private String sid;
        private String name;
        /**
         * Unit price; it starts as the constructor value and is replaced by the server price after
         * a coupon is picked, so totals are always price times count.
         */
        private double price;
        private String icon;


        /**
         * The content view must be set before loadView, because every findViewById there depends
         * on it.
         */
        public Builder(Context context, String sid, String name, double price, String icon) {
            super(context);
            this.mContext = context;
            this.sid = sid;
            this.name = name;
            this.price = price;
            LogUtils.e("price"+"-------------------"+price);
            this.icon = icon;
            setContentView(R.layout.book_zf_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }

        public interface POSClickListener {
            void Pos(boolean b);
        }

        /**
         * A null argument leaves the dialog unchanged; otherwise the placeholder is hidden, the
         * name, phone and detail rows are shown, and the address id is kept for the order request.
         */
        public void notifyLocation(UserAddressListBean.DataDTO dataDTO){
            if (dataDTO != null){
                tv_location.setVisibility(View.GONE);
                layout_location.setVisibility(View.VISIBLE);
                tv_name.setText(""+dataDTO.getName());
                tv_phone.setText(""+dataDTO.getTelephone());
                tv_pro.setText(""+dataDTO.getDetail());
                address = dataDTO.getId();
            }
        }

        /**
         * Wires the close button, the two payment-channel rows, the coupon row and the pay button;
         * it must run after loadView, since it calls setOnClickListener on pay_price.
         */
        private void loadListener() {
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            // Only payType decides the channel at pay time; the two check images just mirror it,
            // so each row sets both images to keep them in step.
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

            // Opens the coupon picker, then asks the server for the coupon-adjusted unit price.
            findViewById(R.id.discount_rlyt).setOnClickListener(new View.OnClickListener() {//优惠券

                @Override
                public void onClick(View view) {
                    // Drops a second tap that comes quickly, so two pickers cannot stack up.
                    if (DoubleClickUtils.isFastDoubleClick()) {
                        return;
                    }

                    SelectCourseCouponDialog.Builder builder = new SelectCourseCouponDialog.Builder(view.getContext(), sid, mDeductable);
                    builder.setPOSClickListener(new SelectCourseCouponDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(String courseRecordId,String deductable,int coupon_type) {
                            // An empty record id means no coupon was chosen or none is usable; the
                            // label changes but mDeductable keeps its previous value.
                            if (TextUtils.isEmpty(courseRecordId)) {
                                discount.setText("暂无可用");
                            } else {
                                mDeductable = deductable;
                                // Type 1 is shown as an amount off, for example "-5元"; any other
                                // type is shown as a rate, for example "8折".
                                if (coupon_type == 1){
                                    discount.setText("-"+mDeductable+"元");
                                }else {
                                    discount.setText(mDeductable+"折");
                                }
                            }
                            couponRecordId = courseRecordId;

                            // This runs even when the record id is empty, so clearing the coupon
                            // also fetches the price again; a non-200 code or a network failure
                            // leaves price and the button unchanged.
                            AppNetApi.getServicePrice(""+sid, courseRecordId, new CallBackUtil.CallBackString() {
                                @Override
                                public void onResponse(String response) {
                                    Timber.i("onResponse2"+response.toString());
                                    GroupPriceNewBean groupPriceNewBean = GsonUtils.jsonToBean(response, GroupPriceNewBean.class);
                                    if (groupPriceNewBean.getCode() == 200) {
                                        // Example: a server price of 12.5 with count 3 stores 12.5
                                        // as the unit price and shows "确认支付  ￥37.50".
                                        price = groupPriceNewBean.getPrice();
                                        pay_price.setText("确认支付  ￥" + new DecimalFormat("0.00").format(groupPriceNewBean.getPrice() * count));
                                    }
                                }

                                @Override
                                public void onFailure(Call call, Exception e) {

                                }
                            });



                        }
                    });
                    builder.show();

                }
            });
            // The checks run in a fixed order: agreement box first, then address; only when both
            // pass is an order requested.
            pay_price.setOnClickListener(view -> {

                if (!(mCbAgreeDeal.isChecked())) {
                    ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                    return;
                }

                if (TextUtils.isEmpty(address)){
                    ToastUtils.showToast("请添加地址");
                    return;
                }

                // The amount is the unit price times the quantity, formatted to two decimals, so
                // 19.9 × 3 is sent as "59.70"; the quantity and address id go as separate string
                // arguments.
                AppNetApi.orderForCourse(sid, couponRecordId, "" + new DecimalFormat("0.00").format(price*count), "1", count+"", address, new CallBackUtil.CallBackString() {
                    @Override
                    public void onResponse(String response) {

                        Timber.i("onResponse2"+response.toString());
                        OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);
                        // Any code other than 200, like either network failure on this path,
                        // leaves the dialog open with no message.
                        if (orderBean.getCode()==200) {

                            // A 200 response with no order id is treated as already paid (nothing
                            // left to charge), so the dialog finishes without going to either
                            // payment channel.
                            if (TextUtils.isEmpty(orderBean.getOrderid())){
                                ToastUtils.showToast("支付成功");

                                EventBus.getDefault().post(new UpdateEmailEvent());
                                if (mPOSClickListener != null) {
                                    mPOSClickListener.Pos(true);
                                }
                                dismiss();

                            }else {
                                // payType 0 fetches WeChat pay parameters for the order id; any
                                // other value takes the Alipay branch.
                                if (payType == 0) {
                                    //微信
                                    AppNetApi.getCourseWechatOrder(orderBean.getOrderid(), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onResponse(String response) {
                                            WXPay.DataBean dataBean = com.bw.diary.utils.GsonUtils.jsonToBean(response, WXPay.DataBean.class);

                                            // On WeChat only success reports to the listener and
                                            // closes the dialog; failure and cancel leave it open
                                            // and say nothing.
                                            WXPay.getInstance().wxPay(getActivity(), dataBean, new WXPay.Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    EventBus.getDefault().post(new UpdateEmailEvent());
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(true);
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void onFail() {

                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }
                                    });
                                } else {
                                    AppNetApi.getCourseAlipayOrder(orderBean.getOrderid(), new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onResponse(String response) {

                                            // Only the payUrl field of the response is read and
                                            // handed to the Alipay SDK.
                                            String payUrl = GsonUtils.jsonString(response, "payUrl");
                                            // On Alipay, success reports true, while cancel and
                                            // failure report false, and all three close the
                                            // dialog. As on the WeChat path, success posts
                                            // UpdateEmailEvent.
                                            AliPay.pay(getActivity(), payUrl, new AliPay.OnAliPayCallBack() {
                                                @Override
                                                public void paySuccess() {
                                                    EventBus.getDefault().post(new UpdateEmailEvent());
                                                    if (mPOSClickListener != null) {

                                                        mPOSClickListener.Pos(true);
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void payCannel() {
                                                    if (mPOSClickListener != null) {

                                                        mPOSClickListener.Pos(false);
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void payFail() {
                                                    if (mPOSClickListener != null) {

                                                        mPOSClickListener.Pos(false);

                                                    }
                                                    dismiss();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }
                                    });
                                }
                            }




                        }






                    }

                    @Override
                    public void onFailure(Call call, Exception e) {

                    }
                });


            });
        }

        /**
         * Fills the name, icon and starting price, wires the address row, and fetches the cheapest
         * coupon; the quantity buttons get their listeners only when that response arrives.
         */
        private void loadData() {
            GlideUtil.loadImg(getContext(), icon, ScreenUtils.dip2px(getContext(), 3), pic_iv);

            nameTv.setText(name);
            // Prices below 1 use "0.00" so that 0.5 shows as "0.50"; the "#.00" pattern would show
            // it as ".50", while 12.5 shows as "12.50" under either pattern.
            if (price < 1) {
                priceTv.setText("￥" + new DecimalFormat("0.00").format(price));
                pay_price.setText("确认支付  ￥" + new DecimalFormat("0.00").format(price));
            } else {
                priceTv.setText("￥" + new DecimalFormat("#.00").format(price));
                pay_price.setText("确认支付  ￥" + new DecimalFormat("#.00").format(price));
            }
            // Opens the address list for a result with request code 1009; the chosen address has
            // to come back through notifyLocation before the pay button will accept an order.
            layout_address.setOnClickListener(view -> {
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                intent.putExtra("type", "1");
                getActivity().startActivityForResult(intent, 1009);
            });

            AppNetApi.getCourseCheapestCoupon(sid, new CallBackUtil.CallBackString() {
                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2"+response.toString());
                    ServiceCheapestCouponNewBean cheapestCouponBean = GsonUtils.jsonToBean(response, ServiceCheapestCouponNewBean.class);

                    // Each tap updates both the quantity label and the total, for example unit
                    // price 9.9 and count 2 give "确认支付  ￥19.80".
                    tv_add.setOnClickListener(view -> {
                        count++;
                        tv_num.setText("" + count);

                        pay_price.setText("确认支付  ￥" + new DecimalFormat("0.00").format(count * price));
                    });

                    // The count is decremented first and then clamped, so a tap at 1 goes to 0 and
                    // back to 1; both branches show the same number.
                    tv_down.setOnClickListener(view -> {
                        count--;
                        if (count <= 1) {
                            count = 1;
                            tv_num.setText("" + count);
                        } else {
                            tv_num.setText("" + count);
                        }

                        pay_price.setText("确认支付  ￥" + new DecimalFormat("0.00").format(count * price));

                    });

                    tv_num.setOnClickListener(view -> {

                    });

                }

                @Override
                public void onFailure(Call call, Exception e) {

                }
            });


        }


        /**
         * Binds every view that later steps use; it has to come first in the constructor because
         * loadData and loadListener use these fields directly.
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

            pic_iv = findViewById(R.id.pic_iv);

            tv_add = findViewById(R.id.tv_add);
            img_close = findViewById(R.id.img_close);
            tv_down = findViewById(R.id.tv_down);
            tv_num = findViewById(R.id.tv_num);
            // Shows the starting quantity of 1 before any button listener exists.
            tv_num.setText(""+count);


            layout_address = findViewById(R.id.layout_address);

            layout_location = findViewById(R.id.layout_location);
            tv_location = findViewById(R.id.tv_location);
            tv_pro = findViewById(R.id.tv_pro);
            tv_name = findViewById(R.id.tv_name);
            tv_phone = findViewById(R.id.tv_phone);


            // Builds the agreement sentence only after mTvAgree is bound; the null guard inside
            // covers a layout without that view.
            setAgreeTv();


        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        String agreeTip2;
        String agreeTip3;

        /**
         * Appends a lead-in, two clickable titles joined by "和", into the agreement text; each
         * title opens its document in BrowserActivity.
         */
        private void setAgreeTv() {
            if (mTvAgree == null) {
                return;
            }

            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";

            mTvAgree.append("我已阅读示例应用的");

            SpannableString ss2 = new SpannableString(agreeTip2);
            // The span covers the whole title, from 0 to its length, so any tap on it opens the
            // page.
            ss2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(), "https://www.app.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Overrides the default link look with the common dark text colour and no
                    // underline, so the titles read as plain text.
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(ss2);
            mTvAgree.append("和");

            SpannableString ss3 = new SpannableString(agreeTip3);
            ss3.setSpan(new ClickableSpan() {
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
            }, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(ss3);
            // Without LinkMovementMethod the TextView passes no touches to the ClickableSpans, so
            // neither document could be opened.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public void getSubComments(){

        }

    }
}
