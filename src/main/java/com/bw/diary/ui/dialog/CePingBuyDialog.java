/*
 * Builds a purchase dialog that shows an item's title, cover image, chapter count and price, lets
 * the user pick one of two payment channels, and on the pay button creates an order and hands it
 * to the chosen channel. The Builder constructor inflates the layout, then runs loadView, loadData
 * and loadListener in that order, because the later two use the views that loadView looks up. The
 * chosen channel lives in payType, which the two channel rows set and the pay handler reads later.
 * Each outcome of the two payment SDK callbacks is reported through POSClickListener with the
 * order id, after which the dialog dismisses itself.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.content.Context;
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

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

public final class CePingBuyDialog {

    /**
     * Extends BaseDialog.Builder with itself as the type argument, so inherited chained setters
     * return this Builder.
     */
    public static final class Builder extends BaseDialog.Builder<Builder > {
        /**
         * May stay null; every call site checks it before invoking Pos.
         */
        POSClickListener mPOSClickListener;
        /**
         * 0 sends payment through the wechatPayment request and 1 through alipayPayment. It starts
         * at 0, so the pay button takes the WeChat path unless the other row is tapped.
         */
        int payType = 0;
        /**
         * Filled by setAgreeTv with the two agreement titles that become clickable spans.
         */
        String agreeTip2;
        String agreeTip3;
        private AppCompatTextView mTvAgree;
        private AppCompatCheckBox mCbAgreeDeal;
        private Activity activity;

        private Context mContext;
        private TextView name;
        private TextView zhang;
        private TextView pay_price;
        private TextView tv_price;
        private ImageView pic_iv;
        private ImageView checkbox_vx;
        private ImageView checkbox_zfb;

        private String title;
        private String num;
        private String icon;
        private boolean isDimAmount;
        private String id;
        private String type="";
        /**
         * Shown with trailing zeros trimmed, but sent untrimmed to the order request. It must not
         * be null, because loadData calls replaceAll on it.
         */
        private String price="";

        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;}

        /**
         * ispay is true only from an SDK success callback. Cancel and fail both pass false, so the
         * receiver cannot tell them apart.
         */
        public interface POSClickListener {
            void Pos(boolean ispay, String orderNo);
        }

        private DialogOnClickListener dialogOnClickListener;

        public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
            this.dialogOnClickListener = dialogOnClickListener;
        }

        public interface DialogOnClickListener {
            void msg(String msg);
        }

        /**
         * Row holding the chapter count; loadData hides it for a single chapter or an empty count.
         */
        private RelativeLayout layout_num;

        /**
         * Each argument is stored as given. isDimAmount is only read here to decide dimming.
         */
        public Builder(Context context, boolean isDimAmount, Activity activity, String icon,
                String title, String num, String id, String price) {
            super(context);
            mContext=context;
            this.activity=activity;
            this.price=price;
            this.icon=icon;
            this.title=title;
            this.num=num;
            this.id=id;
            // Must come before loadView, since every findViewById call below searches this layout.
            setContentView(R.layout.mingxiang_buy_dialog);
            // With dimming off, the amount is set to 0 and dimming is disabled too, so the screen
            // behind the dialog keeps its normal brightness.
            if (!isDimAmount){
                setBackgroundDimAmount(0);
                setBackgroundDimEnabled(false);
            }
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // loadData and loadListener dereference the view fields, so loadView has to run first.
            loadView();
            loadData();
            loadListener();
        }

        /**
         * Makes the two channel rows act as a radio pair: each tap sets payType and swaps the two
         * check images, so after any tap exactly one shows as selected.
         */
        private void loadListener() {
            findViewById(R.id.rlyt_vx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payType=0;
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

        }

        private void loadData() {
            // Concatenating with an empty string turns a null title into the text "null" instead
            // of throwing.
            name.setText(title+"");
            // The count text is set even when num is empty; the row that holds it is hidden just
            // below.
            zhang.setText("共"+num+"章");
            // TextUtils.isEmpty treats null as empty, so num.equals is never reached with null.
            // For example, "12" shows the row, while "1" or "" hides it.
            if (TextUtils.isEmpty(num)){
                layout_num.setVisibility(View.GONE);
            }else {
                if (num.equals("1")){
                    layout_num.setVisibility(View.GONE);
                }else {
                    layout_num.setVisibility(View.VISIBLE);
                }
            }
            // The 3dp corner radius is converted to pixels for the current screen density before
            // loading the icon.
            GlideUtil.loadImg(activity,icon, ScreenUtils.dip2px(activity,3f),pic_iv);
            pic_iv.setElevation(10);
            // The regex strips a trailing dot followed only by zeros: "99.00" and "99.0" become
            // "99", while "99.50" and "100" stay unchanged.
            tv_price.setText(price.replaceAll("\\.0*$", "")+"");
            pay_price.setText("立即支付¥" + price.replaceAll("\\.0*$", ""));
            pay_price.setOnClickListener(v -> {
                // Nothing is requested until the agreement box is checked; otherwise a toast is
                // shown and the click ends here.
                if (!mCbAgreeDeal.isChecked()) {
                    ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                    return;
                }
                // First request creates the order from id and the raw price. Everything after it
                // runs inside its response callback.
                AppNetApi.orderForQuestionnaire(id, price, new CallBackUtil.CallBackString(){

                    // An order-creation failure does nothing, so the dialog stays open and no
                    // listener is told.
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        OrderBean orderBean = GsonUtils.jsonToBean(response, OrderBean.class);

                        // Only code 200 with a non-empty order id goes on to payment. Any other
                        // reply ends silently with the dialog still open.
                        if (orderBean.getCode() == 200) {
                            if (!TextUtils.isEmpty(orderBean.getOrderid())) {
                                // payType is read when the order response arrives, not when the
                                // button was tapped, so switching rows in between changes which
                                // channel is used.
                                if (payType == 0) {
                                    // Second request fetches the WeChat payment parameters for
                                    // this order, tagged with the "questionnaire" type.
                                    AppNetApi.wechatPayment(orderBean.getOrderid(), "questionnaire", new CallBackUtil.CallBackString(){
                                        // Unlike the Alipay branch, a failure here neither
                                        // notifies the listener nor dismisses.
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                        }
                                        @Override
                                        public void onResponse(String response) {
                                            WXPay.DataBean dataBean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                            // getActivity supplies the host activity the WeChat
                                            // SDK launches from. The order id is captured from the
                                            // outer orderBean for every callback.
                                            WXPay.getInstance().wxPay(getActivity(), dataBean,new WXPay.Callback(){
                                                @Override
                                                public void onSuccess() {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(true, orderBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void onCancel() {
                                                    // Cancel reports false and still dismisses, exactly
                                                    // like onFail.
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(false, orderBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void onFail() {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(false, orderBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }
                                            });
                                        }
                                    });
                                } else {
                                    AppNetApi.alipayPayment(orderBean.getOrderid(), "questionnaire", new CallBackUtil.CallBackString() {
                                        // A network failure on this request reports false and
                                        // dismisses, the same as a failed payment.
                                        @Override
                                        public void onFailure(Call call, Exception e) {
                                            LogUtils.e("call--------------" + call);
                                            if (mPOSClickListener != null) {
                                                mPOSClickListener.Pos(false, orderBean.getOrderid());
                                            }
                                            dismiss();
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            LogUtils.e("response--------------" + response);
                                            // Only the payUrl field is taken from the response and
                                            // passed to AliPay.pay, which reports back through the
                                            // three callbacks below.
                                            String payUrl = GsonUtils.jsonString(response, "payUrl");
                                            AliPay.pay(getActivity(), payUrl, new AliPay.OnAliPayCallBack() {
                                                @Override
                                                public void paySuccess() {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(true, orderBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void payCannel() {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(false, orderBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void payFail() {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(false, orderBean.getOrderid());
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
            });
        }

        /**
         * Looks up every view the other methods use. It relies on setContentView having run first.
         */
        private void loadView() {
            name=findViewById(R.id.name);
            zhang=findViewById(R.id.zhang);
            pic_iv=findViewById(R.id.pic_iv);
            tv_price=findViewById(R.id.tv_price);
            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            mTvAgree = findViewById(R.id.tv_agree);
            pay_price=findViewById(R.id.pay_price);
            checkbox_vx=findViewById(R.id.checkbox_vx);
            checkbox_zfb=findViewById(R.id.checkbox_zfb);
            layout_num=findViewById(R.id.layout_num);

            // Runs last, because it needs mTvAgree already found.
            setAgreeTv();
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


        /**
         * Builds the agreement sentence by appending plain text and two clickable titles. append
         * adds to whatever the TextView already holds, so a second call would repeat the whole
         * sentence.
         */
        private void setAgreeTv() {
            // Skips everything if the layout has no tv_agree view.
            if (mTvAgree == null) {
                return;
            }
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";

            mTvAgree.append("我已阅读示例平台的");
            SpannableString spannableString2 = new SpannableString(agreeTip2);
            // The span covers the whole title. Clicking it opens the consent page in the in-app
            // BrowserActivity.
            spannableString2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserActivity.start(getContext(), "https://www.app.example/#/pages/home/InformedConsent");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super runs first so that the color and underline settings below override the
                    // default link styling.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333)); // 改变文本颜色
                    ds.setUnderlineText(false); // 去除下划线
                }
            }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString2);
            mTvAgree.append("和");
            SpannableString spannableString3 = new SpannableString(agreeTip3);
            // Same styling as the first span, but this one opens the service agreement page.
            spannableString3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserActivity.start(getContext(), "https://www.app.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333)); // 改变文本颜色
                    ds.setUnderlineText(false); // 去除下划线
                }
            }, 0, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString3);
            // Without LinkMovementMethod, the ClickableSpans are drawn but never receive taps.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public void getSubComments() {

        }
    }
}
