/*
 * Runs a consultation payment dialog. It works out the amount to charge from the flags and prices
 * passed in, lets the user pick WeChat Pay or Alipay, and, once the agreement box is checked,
 * creates an order and launches the chosen payment SDK. The constructor stores the inputs,
 * loadView sets the price and coupon row and binds views, and loadListener attaches the
 * payment-choice and confirm handlers. pay() chains three asynchronous steps: order creation
 * through AppNetApi, a payment-parameter request for that order, then the SDK call, steered by
 * price_end and payType.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public final class ZiXunShiDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>{

        private RelativeLayout layout_coupon;
        private LinearLayout layout_coupon_bottom,layout_chat_dialog;
        private RecyclerView rcy_coupon_choice;
        private TextView coupon,tvPrice;
        private String type = "0";
        /**
         * 0 selects WeChat Pay and 1 selects Alipay. WeChat is the default until img_alipay is
         * tapped.
         */
        private int payType = 0;
        private String from;
        private String to;
        private String id;
        private String price;
        private String vipPrice;
        private String perPrice;

        private TextView title;
        private String name;
        /**
         * The amount sent when creating the order. loadView sets it to either vipPrice or price.
         */
        private String price_end;
        private TextView prices;
        private TextView discount;
        private TextView theme;
        private String isFirst;
        private TextView pay_price;
        private String couponRecordId = "";
        private TextView tv_coupon_price,confirm_pay;
        private boolean isDimAmount;
        private String isVip;
        private ImageView img_alipay,img_wechat,checkbox_vx,checkbox_zfb;

        /**
         * from and to are passed unchanged to the order request. isFirst must not be null, because
         * loadView calls equals on it.
         */
        public Builder(Context context, String from, String to,String price,String vipPrice,String perPrice, String isVip,String isFirst) {
            super(context);
            this.mContext = context;
            this.from = from;
            this.to = to;
            this.price = price;
            this.vipPrice = vipPrice;
            this.price = price;
            this.isVip = isVip;
            this.isFirst = isFirst;
            this.perPrice = perPrice;
            // isDimAmount is forced false here, so the check below always passes and this dialog
            // never dims the background.
            isDimAmount = false;
            //设置背景灰色
            if (isDimAmount == false) {
                setBackgroundDimAmount(0.0f);
                setBackgroundDimEnabled(false);
            }
            setContentView(R.layout.layout_chat_pay_new);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // loadView must follow setContentView. loadListener must follow loadView, because it
            // uses confirm_pay, img_wechat, img_alipay and mCbAgreeDeal bound there.
            loadView();
            loadData();
            loadListener();
        }

        private Context mContext;

        private void loadData(){

        }

        private void loadView(){
            layout_coupon = findViewById(R.id.layout_coupon);
            layout_chat_dialog = findViewById(R.id.layout_chat_dialog);
            pay_price = findViewById(R.id.pay_price);
            layout_coupon_bottom = findViewById(R.id.layout_coupon_bottom);
            tv_coupon_price = findViewById(R.id.tv_coupon_price);
            coupon = findViewById(R.id.coupon);
            // A first purchase charges vipPrice, shows perPrice as the discount and adds the
            // first-time label. Example: vipPrice "50" and perPrice "50" show "-¥50" and a charge
            // of ¥50.
            if(isFirst.equals("1")){
                layout_coupon.setVisibility(View.VISIBLE);
                tv_coupon_price.setText("-¥"+perPrice);
                tv_coupon_price.setTextColor(Color.parseColor("#31C5CA"));
                price_end = vipPrice;
                pay_price.setText("¥"+vipPrice);
                coupon.setText("首次半价");
            }else{
                // TextUtils.isEmpty sends a null or empty isVip to the full-price branch. With
                // isVip "1", vipPrice is charged as above without the label. Otherwise, with price
                // "100", the coupon row is hidden and ¥100 is charged.
                if(!TextUtils.isEmpty(isVip)&&isVip.equals("1")){
                    layout_coupon.setVisibility(View.VISIBLE);
                    tv_coupon_price.setText("-¥"+perPrice);
                    tv_coupon_price.setTextColor(Color.parseColor("#31C5CA"));
                    price_end = vipPrice;
                    pay_price.setText("¥"+vipPrice);
                }else{
                    //没有优惠券
                    layout_coupon.setVisibility(View.GONE);
                    tv_coupon_price.setText("暂无优惠券");
                    tv_coupon_price.setTextColor(Color.parseColor("#999999"));
                    price_end = price;
                    pay_price.setText("¥"+price_end);

                }
            }
            // Tapping the coupon row does nothing.
            layout_coupon.setOnClickListener(v -> {
            });

            confirm_pay = findViewById(R.id.confirm_pay);
            img_wechat = findViewById(R.id.img_wechat);
            img_alipay = findViewById(R.id.img_alipay);
            mTvAgree = findViewById(R.id.tv_agree);
            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            // Each choice sets payType and swaps the two icons, so only the chosen method shows
            // the selected image.
            img_wechat.setOnClickListener(v -> {
                payType = 0;
                img_wechat.setImageResource(R.drawable.icon_pay_select_on);
                img_alipay.setImageResource(R.drawable.icon_pay_default_off);
            });
            img_alipay.setOnClickListener(v -> {
                payType = 1;
                img_wechat.setImageResource(R.drawable.icon_pay_default_off);
                img_alipay.setImageResource(R.drawable.icon_pay_select_on);
            });
            confirm_pay.setOnClickListener(v -> {
				// Payment starts only when the agreement box is checked; otherwise a toast asks
				// the user to tick both documents.
				if (!mCbAgreeDeal.isChecked()){
					ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
					return;
				}

                pay();
            });

            // setAgreeTv appends to tv_agree, so it must run only once per dialog.
            setAgreeTv();
        }


        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * setOnClickListener replaces a view's previous listener, so these handlers, which match
         * those set in loadView, are the ones in effect after construction.
         */
        private void loadListener(){
            img_wechat.setOnClickListener(v -> {
                payType = 0;
                img_wechat.setImageResource(R.drawable.icon_pay_select_on);
                img_alipay.setImageResource(R.drawable.icon_pay_default_off);
            });
            img_alipay.setOnClickListener(v -> {
                payType = 1;
                img_wechat.setImageResource(R.drawable.icon_pay_default_off);
                img_alipay.setImageResource(R.drawable.icon_pay_select_on);
            });
            confirm_pay.setOnClickListener(v -> {
                if (!mCbAgreeDeal.isChecked()){
                    ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                    return;
                }

                pay();
            });
        }
        /**
         * Receives each final payment outcome with the order id. When it is null, outcomes reach
         * no caller, but the dialog still dismisses.
         */
        public ChatPayListener chatPayListener;

        public void setChatPayListener(ChatPayListener chatPayListener) {
            this.chatPayListener = chatPayListener;
        }

        public interface ChatPayListener {
            void chatPay(boolean isSuccess,String order);
        }

        private PayOnClickListener payOnClickListener;

        public void setPayOnClickListener(PayOnClickListener chatPayListener) {
            this.payOnClickListener = chatPayListener;
        }

        public interface PayOnClickListener {
            void pay_id(boolean isPaySuccess, String msg);
        }

        /**
         * Creates an order for price_end. On a 200 code it fetches payment parameters for the
         * returned order id from the endpoint that matches payType.
         */
        public void pay(){

            LogUtils.e("price_end-----------"+price_end);
            //创建订单
            AppNetApi.getkeepOrderRecord(from, to,price_end, "", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                    // Any code other than 200 also ends with no callback and the dialog still
                    // open.
                    if(successBean.getCode()==200){
                        if(payType==0){//微信支付
                            // WeChat path: the response is parsed into WXPay.DataBean and handed
                            // to the WeChat SDK together with the host activity.
                            AppNetApi.getServiceWechatOrder(successBean.getOrderid(), "2", new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    // A failed parameter request counts as an unsuccessful
                                    // payment: the listener gets false with the order id, and the
                                    // dialog closes.
                                    if(chatPayListener!=null)chatPayListener.chatPay(false,successBean.getOrderid());
                                    dismiss();

                                }

                                @Override
                                public void onResponse(String response) {
                                    WXPay.DataBean data1 = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                    WXPay.getInstance().wxPay(getActivity(), data1, new WXPay.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // On success the UpdateEmailEvent is posted on the
                                            // default EventBus before the listener gets true.
                                            // Cancel and failure both report false, and every
                                            // outcome dismisses.
                                            EventBus.getDefault().post(new UpdateEmailEvent());
                                            if(chatPayListener!=null)chatPayListener.chatPay(true,successBean.getOrderid());
                                            dismiss();
                                        }

                                        @Override
                                        public void onCancel() {
                                            if(chatPayListener!=null)chatPayListener.chatPay(false,successBean.getOrderid());
                                            dismiss();
                                        }

                                        @Override
                                        public void onFail() {
                                            if(chatPayListener!=null)chatPayListener.chatPay(false,successBean.getOrderid());
                                            dismiss();
                                        }
                                    });
                                }
                            });
                        }else{
                            //支付宝
                            AppNetApi.getServiceAlipayOrderNew(successBean.getOrderid(), "consult", new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    // As on the WeChat path, a failed parameter request reports
                                    // false with the order id and closes the dialog.
                                    if(chatPayListener!=null)chatPayListener.chatPay(false,successBean.getOrderid());
                                    dismiss();
                                }

                                @Override
                                public void onResponse(String response) {
                                    String payUrl = GsonUtils.jsonString(response, "payUrl");

                                    // As with WeChat Pay, each outcome reports the order id to
                                    // chatPayListener, then dismisses, and success first posts
                                    // UpdateEmailEvent.
                                    AliPay.pay(getActivity(), payUrl, new AliPay.OnAliPayCallBack() {
                                        @Override
                                        public void paySuccess() {
                                            EventBus.getDefault().post(new UpdateEmailEvent());
                                            if(chatPayListener!=null)chatPayListener.chatPay(true,successBean.getOrderid());
                                            dismiss();
                                        }

                                        @Override
                                        public void payCannel() {
                                            if(chatPayListener!=null)chatPayListener.chatPay(false,successBean.getOrderid());
                                            dismiss();
                                        }

                                        @Override
                                        public void payFail() {
                                            if(chatPayListener!=null)chatPayListener.chatPay(false,successBean.getOrderid());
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

		/**
		 * Agreement checkbox whose checked state gates the confirm button.
		 */
		private AppCompatCheckBox mCbAgreeDeal;

		private AppCompatTextView mTvAgree;

		public void getSubComments() {

		}

		String agreeTip2;
		String agreeTip3;

		/**
		 * Appends plain text and two SpannableStrings whose ClickableSpans open BrowserActivity on
		 * the consent page and the payment agreement page. It returns early when the layout lacks
		 * tv_agree.
		 */
		private void setAgreeTv() {
			if (mTvAgree == null) return;
			agreeTip2 = "《知情同意书》";
			agreeTip3 = "《付费协议》";
			mTvAgree.append("我已阅读示例应用的");
			SpannableString span1 = new SpannableString(agreeTip2);
			span1.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					BrowserActivity.start(getContext(), "https://www.moodbook.example/#/pages/home/InformedConsent");
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					// The links are drawn in common_333333 without the default underline.
					ds.setColor(getResources().getColor(R.color.common_333333));
					ds.setUnderlineText(false);
				}
			}, 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvAgree.append(span1);
			mTvAgree.append("和");
			SpannableString span2 = new SpannableString(agreeTip3);
			span2.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					BrowserActivity.start(getContext(), "https://www.moodbook.example/api/v1/ServiceAgreement.html");
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					super.updateDrawState(ds);
					ds.setColor(getResources().getColor(R.color.common_333333));
					ds.setUnderlineText(false);
				}
			}, 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvAgree.append(span2);
			// Without LinkMovementMethod, taps on the TextView would not reach the two
			// ClickableSpans.
			mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
		}
    }
}
