/*
 * Builds a bottom-sheet payment dialog for buying a service or a group package, showing a
 * quantity-adjusted price and letting the user pick one of two payment channels. The constructor
 * inflates the layout, binds views, fills prices from the constructor arguments and wires click
 * handlers, in that order. The quantity buttons change the shared count field, and the price
 * labels are recomputed from it. Confirming checks the agreement checkbox and calls pay(), which
 * creates an order, fetches channel-specific payment parameters, runs the payment SDK, and then
 * reports the outcome to an optional listener before dismissing.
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

/**
 * Serves only as a holder for the nested Builder, which does all the work.
 */
public final class MemberGroupDialog {

    /**
     * Every view reference and all pricing state live here; the dialog is produced through the
     * inherited create().
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private String couponRecordId = "";
        private TextView confirm_pay;
        private RelativeLayout layout_confirm_pay;
        private ImageView img_wechat;
        private ImageView img_alipay;
        private PayOnClickListener payOnClickListener;
        private TextView title;
        private TextView theme;
        private TextView pay_price_no_vip;
        /**
         * Amount string sent with the order, rebuilt on each pay() call from the current count and
         * the price that applies.
         */
        private String pay = "";
        private String price;
        private String vipPrice;
        /**
         * Chooses the order endpoint in pay(): "0" creates a service order using id, and any other
         * value creates a group order.
         */
        private String type = "0";
        /**
         * When true, the VIP price is charged and the regular price is shown alongside it with the
         * price_line view; when false, only the regular price is used.
         */
        private boolean vip;
        private String id;
        private String name;
        private int payType = 0; // 0 微信支付   1 支付宝支付
        private TextView pay_price;
        private TextView price_pp;
        private TextView price_line;
        private boolean isDimAmount;
        private TextView prices;
        private TextView tvPrice;
        private TextView discount;
        private Context mContext;
        TextView pay_zongshu;
        TextView tv_num;
        TextView tv_group_num;
        ImageView tv_down;
        ImageView tv_add;
        String agreeTip2;
        String agreeTip3;
        private TextView tv_price_show;
        private RelativeLayout layout_quan;
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        private ImageView checkbox_vx;
        private ImageView checkbox_zfb;
        /**
         * num is the current purchase count; num_default keeps the starting count and acts as the
         * lower bound for the minus button.
         */
        int num=0,num_default=0;

        /**
         * Both price arguments are parsed with Integer.parseInt wherever they are used, so they
         * are expected to hold whole-number strings; the starting count also becomes the minimum
         * count.
         */
        public Builder(@NonNull Context context, String name, boolean vipUser, String vipPrice, String price, String type,String id, int num,boolean isDimAmount) {
            super(context);
            LogUtils.e("gggggggggggggggggggggggggggggggg");
            mContext =context;
            this.name = name;
            this.id = id;
            this.vipPrice = vipPrice;
            this.price = price;
            this.vip = vipUser;
            this.type = type;
            this.isDimAmount = isDimAmount;
            this.num = num;
            this.num_default= num;
            // Turns off background dimming entirely when the caller asks for no dim amount.
            if (!isDimAmount) {
                setBackgroundDimAmount(0f);
                setBackgroundDimEnabled(false);
            }
            // The layout must be set before loadView(), because findViewById can only resolve
            // views after the content exists.
            setContentView(R.layout.layout_member_group_pay);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            // The order matters: loadData() and loadListener() dereference the views that
            // loadView() assigns.
            loadView();
            loadData();
            loadListener();
        }


        /**
         * Optional; each payment path checks it for null and still dismisses when no listener is
         * set.
         */
        public void setPayOnClickListener(PayOnClickListener payOnClickListener) {
            this.payOnClickListener = payOnClickListener;
        }


        /**
         * The two channel icons act as a radio pair, and each click sets payType and swaps both
         * icons so exactly one shows as selected.
         */
        private void loadListener() {
            img_wechat.setOnClickListener(view -> {
                payType = 0;
                img_wechat.setImageResource(R.drawable.icon_pay_select_on);
                img_alipay.setImageResource(R.drawable.icon_pay_default_off);
            });
            img_alipay.setOnClickListener(view -> {
                payType = 1;
                img_wechat.setImageResource(R.drawable.icon_pay_default_off);
                img_alipay.setImageResource(R.drawable.icon_pay_select_on);
            });
            // Payment starts only after the agreement box is ticked; otherwise a toast asks the
            // user to accept the Informed Consent and the Payment Agreement, and nothing is sent.
            layout_confirm_pay.setOnClickListener(view -> {
                if (!mCbAgreeDeal.isChecked()) {
                    ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                    return;
                }
                pay();
            });
        }


        /**
         * Fills the labels for the starting count and installs the minus and plus handlers, which
         * share num with pay().
         */
        private void loadData() {
            title.setText(TextUtils.isEmpty(name) ? "" : "" + name);
            // For VIP, the crossed-out regular total sits next to the VIP total; for example price
            // "30", vipPrice "20" and num 3 give "¥90" and "¥60".
            if (vip) {//vip  只显示vip价格
                layout_quan.setVisibility(View.VISIBLE);
                pay_price_no_vip.setVisibility(View.GONE);
                price_line.setVisibility(View.VISIBLE);//一条线
                price_pp.setVisibility(View.VISIBLE);
                // This regular total is shown only in the VIP branch, where it appears next to the
                // lower VIP total.
                price_pp.setText("¥" +(Integer.parseInt(price)*num));
                pay_price.setText(TextUtils.isEmpty(vipPrice) ? "" : "¥" + (Integer.parseInt(vipPrice)*num));
                pay_zongshu.setText("¥"+(Integer.parseInt(vipPrice)*num));
                tv_price_show.setText("¥"+(Integer.parseInt(vipPrice)*num));
            } else {//非vip
                price_line.setVisibility(View.GONE);
                price_pp.setVisibility(View.GONE);
                // Non-VIP example: price "30" and num 2 show "¥60" in the main, summary and
                // non-VIP labels.
                pay_price.setText(TextUtils.isEmpty(price) ? "" : "¥" + (Integer.parseInt(price)*num));
                pay_zongshu.setText("¥"+(Integer.parseInt(price)*num));
                tv_price_show.setText("¥"+(Integer.parseInt(price)*num));
                layout_quan.setVisibility(View.GONE);
                pay_price_no_vip.setVisibility(View.VISIBLE);
                pay_price_no_vip.setText("¥" + (Integer.parseInt(price)*num));
            }
            // The count label and the "共N张" label ("N tickets in total") are kept in step with num
            // here and in both button handlers.
            tv_num.setText(""+num);
            tv_group_num.setText("共"+num+"张");
            // Lowers the count by one and refreshes every total that the current VIP state shows.
            tv_down.setOnClickListener(view -> {
                // The count can never drop below the starting count; at that point only a toast
                // about the minimum is shown.
                if (num_default==num) {
                    ToastUtils.showToast("最少购买"+num_default+"张");
                }else {
                    // The VIP branch below also refreshes price_pp, so the crossed-out regular
                    // total tracks the count.
                    num-=1;
                    tv_num.setText(""+num);
                    tv_group_num.setText("共"+num+"张");
                    if (vip) {//vip  只显示vip价格
                        pay_zongshu.setText("¥"+(Integer.parseInt(vipPrice)*num));
                        tv_price_show.setText("¥"+(Integer.parseInt(vipPrice)*num));
                        price_pp.setText("¥"+(Integer.parseInt(price)*num));
                        pay_price.setText("¥"+(Integer.parseInt(vipPrice)*num));
                    } else {//非vip
                        pay_zongshu.setText("¥"+(Integer.parseInt(price)*num));
                        tv_price_show.setText("¥"+(Integer.parseInt(price)*num));
                        pay_price_no_vip.setText("¥"+(Integer.parseInt(price)*num));
                    }
                }

            });
            // The count is incremented first and then tested, so the highest reachable value is
            // 99; from 99, a press raises num to 100, fails the test, and is undone.
            tv_add.setOnClickListener(view -> {
                num+=1;
                // Mirrors the minus handler's refresh, recomputing every shown total from the new
                // count.
                if (num<100){
                    tv_num.setText(""+num);
                    tv_group_num.setText("共"+num+"张");
                    if (vip) {//vip  只显示vip价格
                        pay_zongshu.setText("¥"+(Integer.parseInt(vipPrice)*num));
                        tv_price_show.setText("¥"+(Integer.parseInt(vipPrice)*num));
                        price_pp.setText("¥"+(Integer.parseInt(price)*num));
                        pay_price.setText("¥"+(Integer.parseInt(vipPrice)*num));
                    } else {//非vip
                        pay_zongshu.setText("¥"+(Integer.parseInt(price)*num));
                        tv_price_show.setText("¥"+(Integer.parseInt(price)*num));
                        pay_price_no_vip.setText("¥"+(Integer.parseInt(price)*num));
                    }
                }else {
                    // keep the count at the shown maximum
                    num-=1;
                    ToastUtils.showToast("已经最高啦~");
                }


            });

        }


        /**
         * Binds every view the builder later touches, then builds the agreement text, which needs
         * mTvAgree to be bound first.
         */
        private void loadView() {
            title = findViewById(R.id.title);
            pay_price = findViewById(R.id.pay_price);
            price_pp = findViewById(R.id.price);
            price_line = findViewById(R.id.price_line);
            confirm_pay = findViewById(R.id.confirm_pay);
            layout_confirm_pay = findViewById(R.id.layout_confirm_pay);
            img_wechat = findViewById(R.id.img_wechat);
            img_alipay = findViewById(R.id.img_alipay);
            mTvAgree = findViewById(R.id.tv_agree);
            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            tv_down=findViewById(R.id.tv_down);
            tv_add=findViewById(R.id.tv_add);
            tv_num=findViewById(R.id.tv_num);
            tv_group_num=findViewById(R.id.tv_group_num);
            pay_zongshu=findViewById(R.id.pay_zongshu);
            tv_price_show=findViewById(R.id.tv_price_show);
            pay_price_no_vip=findViewById(R.id.pay_price_no_vip);
            layout_quan=findViewById(R.id.layout_quan);
            // Must run after mTvAgree is assigned above, or the null check in setAgreeTv returns
            // early and no links are added.
            setAgreeTv();
        }

        /**
         * Only delegates to the base builder.
         */
        @Override
        public BaseDialog create() {

            return super.create();
        }


        private void setAgreeTv() {

            // Without the agreement view there is nothing to decorate, so the links are skipped.
            if (mTvAgree == null) return;
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";

            // append adds to whatever text the view already holds, so calling this twice would
            // duplicate the sentence.
            mTvAgree.append("我已阅读示例应用的");
            SpannableString spannableTip2 = new SpannableString(agreeTip2);
            // The span covers the whole bracketed title, from 0 to its length; EXCLUSIVE_EXCLUSIVE
            // keeps text typed at either edge out of the span.
            spannableTip2.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserActivity.start(getContext(), "https://app.example/#/pages/home/InformedConsent");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // super runs first so the default link styling is replaced: the link takes the
                    // app's dark text colour and loses its underline.
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableTip2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The word "和" ("and") joins the two links.
            mTvAgree.append(spannableTip2);
            mTvAgree.append("和");
            SpannableString spannableTip3 = new SpannableString(agreeTip3);
            spannableTip3.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserActivity.start(getContext(), "https://app.example/api/v1/ServiceAgreement.html");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            }, 0, spannableTip3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(spannableTip3);


            // Without LinkMovementMethod, taps on a ClickableSpan in a TextView are not delivered,
            // so neither document would open.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }


        /**
         * Sends a create-order request, then on success requests payment parameters for the chosen
         * channel, launches that channel's payment, and calls back pay_id with the result and
         * order id before dismissing; all four branches share this shape.
         */
        public void pay() {
            // Both type and id must be present even for group orders, which do not send id.
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(id)) {
                return;
            }

            // The amount is the integer product of the applicable unit price and the current
            // count; for example vipPrice "20" and num 3 give "60".
            if (vip){
                pay=String.valueOf(Integer.parseInt(vipPrice)*num);
            }else {
                pay=String.valueOf(Integer.parseInt(price)*num);
            }

            // A service order sends the item id and amount; the other branch sends the amount and
            // the count instead.
            if (type.equals("0")){
                // If order creation fails, only a toast appears and the dialog stays open, so the
                // user can retry.
                AppNetApi.orderForService(id,pay, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        ToastUtils.showToast("网络异常，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        // A reply that does not have code 200 and a non-empty order id ends the
                        // flow silently, with no toast, callback or dismissal.
                        OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                        if (successBean.getCode()==200&&!TextUtils.isEmpty(successBean.getOrderid())){
                            // payType is read at response time, so a channel change made while the
                            // request is in flight takes effect.
                            if (payType == 0) {
                                // The extra "service" argument tags the parameter request as
                                // belonging to a service order.
                                AppNetApi.getServiceWechatOrderNew(successBean.getOrderid(), "service",new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        // A failure to fetch payment parameters is reported as an
                                        // unsuccessful payment for the order that was already
                                        // created.
                                        if (null != payOnClickListener) {
                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                        }
                                        // Every ending path, whether success, cancel or failure,
                                        // closes the dialog after notifying the listener.
                                        dismiss();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // The reply is mapped straight onto WXPay.DataBean and
                                        // handed to the SDK without any code check.
                                        WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                        // Only onSuccess reports true; a cancel and a failure both
                                        // report false with the same order id.
                                        WXPay.getInstance().wxPay(getActivity(), bean, new WXPay.Callback() {
                                            @Override
                                            public void onSuccess() {
                                                if (null != payOnClickListener) {
                                                    payOnClickListener.pay_id(true, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onCancel() {
                                                if (null != payOnClickListener) {
                                                    payOnClickListener.pay_id(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onFail() {
                                                if (null != payOnClickListener) {
                                                    payOnClickListener.pay_id(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }
                                        });
                                    }
                                });
                            } else {
                                // The AliPay path needs only the payUrl field taken from the
                                // reply, not a full bean.
                                AppNetApi.getServiceAlipayOrderNew(successBean.getOrderid(), "service",new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                        if (null != payOnClickListener) {
                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        // The payUrl value is read from the reply and passed to
                                        // AliPay.pay.
                                        String payUrl = GsonUtils.jsonString(response, "payUrl");
                                        AliPay.pay(getActivity(), payUrl, new AliPay.OnAliPayCallBack() {
                                            @Override
                                            public void paySuccess() {
                                                if (null != payOnClickListener) {
                                                    payOnClickListener.pay_id(true, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void payCannel() {
                                                if (null != payOnClickListener) {
                                                    payOnClickListener.pay_id(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void payFail() {
                                                if (null != payOnClickListener) {
                                                    payOnClickListener.pay_id(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }
                });
            }else {
                // Group orders are created from the total amount and count, and the server
                // supplies the order id used by the later steps.
                AppNetApi.orderForGroup(pay,num,new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                ToastUtils.showToast("网络异常，请稍后重试");
                            }

                            @Override
                            public void onResponse(String response) {
                                OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                                // This uses the same acceptance test as the service path: code 200
                                // and a non-empty order id.
                                if (successBean.getCode()==200&&!TextUtils.isEmpty(successBean.getOrderid())){
                                    if (payType == 0) {
                                        // Unlike the service variant, the group parameter request
                                        // takes only the order id.
                                        AppNetApi.getGroupWechatOrder(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                if (null != payOnClickListener) {
                                                    payOnClickListener.pay_id(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                WXPay.getInstance().wxPay(getActivity(), bean, new WXPay.Callback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        if (null != payOnClickListener) {
                                                            payOnClickListener.pay_id(true, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        if (null != payOnClickListener) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        if (null != payOnClickListener) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }
                                                });
                                            }
                                        });
                                    } else {
                                        // Both group channels report back through pay_id exactly
                                        // as the service channels do.
                                        AppNetApi.getGroupAlipayOrder(successBean.getOrderid(),new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                                if (null != payOnClickListener) {
                                                    payOnClickListener.pay_id(false, successBean.getOrderid());
                                                }
                                                dismiss();
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                                String payUrl = GsonUtils.jsonString(response, "payUrl");
                                                AliPay.pay(getActivity(), payUrl, new AliPay.OnAliPayCallBack() {
                                                    @Override
                                                    public void paySuccess() {
                                                        if (null != payOnClickListener) {
                                                            payOnClickListener.pay_id(true, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void payCannel() {
                                                        if (null != payOnClickListener) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
                                                        }
                                                        dismiss();
                                                    }

                                                    @Override
                                                    public void payFail() {
                                                        if (null != payOnClickListener) {
                                                            payOnClickListener.pay_id(false, successBean.getOrderid());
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



                );
            }
        }

        public void getSubComments() {

        }
        /**
         * Receives a single outcome for each completed payment attempt, given after an order id
         * exists.
         */
        public interface PayOnClickListener {
            /**
             * isSuccess is true only when the payment SDK reports success; orderId is the id
             * returned by the create-order reply.
             */
            void pay_id(boolean isSuccess, String orderId);
        }
    }
}
