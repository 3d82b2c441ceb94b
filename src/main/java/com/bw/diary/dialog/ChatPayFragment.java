/*
 * Runs a checkout bottom sheet for a paid chat. It shows the price, lets the user apply one coupon
 * from a paged list, pick WeChat or Alipay, and accept two agreements. onCreateView reads from,
 * to, price, couponId and coupon_price from the arguments, works out the payable price_end, and
 * loads the first coupon page. The coupon adapter's click callback and the agreement checkbox feed
 * the state that pay() later reads. pay() first records an order, then requests a payment order
 * for the chosen channel and hands it to the WXPay or AliPay helper. Each outcome after that is
 * reported through ChatPayListener with the order id, and the dialog is then dismissed.
 */
package com.bw.diary.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.im.chat.entity.OrderBean;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CouponBean;
import com.bw.diary.ui.adapter.CouponChoiceAdapter;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UtilsDouble;
import com.bw.diary.utils.ViewUtils;
import com.bw.diary.wxapi.AliPay;
import com.bw.diary.wxapi.WXPay;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ChatPayFragment extends DialogFragment {

    private Bundle bundle;
    private String from;
    private String to;
    private String price;
    /**
     * This is the amount sent to the order API. It is either price combined with the selected
     * coupon through UtilsDouble.sub, or price itself when no coupon applies, and it is recomputed
     * whenever the coupon selection changes.
     */
    private String price_end;
    /**
     * Holds the id of the applied coupon, and the empty string means none is applied. It is
     * overwritten from the arguments in onCreateView and sent unchanged by pay().
     */
    private String couponId="";
    private String coupon_price;
    private View view;
    private Window window;

    private ImageView img_no_data;
    private ImageView img_wechat;
    private ImageView img_alipay;
    private TextView pay_price;
    private TextView tv_coupon_price;
    private TextView confirm_pay;
    private LinearLayout layout_chat_dialog;
    private LinearLayout layout_coupon_bottom;
    private RelativeLayout layout_coupon;
    private RecyclerView rcy_coupon_choice;
    private CouponChoiceAdapter couponChoiceAdapter;

    /**
     * Read only in pay() to pick the payment channel. The two payment-icon listeners are its only
     * writers.
     */
    private int payType = 0; // 0 微信  1 支付宝
    private SmartRefreshLayout refreshLayout;
    /**
     * The last coupon page requested, counting from 1. Refresh resets it to 1, load-more
     * increments it before the request, and rollbackPage steps it back after a failed request.
     */
    private int page = 1;

    private AppCompatTextView mTvAgree;
    private AppCompatCheckBox mCbAgreeDeal;
    String agreeTip2;
    String agreeTip3;

    /**
     * All values travel as strings. price must parse as an integer whenever a coupon is applied,
     * because the discount step calls Integer.parseInt on it.
     */
    public static ChatPayFragment newInstance(String from, String to, String price
            ,String couponId,String coupon_price){
        ChatPayFragment chatPayFragment = new ChatPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("to", to);
        bundle.putString("price", price);
        bundle.putString("couponId", couponId);
        bundle.putString("coupon_price", coupon_price);
        chatPayFragment.setArguments(bundle);
        return chatPayFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the inflated view becomes the dialog's content, because window features
        // cannot be requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.layout_chat_pay, null);
        bundle = getArguments();
        if(bundle != null) {
            from = bundle.getString("from");
            to = bundle.getString("to");
            couponId = bundle.getString("couponId");
            coupon_price = bundle.getString("coupon_price");
            price = bundle.getString("price");
        }

        layout_chat_dialog = view.findViewById(R.id.layout_chat_dialog);
        pay_price = view.findViewById(R.id.pay_price);
        layout_coupon_bottom = view.findViewById(R.id.layout_coupon_bottom);
        tv_coupon_price = view.findViewById(R.id.tv_coupon_price);
        // A coupon passed in by the caller is applied at once, without the list being opened. If
        // coupon_price is empty, price_end equals price and the label shows the grey "no coupon"
        // text.
        if(!TextUtils.isEmpty(coupon_price)) {
            tv_coupon_price.setText("-¥"+coupon_price);
            tv_coupon_price.setTextColor(Color.parseColor("#31C5CA"));

            // price must be an integer string and coupon_price a decimal string, or the parse
            // calls throw NumberFormatException.
            price_end =String.valueOf(UtilsDouble.sub(Integer.parseInt(price), Double.parseDouble(coupon_price)));
            pay_price.setText("¥"+price_end);

        } else {
            tv_coupon_price.setText("暂无优惠券");
            tv_coupon_price.setTextColor(Color.parseColor("#999999"));
            price_end = price;
            pay_price.setText("¥"+price_end);
        }

        layout_coupon = view.findViewById(R.id.layout_coupon);
        // Opening the coupon sheet only shows it and animates it in. The list itself was already
        // requested by initData.
        layout_coupon.setOnClickListener(view ->{
            layout_coupon_bottom.setVisibility(View.VISIBLE);
            ViewUtils.view_in(layout_coupon_bottom,getActivity());
        });

        confirm_pay = view.findViewById(R.id.confirm_pay);

        img_wechat = view.findViewById(R.id.img_wechat);
        img_alipay = view.findViewById(R.id.img_alipay);

        mTvAgree = view.findViewById(R.id.tv_agree);
        mCbAgreeDeal = view.findViewById(R.id.cb_agree_deal);

        img_wechat.setOnClickListener(view -> {
            payType = 0;
            img_wechat.setImageResource(R.drawable.icon_pay_select_on);
            img_alipay.setImageResource(R.drawable.icon_pay_default_off);
        });

        img_alipay.setOnClickListener(view ->{
            payType = 1;
            img_wechat.setImageResource(R.drawable.icon_pay_default_off);
            img_alipay.setImageResource(R.drawable.icon_pay_select_on);
        });

        // The agreement checkbox gates payment. When it is unchecked, a toast asks the user to
        // tick both agreements and no order is created.
        confirm_pay.setOnClickListener(view ->{
            if (!mCbAgreeDeal.isChecked()){
                ToastUtils.showToast("请勾选《知情同意书》和《付费协议》");
                return;
            }
            pay();
        });
        // setAgreeTv appends to the TextView's existing text, so it is called once per view
        // creation.
        setAgreeTv();
        rcy_coupon_choice = view.findViewById(R.id.rcy_coupon_choice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rcy_coupon_choice.setLayoutManager(linearLayoutManager);

        img_no_data = view.findViewById(R.id.img_no_data);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh turns load-more back on and restarts from page 1. finishRefresh(2000)
        // closes the indicator after a fixed 2000 ms delay rather than when the response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(2000);
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                getCouponList(page);
            }
        });
        // Load-more advances page before requesting. If that request fails, rollbackPage undoes
        // the increment, so the next pull asks for the same page again.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore(2000);
                page++;
                getCouponList(page);
            }
        });

        // The first page loads only after the RecyclerView, the empty-state image and
        // refreshLayout have been looked up, because the response handler touches all three.
        initData();

        // layout_chat_dialog fills the full-screen window set in onStart. A tap on it first closes
        // an open coupon sheet, and only a tap while the sheet is hidden dismisses the dialog.
        layout_chat_dialog.setOnClickListener(view -> {
            if(layout_coupon_bottom.getVisibility() == View.VISIBLE) {
                ViewUtils.view_out(layout_coupon_bottom, getActivity());
            } else {
                dismiss();
            }
        });

        return view;
    }

    private void initData() {
        getCouponList(page);
    }

    /**
     * Fetches one page of coupons and merges it into the list. The page parameter shadows the
     * field, so each response is handled for the page it asked for even if the field has moved on.
     * A 200 code with rows fills or extends the adapter. A 200 code with no rows shows a "no more"
     * toast on later pages and the empty-state image on page 1. Any other code, or a network
     * failure, goes to rollbackPage.
     */
    private void getCouponList(int page) {
        AppNetApi.getUserCouponListNew("0", page + "", "10", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                rollbackPage(page);
            }

            @Override
            public void onResponse(String response) {
                CouponBean couponBean = GsonUtils.jsonToBean(response, CouponBean.class);
                if (couponBean.getCode() == 200) {

                    if (couponBean.getData() != null && couponBean.getData().size() > 0) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        img_no_data.setVisibility(View.GONE);

                        // The adapter is created on the first non-empty page and reused after
                        // that. setNotify receives the page number along with the new rows.
                        if (couponChoiceAdapter == null) {
                            couponChoiceAdapter = new CouponChoiceAdapter(getActivity(), 3, couponBean.getData());
                            rcy_coupon_choice.setAdapter(couponChoiceAdapter);
                        } else {
                            couponChoiceAdapter.setNotify(couponBean.getData(), page);
                        }
                        // Re-marks the applied coupon after every successful load, so the
                        // highlight carries over to refreshed and appended pages.
                        couponChoiceAdapter.setSelect(couponId);
                        couponChoiceAdapter.setChickOnClickListener(new CouponChoiceAdapter.ChickOnClickListener() {
                            @Override
                            public void chick(CouponBean.DataDTO dataDTO) {
                                ViewUtils.view_out(layout_coupon_bottom, getActivity());
                                // Tapping the applied coupon again removes it: couponId becomes
                                // empty and price_end falls back to price. Tapping another coupon
                                // replaces the current one, so at most one is applied. For
                                // example, with couponId "a", tapping "a" clears it, while tapping
                                // "b" switches to "b" and recomputes from the full price, not from
                                // the already reduced amount.
                                if(couponId.equals(dataDTO.id)) {
                                    couponId = "";
                                    tv_coupon_price.setText("暂未选择优惠券");
                                    tv_coupon_price.setTextColor(Color.parseColor("#999999"));
                                    price_end = price;
                                    pay_price.setText("¥"+price_end);
                                } else {
                                    couponId = dataDTO.id;
                                    tv_coupon_price.setText("-¥"+dataDTO.prize);
                                    tv_coupon_price.setTextColor(Color.parseColor("#31C5CA"));
                                    double p = UtilsDouble.sub(Integer.parseInt(price), Double.parseDouble(dataDTO.prize));
                                    price_end = String.valueOf(p);
                                    pay_price.setText("¥"+price_end);
                                }
                                couponChoiceAdapter.setSelect(couponId);
                            }
                        });
                    } else if (page > 1) {
                        Toast.makeText(getActivity(),"没有更多啦~",Toast.LENGTH_SHORT).show();
                    } else {
                        img_no_data.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                } else {
                    rollbackPage(page);
                }
            }
        });
    }

    /**
     * Undoes a load-more increment only when the field still points at the failed page and that
     * page is beyond the first. For example, load-more moves page from 2 to 3, the request fails,
     * and page returns to 2. If a refresh reset page to 1 before that failure arrived, page no
     * longer equals 3 and is left alone. A failed page 1 never moves below 1.
     */
    private void rollbackPage(int failedPage) {
        if (this.page == failedPage && failedPage > 1) {
            this.page = failedPage - 1;
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Full display width and height make the window cover the screen, so layout_chat_dialog
        // can serve as the tappable backdrop. The transparent background lets the layout draw its
        // own, and bottomDialog supplies the window animation.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = getResources().getDisplayMetrics().widthPixels;
        wl.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(wl);
    }

    /**
     * Builds the agreement sentence from plain text plus two clickable spans, each opening its
     * agreement page in BrowserActivity. It returns without doing anything when tv_agree was not
     * found.
     */
    private void setAgreeTv() {
        if (mTvAgree == null) {
            return;
        }
        agreeTip2 = "《知情同意书》";
        agreeTip3 = "《付费协议》";
        mTvAgree.append("我已阅读青禾咨询的");
        SpannableString experienceStr2 = new SpannableString(agreeTip2);
        experienceStr2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.start(getContext(),"https://www.counseling-app.example/api/v1/counselorInformedConsent.html");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the default link styling with a fixed dark colour and no underline.
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }
        }, 0, experienceStr2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(experienceStr2);
        mTvAgree.append("和");
        SpannableString experienceStr3 = new SpannableString(agreeTip3);
        experienceStr3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.start(getContext(),"https://www.counseling-app.example/api/v1/ServiceAgreement.html");
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }
        }, 0, experienceStr3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(experienceStr3);

        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans,
        // and the agreement titles would not respond.
        mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Pays in two steps. The first call records the order with from, to, price_end and couponId.
     * Only a 200 code yields an order id; any other code shows a toast and leaves the dialog open
     * for another try. The second call asks for a payment order on the channel chosen by payType
     * and passes the result to the matching helper.
     */
    public void pay(){
        AppNetApi.getkeepOrderRecord(from,to,price_end,couponId, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("下单失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                OrderBean successBean = GsonUtils.jsonToBean(response, OrderBean.class);
                if(successBean.getCode() == 200) {
                    if(payType == 0) {
                        // The response is parsed into WXPay.DataBean and handed to the WXPay
                        // singleton along with the hosting activity.
                        AppNetApi.getServiceWechatOrder(successBean.getOrderid(), "2", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                // From this point an order exists. Each branch in both channels
                                // reports its order id to chatPayListener and then closes the
                                // dialog, whether payment succeeded or not.
                                if(chatPayListener != null) {
                                    chatPayListener.chatPay(false,successBean.getOrderid());
                                }
                                dismiss();
                            }

                            @Override
                            public void onResponse(String response) {
                                WXPay.DataBean wxPay = GsonUtils.jsonToBean(response, WXPay.DataBean.class);
                                WXPay.getInstance().wxPay(getActivity(), wxPay, new WXPay.Callback() {
                                    @Override
                                    public void onSuccess() {
                                        // Only a successful payment posts UpdateEmailEvent on the
                                        // default EventBus. Cancelled and failed payments post
                                        // nothing.
                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                        if(chatPayListener != null) {
                                            chatPayListener.chatPay(true,successBean.getOrderid());
                                        }
                                        dismiss();

                                    }

                                    @Override
                                    public void onCancel() {
                                        if(chatPayListener != null) {
                                            chatPayListener.chatPay(false,successBean.getOrderid());
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void onFail() {
                                        if(chatPayListener != null) {
                                            chatPayListener.chatPay(false,successBean.getOrderid());
                                        }
                                        dismiss();
                                    }
                                });

                            }
                        });
                    } else {
                        AppNetApi.getServiceAlipayOrder(successBean.getOrderid(), new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {
                                if(chatPayListener != null) {
                                    chatPayListener.chatPay(false,successBean.getOrderid());
                                }
                                dismiss();
                            }

                            @Override
                            public void onResponse(String response) {
                                // Only the payUrl field is taken from the Alipay response and
                                // passed to AliPay.pay.
                                String payUrl = GsonUtils.jsonString(response, "payUrl");
                                AliPay.pay(getActivity(), payUrl, new AliPay.OnAliPayCallBack() {
                                    @Override
                                    public void paySuccess() {
                                        EventBus.getDefault().post(new UpdateEmailEvent());
                                        if(chatPayListener != null) {
                                            chatPayListener.chatPay(true,successBean.getOrderid());
                                        }
                                        dismiss();


                                    }

                                    @Override
                                    public void payCannel() {
                                        if(chatPayListener != null) {
                                            chatPayListener.chatPay(false,successBean.getOrderid());
                                        }
                                        dismiss();
                                    }

                                    @Override
                                    public void payFail() {
                                        if(chatPayListener != null) {
                                            chatPayListener.chatPay(false,successBean.getOrderid());
                                        }
                                        dismiss();
                                    }
                                });
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast("下单失败，请稍后重试");
                }
            }
        });
    }

    /**
     * Receives the payment result and order id. When it is null, results are discarded, but the
     * dialog still dismisses.
     */
    public ChatPayListener chatPayListener;

    public interface ChatPayListener {
        void chatPay(boolean isSuccess,String orderid);
    }

    public void setChatPayListener(ChatPayListener chatPayListener) {
        this.chatPayListener = chatPayListener;
    }
}
