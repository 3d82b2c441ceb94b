/*
 * Builds and runs the order dialog for one group session: it shows the session header and up to
 * two sign-up options, lets the user adjust coupon, deduction and payment method, and then places
 * the order. The constructor fixes the call order. loadView binds most views, loadData fills the
 * header and fetches the options asynchronously, and loadListener wires the clicks. Option taps,
 * the two pickers and price callbacks all write shared fields: signUpPhaseNum, price,
 * couponRecordId, usid and payType. The pay button reads them to post the order, then either
 * starts a WeChat or Alipay payment or, for a zero price, dismisses and navigates at once.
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

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheapestCouponBean;
import com.bw.diary.net.okhttputil.bean.EnterRoomBean;
import com.bw.diary.net.okhttputil.bean.GroupListByDateBean;
import com.bw.diary.net.okhttputil.bean.GroupPriceBean;
import com.bw.diary.ui.activity.MyCalendarActivity;
import com.bw.diary.ui.activity.PersonalHomeActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.wxapi.WXPay;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Holds only the nested Builder, which builds the dialog through BaseDialog's builder and its
 * create().
 */
final public class GroupDownOrderDialog {

    /**
     * Keeps every view reference and all order state in fields, because anonymous click and
     * network callbacks read and write them long after the constructor returns.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Receives Pos(true) in all three places it is called: closing, WeChat payment success and
         * a free order. It may be null, and each call site checks for that.
         */
        private POSClickListener mPOSClickListener;

        private TextView theme;
        private TextView name;
        private TextView startDate;
        private TextView stage_number;
        private TextView stage_numbers;
        private TextView singlePrice;
        private TextView prices;
        private TextView discount;
        private TextView pay_price;

        private ImageView selected_top;
        private ImageView selected_down;
        private RelativeLayout selected_top_rlyt;
        private RelativeLayout selected_down_rlyt;

        /**
         * Stays null until getCheapestCoupon answers. Item 0 backs the top option row and item 1
         * backs the bottom one.
         */
        private CheapestCouponBean mCheapestCouponBean;
        /**
         * The session being ordered. Its id, turned into a string, is the key for every request
         * this dialog sends.
         */
        private GroupListByDateBean.DataBean mDataBean;
        private Context mContext;
        /**
         * The empty string means no coupon. Option taps fill it from that option's default coupon,
         * and the coupon picker can replace it.
         */
        private String couponRecordId = "";
        /**
         * Deduction id from SelectDkfwDialog, empty until one is picked. It goes into every
         * new-price request and into the order.
         */
        private String usid = "";
        /**
         * The amount sent with the order and tested for zero before payment. Option data sets it
         * in padded form; getGroupNewPrice sets it to the server's string as given.
         */
        private String price;
        private TextView dk;
        /**
         * Stays null until the first option loads. It scopes both pickers and goes into the order.
         */
        private String signUpPhaseNum;
        /**
         * 0 takes the WeChat branch at payment and 1 takes the Alipay branch. It stays 0 until
         * rlyt_alipay is tapped.
         */
        private int payType = 0;
        private RelativeLayout discount_rlyt;
        private int mTimeNight;
        private ImageView checkbox_zfb;
        private ImageView checkbox_vx;
        private AppCompatCheckBox mCbAgreeDeal;
        private AppCompatTextView mTvAgree;
        String agreeTip2;
        String agreeTip3;

        /**
         * The three load calls must run in this order. loadData's callback writes views that
         * loadView binds, and loadListener sets listeners on the option rows that loadData binds.
         */
        public Builder(Context context, GroupListByDateBean.DataBean dataBean) {
            super(context);
            mContext = context;
            mDataBean = dataBean;
            // loadView and loadData find their views with findViewById, so the content view has to
            // be in place before either runs.
            setContentView(R.layout.group_down_order_dialog);//custom view
            setAnimStyle(BaseDialog.ANIM_DEFAULT);//动画
            setCancelable(true); //外部点击是否取消
            loadView();
            loadData();
            loadListener();
        }

        /**
         * The click handlers read mPOSClickListener when they fire, so setting it after
         * construction still works.
         */
        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }

        private void loadListener() {
            // The close button reports true as well, so a listener cannot tell closing apart from
            // paying through this flag alone.
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Pos(true);
                    }
                    dismiss();
                }
            });

            // Selects the first sign-up option. The guard ignores taps until at least one option
            // has loaded. Both tick images are hidden, and the highlighted ffc64b border moves to
            // this row.
            selected_top_rlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCheapestCouponBean == null || mCheapestCouponBean.getData() == null
                            || mCheapestCouponBean.getData().isEmpty()) {
                        return;
                    }
                    selected_top.setVisibility(View.GONE);
                    selected_down.setVisibility(View.GONE);
                    selected_down_rlyt.setBackgroundResource(R.drawable.bg_radius_4_line_e4e4e4);
                    selected_top_rlyt.setBackgroundResource(R.drawable.bg_radius_4_line_ffc64b);
                    // The phase number goes into the order and also scopes the coupon and
                    // deduction pickers opened after this tap.
                    signUpPhaseNum = mCheapestCouponBean.getData().get(0).getSingUpPhaseNum() + "";
                    // Appends a literal "0" to an option price with one decimal, so 9.9 becomes
                    // "9.90" and 0.0 becomes "0.00". The free-order check before payment relies on
                    // that last spelling.
                    String optionPrice = mCheapestCouponBean.getData().get(0).getPrice() + "";
                    price = optionPrice.matches(".*\\.\\d") ? optionPrice + "0" : optionPrice;
                    pay_price.setText("确认支付  ￥" + price);
                    // The label is reset to "none available" and couponRecordId is cleared first,
                    // so switching options never carries over the other option's coupon. Only this
                    // option's own default coupon, if it has one, is applied.
                    discount.setText("暂无可用");
                    couponRecordId = "";
                    if (mCheapestCouponBean.getData().get(0).getCoupon() != null) {
                        couponRecordId = mCheapestCouponBean.getData().get(0).getCoupon().getId() + "";
                        discount.setText("1张抵扣" + mCheapestCouponBean.getData().get(0).getCoupon().getCoupon().getDeductable() + "元");
                    }
                }
            });

            // Selects the second sign-up option, mirroring the top row but reading item 1.
            // loadData makes this row visible only when at least two options arrive.
            selected_down_rlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected_top.setVisibility(View.GONE);
                    selected_down.setVisibility(View.GONE);
                    selected_top_rlyt.setBackgroundResource(R.drawable.bg_radius_4_line_e4e4e4);
                    selected_down_rlyt.setBackgroundResource(R.drawable.bg_radius_4_line_ffc64b);
                    signUpPhaseNum = mCheapestCouponBean.getData().get(1).getSingUpPhaseNum() + "";
                    String optionPrice = mCheapestCouponBean.getData().get(1).getPrice() + "";
                    price = optionPrice.matches(".*\\.\\d") ? optionPrice + "0" : optionPrice;
                    pay_price.setText("确认支付  ￥" + price);
                    discount.setText("暂无可用");
                    couponRecordId = "";
                    if (mCheapestCouponBean.getData().get(1).getCoupon() != null) {
                        couponRecordId = mCheapestCouponBean.getData().get(1).getCoupon().getId() + "";
                        discount.setText("1张抵扣" + mCheapestCouponBean.getData().get(1).getCoupon().getCoupon().getDeductable() + "元");
                    }
                }
            });
            // Opens the coupon picker for this session and the current phase. Each pick updates
            // the label and its colour, then asks the server for a fresh price.
            findViewById(R.id.discount_rlyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectCouponDialog.Builder builder = new SelectCouponDialog.Builder(
                            v.getContext(), mDataBean.getId() + "", signUpPhaseNum
                    );
                    builder.setPOSClickListener(new SelectCouponDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(String id, String deductable) {
                            // An empty id means no coupon was picked. The label is reset and the
                            // price is requested again without a coupon.
                            if (TextUtils.isEmpty(id)) {
                                discount.setText("暂无可用");
                                discount.setTextColor(0xFF999999);
                            } else {
                                discount.setText("1张抵扣" + deductable + "元");
                                discount.setTextColor(0xFF333333);
                            }
                            // TextUtils.isEmpty is also true for null, so a null id is stored as
                            // "" just like an empty one.
                            couponRecordId = TextUtils.isEmpty(id) ? "" : id;
                            // The price is recomputed with the current usid, so a deduction chosen
                            // earlier stays applied. A failed request or a non-200 code leaves the
                            // earlier price and button text unchanged.
                            AppNetApi.getGroupNewPrice(mDataBean.getId() + "", couponRecordId,
                                    usid, new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            Timber.i("onResponse2" + response.toString());
                                            GroupPriceBean bean = GsonUtils.jsonToBean(response, GroupPriceBean.class);
                                            if (bean.getCode() == 200) {
                                                // The server's price string is used as is, without
                                                // the one-decimal padding. That is why the zero
                                                // check at payment also accepts "0" and "0.0".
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
            // Opens the deduction picker, using the same pattern as the coupon picker. Here the
            // label shows the returned text exactly, with no added wording.
            findViewById(R.id.dk_rlyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectDkfwDialog.Builder builder = new SelectDkfwDialog.Builder(
                            v.getContext(), mDataBean.getId() + "", signUpPhaseNum
                    );
                    builder.setPOSClickListener(new SelectDkfwDialog.Builder.POSClickListener() {
                        @Override
                        public void Pos(String id, String deductable) {
                            if (TextUtils.isEmpty(id)) {
                                dk.setText("暂无可用");
                                dk.setTextColor(0xFF999999);
                            } else {
                                dk.setTextColor(0xFF333333);

                                dk.setText(deductable);
                            }

                            // usid takes the id exactly as returned, unlike couponRecordId, which
                            // is normalised. The new price is then requested together with the
                            // coupon already chosen.
                            usid = id;
                            AppNetApi.getGroupNewPrice(mDataBean.getId() + "", couponRecordId,
                                    usid, new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            Timber.i("onResponse2" + response.toString());
                                            GroupPriceBean bean = GsonUtils.jsonToBean(response, GroupPriceBean.class);
                                            if (bean.getCode() == 200) {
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
            // Picks WeChat by setting payType to 0 and swapping the two tick icons. The icons are
            // the only visual sign of the current choice.
            findViewById(R.id.rlyt_vx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 0;
                    checkbox_vx.setImageResource(R.drawable.pay_yes);
                    checkbox_zfb.setImageResource(R.drawable.pay_no);
                }
            });
            // Picks Alipay by setting payType to 1, the value the payment step checks.
            findViewById(R.id.rlyt_alipay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payType = 1;
                    checkbox_vx.setImageResource(R.drawable.pay_no);
                    checkbox_zfb.setImageResource(R.drawable.pay_yes);
                }
            });
            // Pays. Nothing is sent unless the agreement box is checked. The order is then posted
            // with the current session, deduction, phase, coupon and price, plus a literal "0".
            findViewById(R.id.pay_price).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mCbAgreeDeal.isChecked()) {
                        ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                        return;
                    }
                    AppNetApi.orderForGroup(mDataBean.getId() + "", usid,
                            signUpPhaseNum, couponRecordId, price, "0",
                            new CallBackUtil.CallBackString() {
                                @Override
                                public void onFailure(Call call, Exception e) {
                                    ToastUtils.showToast("网络异常，请稍后重试");
                                }

                                @Override
                                public void onResponse(String response) {
                                    Timber.i("onResponse2" + response.toString());
                                    OrderBean bean = GsonUtils.jsonToBean(response, OrderBean.class);
                                    // Any code other than 200 leaves the dialog open with no
                                    // message.
                                    if (bean.getCode() == 200) {
                                        // A price is free if it is spelled "0.00", "0" or "0.0".
                                        // For example, an option price of 0.0 is padded to "0.00"
                                        // and skips payment, while "9.90" goes on to payment.
                                        if (!"0.00".equals(price)
                                                && !"0".equals(price)
                                                && !"0.0".equals(price)) {
                                            if (payType == 0) {
                                                // Asks for WeChat payment parameters for the new
                                                // order id, then hands them to WXPay together with
                                                // the host activity.
                                                AppNetApi.getGroupWechatOrder(bean.getOrderid(), new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(Call call, Exception e) {
                                                        ToastUtils.showToast("网络异常，请稍后重试");
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        WXPay.DataBean bean = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                                        // Only onSuccess acts. A cancelled or failed WeChat
                                                        // payment leaves the dialog open so the user can try
                                                        // again.
                                                        WXPay.getInstance().wxPay(getActivity(), bean, new WXPay.Callback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                if (mPOSClickListener != null) {
                                                                    mPOSClickListener.Pos(true);
                                                                }
                                                                // After a successful payment, the listener is told,
                                                                // a click event is logged, and the server is asked
                                                                // whether the user can now enter the session room.
                                                                PointEvent.newInstance().setClick("CK_GROUP_BUY");
                                                                AppNetApi.checkEnterRoom(mDataBean.getId() + "", new CallBackUtil.CallBackString() {
                                                                    @Override
                                                                    public void onFailure(Call call, Exception e) {
                                                                        ToastUtils.showToast("网络异常，请稍后重试");
                                                                    }

                                                                    @Override
                                                                    public void onResponse(String response) {
                                                                        EnterRoomBean bean = GsonUtils.jsonToBean(response, EnterRoomBean.class);
                                                                        if (bean.getCode() == 200) {
                                                                            // If ActivityManager holds a MyCalendarActivity,
                                                                            // that screen is brought forward with
                                                                            // REORDER_TO_FRONT rather than stacking a new one.
                                                                            // Otherwise the user's personal home opens, keyed by
                                                                            // their mobile number.
                                                                            MyCalendarActivity myCalendarActivity = ActivityManager.getInstance().getActivity(MyCalendarActivity.class);
                                                                            if (myCalendarActivity != null) {
                                                                                Intent intent = new Intent(v.getContext(), MyCalendarActivity.class);
                                                                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                                                startActivity(intent);
                                                                            } else {
                                                                                PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(getContext()));
                                                                            }
                                                                        }
                                                                    }
                                                                });
                                                                // This runs right after checkEnterRoom is queued and
                                                                // before its reply arrives. Navigation therefore
                                                                // uses the pay button's context, captured in v,
                                                                // rather than the dialog.
                                                                dismiss();
                                                            }

                                                            @Override
                                                            public void onCancel() {

                                                            }

                                                            @Override
                                                            public void onFail() {

                                                            }
                                                        });
                                                    }
                                                });
                                            } else {
                                                // The Alipay branch asks for an order by the order
                                                // id and reads the payUrl field from the reply. This
                                                // branch does not dismiss the dialog.
                                                AppNetApi.getGroupAlipayOrder(bean.getOrderid(), new CallBackUtil.CallBackString() {
                                                    @Override
                                                    public void onFailure(Call call, Exception e) {
                                                        ToastUtils.showToast("网络异常，请稍后重试");
                                                    }

                                                    @Override
                                                    public void onResponse(String response) {
                                                        GsonUtils.jsonString(response, "payUrl");
                                                    }
                                                });
                                            }
                                        } else {
                                            // A free order skips every payment call and
                                            // checkEnterRoom. It notifies, dismisses and navigates
                                            // right away, using the same rule as the WeChat
                                            // success path.
                                            if (mPOSClickListener != null) {
                                                mPOSClickListener.Pos(true);
                                            }
                                            dismiss();
                                            MyCalendarActivity myCalendarActivity = ActivityManager.getInstance().getActivity(MyCalendarActivity.class);
                                            if (myCalendarActivity != null) {
                                                Intent intent = new Intent(v.getContext(), MyCalendarActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                startActivity(intent);
                                            } else {
                                                PersonalHomeActivity.start(v.getContext(), UserHelper.getUserMobile(getContext()));
                                            }
                                        }
                                    }
                                }
                            });
                }
            });
        }

        /**
         * Binds the option rows and fills the header from mDataBean, so the session must carry a
         * non-null leader. It then fetches the options that set the starting phase, coupon and
         * price.
         */
        private void loadData() {
            selected_top = (ImageView) findViewById(R.id.selected_top);
            selected_down = (ImageView) findViewById(R.id.selected_down);
            selected_top_rlyt = (RelativeLayout) findViewById(R.id.selected_top_rlyt);
            selected_down_rlyt = (RelativeLayout) findViewById(R.id.selected_down_rlyt);

            theme = findViewById(R.id.theme);
            theme.setText("主题：" + mDataBean.getTheme());
            name = findViewById(R.id.name);
            name.setText(mDataBean.getLeader().getName());
            startDate = findViewById(R.id.startDate);
            startDate.setText(mDataBean.getStartDate() + "   " + mDataBean.getStartTime());

            // The parsed reply is stored even when its code is not 200. In that case the top row's
            // guard still checks the data list before acting.
            AppNetApi.getCheapestCoupon(mDataBean.getId() + "", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2" + response.toString());
                    mCheapestCouponBean = GsonUtils.jsonToBean(response, CheapestCouponBean.class);
                    if (mCheapestCouponBean.getCode() == 200) {
                        // The second option row is only revealed and labelled here, and nothing
                        // selects it. The first option is preselected below.
                        if (mCheapestCouponBean.getData().size() > 1) {
                            selected_down_rlyt.setVisibility(View.VISIBLE);
                            stage_numbers.setText(mCheapestCouponBean.getData().get(1).getTitle());
                            prices.setText("￥" + mCheapestCouponBean.getData().get(1).getOriginalPrice());
                        }
                        // Preselects item 0 with the same steps as a top-row tap, except that the
                        // border drawables are not changed. For example, a price of 19.9 is shown
                        // as "确认支付  ￥19.90".
                        if (mCheapestCouponBean.getData().size() > 0) {
                            stage_number.setText(mCheapestCouponBean.getData().get(0).getTitle());
                            singlePrice.setText("￥" + mCheapestCouponBean.getData().get(0).getOriginalPrice());
                            signUpPhaseNum = mCheapestCouponBean.getData().get(0).getSingUpPhaseNum() + "";
                            discount.setText("暂无可用");
                            if (mCheapestCouponBean.getData().get(0).getCoupon() != null) {
                                couponRecordId = mCheapestCouponBean.getData().get(0).getCoupon().getId() + "";
                                discount.setText("1张抵扣" + mCheapestCouponBean.getData().get(0).getCoupon().getCoupon().getDeductable() + "元");
                            }
                            String optionPrice = mCheapestCouponBean.getData().get(0).getPrice() + "";
                            price = optionPrice.matches(".*\\.\\d") ? optionPrice + "0" : optionPrice;
                            pay_price.setText("确认支付  ￥" + price);
                        }
                    }
                }
            });
        }

        /**
         * Binds the price, coupon, deduction, payment and agreement views that loadData and the
         * listeners depend on, then builds the agreement text.
         */
        private void loadView() {
            stage_number = (TextView) findViewById(R.id.stage_number);
            stage_numbers = (TextView) findViewById(R.id.stage_numbers);
            singlePrice = (TextView) findViewById(R.id.singlePrice);
            prices = (TextView) findViewById(R.id.prices);
            discount = (TextView) findViewById(R.id.discount);
            pay_price = (TextView) findViewById(R.id.pay_price);
            checkbox_vx = (ImageView) findViewById(R.id.checkbox_vx);
            checkbox_zfb = (ImageView) findViewById(R.id.checkbox_zfb);
            discount_rlyt = (RelativeLayout) findViewById(R.id.discount_rlyt);
            dk = (TextView) findViewById(R.id.dk);
            mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
            mTvAgree = findViewById(R.id.tv_agree);
            setAgreeTv();
        }

        /**
         * Adds nothing to the base builder's create().
         */
        @Override
        public BaseDialog create() {
            return super.create();
        }

        public void getSubComments() {
        }

        /**
         * Callback from this dialog to its host. isSubmit is true at every call site in this
         * builder.
         */
        public interface POSClickListener {
            void Pos(boolean isSubmit);
        }

        /**
         * Builds the agreement line: plain lead text, then two document titles joined by a
         * connector word. Each title opens its own page in BrowserActivity. Every call appends
         * again, so it runs only once, from loadView. It does nothing if tv_agree is missing.
         */
        private void setAgreeTv() {
            if (mTvAgree == null) {
                return;
            }
            agreeTip2 = "《知情同意书》";
            agreeTip3 = "《付费协议》";
            mTvAgree.append("我已阅读心理小组的");
            final ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserActivity.start(getContext(), "http://service.example/api/v1/renewalAgreement.html");
                }

                // Replaces ClickableSpan's default link look with the common_333333 colour and no
                // underline, so the titles match the surrounding text.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            };
            SpannableString style2 = new SpannableString(agreeTip2);
            // The span covers the whole title. EXCLUSIVE_EXCLUSIVE keeps text appended next to it,
            // such as the connector, from being pulled into the clickable range.
            style2.setSpan(span2, 0, style2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(style2);
            mTvAgree.append("和");
            final ClickableSpan span3 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    BrowserActivity.start(getContext(), "http://www.service.example/api/v1/privacy.html");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.common_333333));
                    ds.setUnderlineText(false);
                }
            };
            SpannableString style3 = new SpannableString(agreeTip3);
            style3.setSpan(span3, 0, style3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAgree.append(style3);
            // Without LinkMovementMethod, touches on the TextView never reach the ClickableSpan
            // onClick handlers, so neither title would open.
            mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
