/*
 * Builds a payment dialog for a group order: it shows the amount on the pay button, lets the user
 * pick the WXPay route (payType 0) or the AliPay route (payType 1), and needs the agreement
 * checkbox ticked before ordering. A tap on the pay button creates an order through AppNetApi.
 * Unless the price is zero, it then requests payment parameters for the returned order id and
 * hands them to WXPay or AliPay. The sid value picks the endpoints: "19" uses the group endpoints
 * with groupId, and any other value uses the JiKa endpoints. Results go out through
 * POSClickListener (outcome and order id), through DialogOnClickListener (server code 202), and as
 * an UpdateEmailEvent posted on EventBus after a successful free order or payment.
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

import androidx.annotation.NonNull;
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
import com.bw.diary.net.okhttputil.bean.CheapestCouponBean;
import com.bw.diary.net.okhttputil.bean.GroupDataBean;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves only as a namespace for Builder; the dialog is configured and created through Builder,
 * and create() delegates to BaseDialog.Builder.
 */
public final class GroupZfDialog {

    /**
     * Holds the order parameters given to the constructor, the views found in loadView and the
     * chosen payment route. The order parameters have no setters, so each different order needs
     * its own Builder.
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private TextView nameTv, priceTv,pay_price,discount;
        private DialogOnClickListener dialogOnClickListener;
        private ImageView checkbox_vx,checkbox_zfb;
        /**
         * Payment route chosen in the dialog: 0 (the default) leads to the WXPay branch and 1 to
         * the AliPay branch. It is read inside the order response callback, not at the click, so a
         * change made while the order request is pending still takes effect.
         */
        private int payType = 0;
        private GroupCouponDialog.Builder builder;
        private Context mContext;
        private AppActivity appActivity;
        private TextView tv_pro, tv_name, tv_phone, tv_location;
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        /**
         * Link titles for the two agreements; set and used only in setAgreeTv.
         */
        String agreeTip2, agreeTip3;

        /**
         * Receives the payment outcome. It is optional, as every call site checks it for null
         * first.
         */
        private POSClickListener mPOSClickListener;
        public void setPOSClickListener(POSClickListener listener) {
            this.mPOSClickListener = listener;
        }

        /**
         * price is shown on the pay button and sent to the order endpoints as given, and sid picks
         * the order route. groupId is used only by the free and sid "19" routes, while
         * couponRecordId is sent on every route.
         */
        public Builder(Context context, String price,String sid,String couponRecordId,AppActivity appActivity,String groupId) {
            super(context);
            this.mContext = context;
            // Field initializers such as price = "" run after super(context) returns and before
            // these assignments, so the constructor arguments win, a null argument included.
            this.price = price;
            this.sid = sid;
            this.couponRecordId = couponRecordId;
            this.appActivity = appActivity;
            this.groupId = groupId;

            // The layout has to be set before loadView, since every findViewById call there looks
            // inside it.
            setContentView(R.layout.group_zf_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            // loadData must follow loadView because it writes to pay_price, which loadView looks
            // up.
            loadView();
            loadData();
            // loadListener comes last because its handlers dereference pay_price, checkbox_vx,
            // checkbox_zfb and mCbAgreeDeal, which must already be assigned.
            loadListener();
        }

        /**
         * This listener is called only when an order request on a paid route answers with code
         * 202. The handlers read the field at response time, so it may be set after construction.
         */
        public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener){
            this.dialogOnClickListener=dialogOnClickListener;
        }


        private boolean isDimAmount;
        private boolean isVip;
        private TextView tv_jianmian_price;
        private ImageView pic_iv, tv_add, img_close, tv_down;

        private String couponRecordId = "";//优惠卷的id
        private String price = "";
        private String price_coupon = "";//优惠卷的钱
        private String sid = "";
        private String groupId = "";
        private CheapestCouponBean mCheapestCouponBean;
        private RelativeLayout layout_address, layout_location, layout_vip_price;
        private TextView prices, tv_num, theme, tvPrice;
        private double vipPrice;
        private int count = 1;
        private GroupDataBean.DataDTO groupDataBean;


        /**
         * Pos(true, id) follows a successful free order or a completed payment. Pos(false, id)
         * follows a failed payment-parameter request, or a cancelled or failed payment. Paths
         * where the order itself is not created only show a toast and do not call it.
         */
        public interface POSClickListener {
            void Pos(boolean payState, String orderId);
        }


        /**
         * Gets the data and msg fields of an order response with code 202 on either paid route;
         * the free route treats 202 like any other non-200 code.
         */
        public interface DialogOnClickListener{
            void msg(OrderBean.Data data,String msg);
        }


        /**
         * Registers the close button, the two payment-row toggles and the pay button; all later
         * work starts from these handlers.
         */
        private void loadListener() {
            findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Each row handler sets both images, so after any tap exactly one row looks selected.
            // Before the first tap the images come from the layout, while payType is already 0.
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
            // Checks the agreement box, then takes the free route for a zero price, the sid "19"
            // route, or the route for every other sid. Requests are asynchronous, so the handler
            // returns at once and the dialog stays open until a callback dismisses it.
            pay_price.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Nothing is sent until the agreement checkbox is ticked; otherwise a toast
                    // asks for it and the click ends.
                    if (mCbAgreeDeal.isChecked() == false) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }
                    // A zero price is matched as text, so only "0" and "0.0" take the free route;
                    // "0.00" or " 0", for example, go on to the paid routes below.
                    if (price.equals("0") || price.equals(("0.0"))) {
                        // Creates the order with the same call as the sid "19" route, but this
                        // route never asks for payment parameters.
                        AppNetApi.orderForGroup("0", price, "" + groupId, "" + couponRecordId, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                // A network failure only shows a toast, and the dialog stays open
                                // so the user can tap pay again.
                                ToastUtils.showToast("下单失败，请重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                // Code 200 completes the free order: the event is posted, the
                                // listener gets true with the returned order id, and the dialog
                                // closes.
                                if (successBean.getCode() == 200) {
                                    EventBus.getDefault().post(new UpdateEmailEvent());
                                    if (mPOSClickListener != null) {
                                        mPOSClickListener.Pos(true,successBean.getOrderid());
                                    }
                                    dismiss();
                                } else {
                                    // Any other code shows the failure toast and closes the dialog
                                    // without calling either listener.
                                    ToastUtils.showToast("下单失败，请重试");
                                    dismiss();
                                }
                            }
                        });
                        // Returning here keeps a free order from also reaching the sid checks and
                        // creating a second order.
                        return;
                    }
                    // sid "19" orders through orderForGroup with groupId and pays through the
                    // group endpoints tagged "openPayGroup"; every other sid goes to the else
                    // branch.
                    if (sid.equals("19")) {
                        AppNetApi.orderForGroup("0", price, "" + groupId, "" + couponRecordId, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                ToastUtils.showToast("下单失败，请重试");

                            }

                            @Override
                            public void onResponse(String response) {
                                OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);

                                // Only code 200 with a non-empty order id moves on to payment, and
                                // code 202 goes to dialogOnClickListener below. Any other code
                                // takes neither branch and leaves the dialog open with no message.
                                if (successBean.getCode() == 200) {
                                    // An empty order id shows the failure toast but does not
                                    // dismiss, so the user can retry from the same dialog.
                                    if (TextUtils.isEmpty(successBean.getOrderid())) {
                                        ToastUtils.showToast("下单失败，请重试");
                                    } else {
                                        if (payType == 0) {
                                            // The order id is the only link between the created
                                            // order and its payment request. Every nested callback
                                            // captures successBean so that it can report the
                                            // outcome with that id.
                                            AppNetApi.getGroupWechatOrder(successBean.getOrderid(), "openPayGroup", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                     // The order already exists when payment parameters
                                                     // cannot be fetched, so the listener still gets its
                                                     // id, with false.
                                                     if (mPOSClickListener != null) {
                                                                mPOSClickListener.Pos(false,successBean.getOrderid());
                                                                }
                                                    dismiss();
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    // The response is parsed straight into
                                                    // WXPay.DataBean and passed to wxPay together with
                                                    // the dialog's activity.
                                                    WXPay.DataBean dataBean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                    // Success posts UpdateEmailEvent. Cancel and fail
                                                    // just report false.
                                                    WXPay.getInstance().wxPay(getActivity(), dataBean, new WXPay.Callback() {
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
                                            // The response's payUrl field is handed to AliPay.pay.
                                            // Alipay success posts UpdateEmailEvent and reports
                                            // true, as WeChat success does.
                                            AppNetApi.getGroupAlipayOrder(successBean.getOrderid(), "openPayGroup", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(false,successBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    String url = GsonUtils.jsonString(response, "payUrl");
                                                    AliPay.pay(getActivity(), url, new AliPay.OnAliPayCallBack() {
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
                                }else if (successBean.getCode() == 202) {
                                    // Code 202 passes the response's data and msg to the listener
                                    // and closes the dialog without starting a payment.
                                    if (dialogOnClickListener!=null){
                                        dialogOnClickListener.msg(successBean.data,successBean.msg);
                                    }
                                    dismiss();
                                }

                            }
                        });
                    } else {
                        // Other sid values order with sid, price and couponRecordId only, without
                        // groupId, and pay through the JiKa service endpoints tagged "service".
                        // From here on the handling matches the sid "19" branch step for step.
                        AppNetApi.orderForGroupJiKa(sid, price, couponRecordId, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                ToastUtils.showToast("下单失败，请重试");

                            }

                            @Override
                            public void onResponse(String response) {
                                OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                if (successBean.getCode() == 200) {
                                    if (TextUtils.isEmpty(successBean.getOrderid())) {
                                        ToastUtils.showToast("下单失败，请重试");
                                    } else {
                                        if (payType == 0) {
                                            AppNetApi.getServiceWechatOrderJiKa(successBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(false,successBean.getOrderid());
                                                    }
                                                    dismiss();
                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    WXPay.DataBean dataBean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                    WXPay.getInstance().wxPay(getActivity(), dataBean, new WXPay.Callback() {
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
                                            // A network failure on this request reports false with
                                            // the order id, then dismisses.
                                            AppNetApi.getServiceAlipayOrderJiKa(successBean.getOrderid(), "service", new CallBackUtil.CallBackString() {
                                                @Override
                                                public void onFailure(Call call, Exception e) {
                                                    if (mPOSClickListener != null) {
                                                        mPOSClickListener.Pos(false,successBean.getOrderid());
                                                    }
                                                    dismiss();

                                                }

                                                @Override
                                                public void onResponse(String response) {
                                                    String url = GsonUtils.jsonString(response, "payUrl");
                                                    AliPay.pay(getActivity(), url, new AliPay.OnAliPayCallBack() {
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
                                }else if (successBean.getCode() == 202) {
                                    if (dialogOnClickListener!=null){
                                        dialogOnClickListener.msg(successBean.data,successBean.msg);
                                    }
                                    dismiss();
                                }

                            }
                        });
                    }
                }
            });

        }

        private void loadData() {
            // Writes the amount into the pay button's label exactly as passed, so price "9.9"
            // shows as ¥9.9; no formatting or rounding is applied.
            pay_price.setText("立即支付 ¥"+price);
        }

        /**
         * Looks up the views that the click handlers and setAgreeTv rely on, so it has to run
         * before both.
         */
        private void loadView() {
            nameTv = findViewById(R.id.name);
            priceTv = findViewById(R.id.price);
            pay_price=findViewById(R.id.pay_price);
            checkbox_vx=findViewById(R.id.checkbox_vx);
            checkbox_zfb=findViewById(R.id.checkbox_zfb);
            discount=findViewById(R.id.tv_discount);
            mCbAgreeDeal = (AppCompatCheckBox) this.findViewById(R.id.cb_agree_deal);
            mTvAgree = (AppCompatTextView) this.findViewById(R.id.tv_agree);
            pic_iv = findViewById(R.id.pic_iv);
            tv_add = findViewById(R.id.tv_add);
            img_close = findViewById(R.id.img_close);
            tv_down = findViewById(R.id.tv_down);
            tv_num = findViewById(R.id.tv_num);
            // count starts at 1 through its initializer, so the quantity text reads 1.
            tv_num.setText("" + count);
            layout_address = findViewById(R.id.layout_address);
            layout_location = findViewById(R.id.layout_location);
            tv_location = findViewById(R.id.tv_location);
            tv_pro = findViewById(R.id.tv_pro);
            tv_name = findViewById(R.id.tv_name);
            tv_phone = findViewById(R.id.tv_phone);
            layout_vip_price = findViewById(R.id.layout_vip_price);
            // Runs after mTvAgree has been looked up; setAgreeTv returns early if that lookup gave
            // null.
            setAgreeTv();
        }


        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Builds the agreement sentence by appending to mTvAgree's current text: a plain prefix,
         * the consent title as a link, a plain joiner, and the payment-agreement title as a link.
         * Because it appends, every call adds the sentence again; loadView calls it once.
         */
        private void setAgreeTv() {
            if (mTvAgree == null) {
                return;
            }
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            mTvAgree.append("我已阅读晴岚健康的");
            SpannableString spannableString2 = new SpannableString(agreeTip2);
            // The span covers the whole title, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing
            // over text inserted at either edge.
            spannableString2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the consent page in BrowserActivity with the dialog's context.
                    BrowserActivity.start(getContext(), "https://www.app-site.example/#/pages/home/InformedConsent");
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super applies the platform link colour and underline, which the next two
                    // lines replace.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));// 设置超链接文本颜色
                    ds.setUnderlineText(false); // 去掉下划线
                }
            }, 0, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString2);

            mTvAgree.append("和");
            SpannableString spannableString3 = new SpannableString(agreeTip3);
            spannableString3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The second link opens the service agreement page in the same way.
                    BrowserActivity.start(getContext(), "https://www.app-site.example/api/v1/ServiceAgreement.html");
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));// 设置超链接文本颜色
                    ds.setUnderlineText(false); // 去掉下划线
                }

            }, 0, spannableString3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableString3);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
            // neither link would open.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }


        public void getSubComments() {


        }

    }
}
