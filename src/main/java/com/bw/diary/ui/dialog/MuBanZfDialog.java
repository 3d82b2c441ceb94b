/*
 * Runs the payment step for one service order: the confirm button shows the price, the user picks
 * WeChat Pay or Alipay and must tick the agreement box, then the order is created on the server
 * and its id is handed to the chosen payment SDK. The constructor inflates the layout and then
 * calls loadView, loadData and loadListener in that order, because the last two use views that
 * loadView binds. payType is the state shared between the two payment rows and the confirm click.
 * Results go back through POSClickListener (paid or not, plus the order id) or, when the server
 * answers 202, through DialogOnClickListener; notifyLocation fills in an address picked in
 * AddressListActivity.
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
import com.bw.diary.net.okhttputil.bean.UserAddressListBean;
import com.bw.diary.ui.activity.AddressListActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务支付弹窗
 */
public final class MuBanZfDialog {

    /**
     * Holds the bound views and the order state of one dialog; the state lives only as long as
     * this builder.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        // cb_agree_deal
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        String agreeTip2,agreeTip3;
        /**
         * Optional; every payment outcome checks it for null before calling it, so the dialog
         * still closes when no listener is set.
         */
        private POSClickListener mPOSClickListener;
        //支付结果回调
        public void setPOSClickListener(POSClickListener posClickListener) {
            this.mPOSClickListener = posClickListener;
        }
        public interface POSClickListener {
            /**
             * result is true only after an SDK success callback; false covers cancel, SDK failure
             * and an Alipay pay-request network failure. orderid is always the id from the
             * order-creation response.
             */
            void Pos(boolean result,String orderid);
        }

        //下单失败回调监听
        private DialogOnClickListener dialogOnClickListener;

        public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
            this.dialogOnClickListener = dialogOnClickListener;
        }

        public interface DialogOnClickListener {
            /**
             * Called only when order creation returns code 202, with that response's data and msg;
             * the dialog is dismissed right after.
             */
            void msg(OrderBean.Data data, String msg);
        }

        private boolean isDimAmount;
        //名字图标
        private ImageView pic_iv;
        private TextView nameTv, priceTv;
        private String icon, name, price, mobile, casebase;
        private String coupons_id,type ="0" ;
        private String couponRecordId ="";
        private String sid, mDeductable;
        private TextView theme;
        private TextView prices;
        private TextView price_vip;  //vip价格

        private TextView pay_price;//支付的钱数

        //选择微信支付，支付宝支付
        private int payType = 0;
        /**
         * These two images mirror payType: pay_yes marks the chosen method and pay_no the other,
         * and WeChat starts as the chosen one because payType starts at 0.
         */
        private ImageView checkbox_vx, checkbox_zfb;

        private TextView discount;//使用的优惠券
        private CheapestCouponBean mCheapestCouponBean;
        private RelativeLayout layout_vip_price; //vip价格展示框

        private ImageView img_close;//关闭按钮

        private RelativeLayout layout_address; //地址
        private RelativeLayout layout_location; //地址
        private TextView tv_location; //地址
        private TextView tv_name,tv_phone,tv_pro;

        private TextView tv_num;
        private ImageView tv_add, tv_down;
        private int typeAddress = 0;
        private String mAid = "";
        /**
         * Quantity shown in tv_num; loadView displays this starting value of 1.
         */
        private int count = 1;

        /**
         * Receives the id of the address passed to notifyLocation; stays empty until then.
         */
        private String address = "";  //寄送地址
        private boolean isVip;

        private TextView tvPrice;
        private double vipPrice;


        private Context mContext;

        public void getSubComments() {

        }


        /**
         * Only sid and price come from the caller; price goes unchanged both into the order
         * request and onto the confirm button.
         */
        public Builder(Context context, String sid, String price, boolean isDimAmount) {
            super(context);
            this.mContext = context;
            this.sid = sid;
            this.price = price;
            this.mobile = mobile;
            this.casebase = casebase;
            this.coupons_id = coupons_id;
            // Must run before loadView, since findViewById searches this layout.
            setContentView(R.layout.qingsu_zf_dialog);
            // When dimming is off the backdrop is made fully transparent and dimming is disabled;
            // otherwise BaseDialog's own dim setting applies.
            if (!isDimAmount) {
                setBackgroundDimAmount(0f);   //设置遮罩透明度
                setBackgroundDimEnabled(false);
            }
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // Order matters: loadData and loadListener act on fields that loadView assigns, so
            // calling them first would find those fields null.
            loadView();
            //数据
            loadData();
            //事件
            loadListener();
        }


        //返回地址回调
        public void notifyLocation(UserAddressListBean.DataDTO userAddressBean) {
            // A null bean leaves the view unchanged. Otherwise the hint text hides and the name,
            // phone and detail block shows; the "" + concatenation turns each value into a String,
            // so a null field appears as the text "null".
            if (userAddressBean != null) {
                tv_location.setVisibility(View.GONE);
                layout_location.setVisibility(View.VISIBLE);
                tv_name.setText("" + userAddressBean.getName());
                tv_phone.setText("" + userAddressBean.getTelephone());
                tv_pro.setText("" + userAddressBean.getDetail());
                // The address id is kept here rather than read back from the views.
                address = userAddressBean.getId();
            }
        }


        private void loadListener() {
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            findViewById(R.id.rlyt_vx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 0 means WeChat; swapping both icons keeps exactly one method marked.
                    payType = 0;
                    checkbox_vx.setImageResource(R.drawable.pay_yes);
                    checkbox_zfb.setImageResource(R.drawable.pay_no);
                }
            });

            findViewById(R.id.rlyt_alipay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 1 means Alipay; on submit any value other than 0 takes the Alipay branch.
                    payType = 1;
                    checkbox_vx.setImageResource(R.drawable.pay_no);
                    checkbox_zfb.setImageResource(R.drawable.pay_yes);
                }
            });



            //提交订单
            pay_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Without the agreement ticked only a toast appears and no request is sent.
                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");

                        return;
                    }

                    // Creates the order from sid and the constructor's price string; payment
                    // starts only inside this callback, once an order id exists.
                    AppNetApi.orderForService("" + sid, price, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                            // Code 200 with a non-empty order id goes on to payment, 200 with an
                            // empty id only shows a toast, 202 goes to dialogOnClickListener, and
                            // any other code leaves the dialog open with no message.
                            if (successBean.getCode() == 200) {

                                if (TextUtils.isEmpty(successBean.getOrderid())) {
                                    ToastUtils.showToast("下单失败，请重试");
                                } else {
                                    //微信支付
                                    if (payType == 0) {
                                        // WeChat path: fetches the pay parameters for this order
                                        // id, tagged "service", and parses the reply into
                                        // WXPay.DataBean for the SDK.
                                        AppNetApi.getServiceWechatOrderNew(successBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {

                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                // All three outcomes report to the listener and
                                                // dismiss; only onSuccess also posts
                                                // UpdateEmailEvent on the default EventBus first.
                                                WXPay.getInstance().wxPay(getActivity(), bean, new WXPay.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(true,successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false,successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false,successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }
                                                });

                                            }
                                        });
                                    } else {
                                        //支付宝支付
                                        AppNetApi.getServiceAlipayOrderNew(successBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                // Here a network failure of the pay request is
                                                // reported as unpaid with the order id, and the
                                                // dialog closes.
                                                if (mPOSClickListener != null) {
                                                    mPOSClickListener.Pos(false,successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                // Only the payUrl field of the reply is taken and
                                                // passed to AliPay.pay as the order string.
                                                String json = GsonUtils.jsonString(response, "payUrl");
                                                // Mirrors the WeChat callbacks: success posts
                                                // UpdateEmailEvent and reports true, cancel and
                                                // failure report false, and each one dismisses.
                                                AliPay.pay(getActivity(), json, new AliPay.OnAliPayCallBack() {
                                                    @Override
                                                    public void paySuccess() {
                                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(true,successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void payCannel() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false,successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void payFail() {
                                                        if (mPOSClickListener != null) {
                                                            mPOSClickListener.Pos(false,successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    }


                                }
                            } else if (successBean.getCode()==202){

                                if (dialogOnClickListener != null) {
                                    // data and msg are read straight from the response fields; the
                                    // listener decides what to show for this case.
                                    dialogOnClickListener.msg(successBean.data,successBean.msg);
                                }
                                dismiss();
                            }
                        }
                    });
                }
            });

        }

        private void loadData() {

            // Built from the raw price string, e.g. price "99.00" gives 确认支付  ¥99.00; this is the
            // only place the label is set, so quantity and coupon fields do not change it.
            pay_price.setText("确认支付  ¥" + price);

            // Starts AddressListActivity for a result with request code 1009 and extra type "1";
            // the result comes to the host activity's onActivityResult, not to this builder, and
            // notifyLocation is how a chosen address reaches the dialog.
            layout_address.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                intent.putExtra("type", "1");
                getActivity().startActivityForResult(intent, 1009);
            });

        }

        private void loadView() {
            nameTv = findViewById(R.id.name);
            priceTv = findViewById(R.id.price);
            price_vip = findViewById(R.id.price_vip);
            pay_price = findViewById(R.id.pay_price);
            checkbox_vx = findViewById(R.id.checkbox_vx);
            checkbox_zfb = findViewById(R.id.checkbox_zfb);
            discount = findViewById(R.id.tv_discount); //使用优惠券价格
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
            // Runs last so mTvAgree is already bound when the agreement text is built.
            setAgreeTv();
        }


        /**
         * 创建Dialog
         */
        @Override
        public BaseDialog create() {
            // Delegates unchanged to BaseDialog.Builder.
            return super.create();
        }

        /**
         * 设置同意协议文字
         */
        private void setAgreeTv() {
            // Returns quietly if the layout has no tv_agree view.
            if (mTvAgree == null) return;
            String agreeTip1 = "我已阅读示例应用的";
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            // The line is assembled by appending in order: plain lead-in, first clickable title,
            // 和, second clickable title; each span covers its whole string, from 0 to its length.
            mTvAgree.append(agreeTip1);
            SpannableString spannableString = new SpannableString(agreeTip2);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the consent page in the app's own browser screen.
                    BrowserActivity.start(getContext(),"https://www.app.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Replaces the default link style: the title draws in common_333333 with no
                    // underline, so it matches body text while staying tappable.
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            },0,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString);
            mTvAgree.append("和");
            SpannableString spannableString2 = new SpannableString(agreeTip3);
            spannableString2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    BrowserActivity.start(getContext(),"https://www.app.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            },0,spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString2);
            // LinkMovementMethod routes taps to the ClickableSpans; without it neither title
            // responds to a tap.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

}
