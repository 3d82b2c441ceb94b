/*
 * Shows a paid service page: the user's masked phone number and avatar, four selectable price
 * cards, a purchase button and a tappable agreement line. initView binds views, builds the
 * agreement text, starts the link request and registers for EventBus; initData then loads the
 * price list and, only if it is non-empty, the user's current service status. The selected card
 * index (mPos) and the loaded price list (serviceByTypeBean) are shared by the click handlers and
 * the purchase dialog. The dialog's builder is kept in a field so that address events arriving
 * later can be passed into it.
 */
package com.bw.diary.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.AddressUpdateEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.CheckUserServiceBean;
import com.bw.diary.net.okhttputil.bean.ServiceByTypeBean;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.ui.activity.LoginOneClckActivity;
import com.bw.diary.ui.dialog.VipQzDialog;
import com.bw.diary.ui.dialog.ZzfwDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Click handling for the purchase button arrives through onClick, which this fragment registers on
 * the button itself.
 */
public class ZzfwFragment extends AppFragment {
    private AppCompatTextView mTvAgree;
    private AppCompatCheckBox mCbAgreeDeal;

    private boolean isPay = false;

    private TextView mBtnOpen, mTvName, time;
    private CircleImageView mHeadIv;
    private ImageView explain_iv;
    private TextView name1_tv, name2_tv, name3_tv, name4_tv;
    private TextView price1_tv, price2_tv, price3_tv, price4_tv;
    private TextView gift1, gift2, gift3, gift4, price1_unit, price2_unit, price3_unit, price4_unit;
    private ImageView gift1_iv, gift2_iv, gift3_iv, gift4_iv;

    private LinearLayout gift1_llyt, gift2_llyt, gift3_llyt, gift4_llyt;

    private LinearLayout price_type1, price_type2, price_type3, price_type4;

    /**
     * Null until the first successful service response is parsed. onClick returns early while it
     * or its data is null, so tapping the button before loading finishes does nothing.
     */
    private ServiceByTypeBean serviceByTypeBean;


    /**
     * Index of the selected price card, 0 to 3, used directly as an index into the loaded price
     * list. The default of 0 matches the first card and the first price shown on the button.
     */
    private int mPos = 0;

    private boolean isAddress = false;

    /**
     * The param1 argument is not put into the Bundle, so the fragment starts with empty arguments.
     */
    public static ZzfwFragment newInstance(String param1) {
        ZzfwFragment fragment = new ZzfwFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zzfw;
    }

    @Override
    protected void initView() {
        mTvAgree = findViewById(R.id.tv_agree);
        mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
        mBtnOpen = findViewById(R.id.btn_submit);
        mTvName = findViewById(R.id.tv_name);
        time = findViewById(R.id.time);
        // Masks the middle of numbers longer than seven characters, keeping the first three and
        // everything from index 7. For "13812345678" that gives "138****5678". The length check
        // keeps both substring calls in range; seven characters or fewer are shown unmasked.
        if (UserHelper.getUserBean(getContext()).user.mobile.length() > 7) {
            mTvName.setText(UserHelper.getUserBean(getContext()).user.name + "(" + UserHelper.getUserBean(getContext()).user.mobile.substring(0, 3) + "****"
                    + UserHelper.getUserBean(getContext()).user.mobile.substring(7, UserHelper.getUserBean(getContext()).user.mobile.length()) + ")");
        } else {
            mTvName.setText(UserHelper.getUserBean(getContext()).user.name + "(" + UserHelper.getUserBean(getContext()).user.mobile + ")");
        }
        mHeadIv = findViewById(R.id.head_iv);
        // Without an avatar URL the image view keeps whatever its layout sets.
        if (!TextUtils.isEmpty(UserHelper.getUserBean(getContext()).user.avatar)) {
            GlideUtil.setImage(getContext(), mHeadIv, UserHelper.getUserBean(getContext()).user.avatar);
        }
        mBtnOpen.setOnClickListener(this);
        // The agreement text is built before its links are known. Its click handlers read
        // privacyLink and renewalLink at tap time, so the asynchronous request started on the next
        // line can fill them in afterwards.
        setAgreeTv();
        getUserAgreementPrivacy();
        isPay = true;
        mBtnOpen.setBackgroundResource(R.drawable.bg_radius_3_31c5ca);
        mBtnOpen.setTextColor(Color.WHITE);

        name1_tv = findViewById(R.id.name1_tv);
        name2_tv = findViewById(R.id.name2_tv);
        name3_tv = findViewById(R.id.name3_tv);
        name4_tv = findViewById(R.id.name4_tv);
        price1_tv = findViewById(R.id.price1_tv);
        price2_tv = findViewById(R.id.price2_tv);
        price3_tv = findViewById(R.id.price3_tv);
        price4_tv = findViewById(R.id.price4_tv);
        gift1 = findViewById(R.id.gift1);
        gift2 = findViewById(R.id.gift2);
        gift3 = findViewById(R.id.gift3);
        gift4 = findViewById(R.id.gift4);
        price1_unit = findViewById(R.id.price1_unit);
        price2_unit = findViewById(R.id.price2_unit);
        price3_unit = findViewById(R.id.price3_unit);
        price4_unit = findViewById(R.id.price4_unit);
        gift1_iv = findViewById(R.id.gift1_iv);
        gift2_iv = findViewById(R.id.gift2_iv);
        gift3_iv = findViewById(R.id.gift3_iv);
        gift4_iv = findViewById(R.id.gift4_iv);
        price_type1 = findViewById(R.id.price_type1);
        price_type2 = findViewById(R.id.price_type2);
        price_type3 = findViewById(R.id.price_type3);
        price_type4 = findViewById(R.id.price_type4);

        gift1_llyt = findViewById(R.id.gift1_llyt);
        gift2_llyt = findViewById(R.id.gift2_llyt);
        gift3_llyt = findViewById(R.id.gift3_llyt);
        gift4_llyt = findViewById(R.id.gift4_llyt);
        // Only gift cards 2 to 4 open a detail dialog, passing "1", "2" and "3" respectively. The
        // first gift row has no listener.
        gift2_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZzfwDialog.Builder(getContext(), "1").show();
            }
        });
        gift3_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZzfwDialog.Builder(getContext(), "2").show();
            }
        });
        gift4_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ZzfwDialog.Builder(getContext(), "3").show();
            }
        });

        explain_iv = findViewById(R.id.explain_iv);

        // Each card handler calls setPrice first to reset all four cards to the unselected look,
        // then stores its index in mPos and highlights only its own views. If the order is
        // reversed, the reset wipes out the highlight just applied.
        price_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrice();
                mPos = 0;
                name1_tv.setTextColor(-13515318);
                price1_tv.setTextColor(-13515318);

                gift1.setTextColor(-13515318);

                price1_unit.setTextColor(-13515318);
                gift1_iv.setImageResource(R.drawable.vip_explain1);
                price_type1.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
                // Only the first card also swaps explain_iv. No other handler restores that image,
                // so it stays changed after picking another card.
                explain_iv.setImageResource(R.drawable.explain_icon);
            }
        });
        price_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrice();
                mPos = 1;
                name2_tv.setTextColor(-13515318);
                price2_tv.setTextColor(-13515318);

                gift2.setTextColor(-13515318);

                price2_unit.setTextColor(-13515318);
                gift2_iv.setImageResource(R.drawable.vip_explain1);
                price_type2.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
            }
        });
        price_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrice();
                mPos = 2;
                name3_tv.setTextColor(-13515318);
                price3_tv.setTextColor(-13515318);

                gift3.setTextColor(-13515318);

                price3_unit.setTextColor(-13515318);
                gift3_iv.setImageResource(R.drawable.vip_explain1);
                price_type3.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
            }
        });
        price_type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPrice();
                mPos = 3;
                name4_tv.setTextColor(-13515318);
                price4_tv.setTextColor(-13515318);

                gift4.setTextColor(-13515318);

                price4_unit.setTextColor(-13515318);
                gift4_iv.setImageResource(R.drawable.vip_explain1);
                price_type4.setBackgroundResource(R.drawable.bg_radius_3_line_31c5ca);
            }
        });
        // Registration happens at the end of view setup and is undone in onDestroy. Address events
        // are received only between those two points.
        EventBus.getDefault().register(this);
    }

    /**
     * Restores the unselected style on all four cards: default text colours for names, prices and
     * units, a separate colour for gift labels, the plain explain icon and the plain background.
     * Every card click relies on this reset before it applies its own highlight.
     */
    public void setPrice() {
        name1_tv.setTextColor(-16755882);
        name2_tv.setTextColor(-16755882);
        name3_tv.setTextColor(-16755882);
        name4_tv.setTextColor(-16755882);
        price1_tv.setTextColor(-16755882);
        price2_tv.setTextColor(-16755882);
        price3_tv.setTextColor(-16755882);
        price4_tv.setTextColor(-16755882);

        price1_unit.setTextColor(-16755882);
        price2_unit.setTextColor(-16755882);
        price3_unit.setTextColor(-16755882);
        price4_unit.setTextColor(-16755882);

        gift1.setTextColor(-11823463);
        gift2.setTextColor(-11823463);
        gift3.setTextColor(-11823463);
        gift4.setTextColor(-11823463);

        gift1_iv.setImageResource(R.drawable.vip_explain);
        gift2_iv.setImageResource(R.drawable.vip_explain);
        gift3_iv.setImageResource(R.drawable.vip_explain);
        gift4_iv.setImageResource(R.drawable.vip_explain);
        price_type1.setBackgroundResource(R.drawable.bg_radius_3_ffffff);
        price_type2.setBackgroundResource(R.drawable.bg_radius_3_ffffff);
        price_type3.setBackgroundResource(R.drawable.bg_radius_3_ffffff);
        price_type4.setBackgroundResource(R.drawable.bg_radius_3_ffffff);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Delivered on the main thread. It forwards the chosen address id to the most recently created
     * purchase dialog builder, which exists only after the purchase button has been tapped at
     * least once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressUpdateEvent event) {
        builder.setAddress(event.aid);
    }

    /**
     * Unregistering matches the registration in initView, so the bus stops holding this fragment
     * once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void initData() {
        AppNetApi.getServiceByType("1", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure, a short toast asks the user to retry later. The getContext check
                // skips the toast when the fragment is no longer attached.
                Timber.e(e, "getServiceByType failed");
                if (getContext() != null) {
                    Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // The parsed bean is stored before its code is checked. A non-200 response still
                // replaces any previously loaded list.
                serviceByTypeBean = GsonUtils.jsonToBean(response, ServiceByTypeBean.class);
                if (serviceByTypeBean.getCode() == 200 && serviceByTypeBean.getData().getPrices().size() > 0) {

                    // The status check uses the stored mobile number and the same service type "1"
                    // as the price request.
                    AppNetApi.checkUserService( UserHelper.getUserMobile(getContext()), "1", new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(String response) {
                            Timber.i("onResponse2" + response.toString());
                            CheckUserServiceBean bean = GsonUtils.jsonToBean(response, CheckUserServiceBean.class);
                            // Code 200 with isActived == 1 shows the expiry date and a renew
                            // label; any other value shows "not opened" and an open label. Both
                            // labels always use price index 0 with a per-year suffix, whichever
                            // card is selected.
                            if (bean.getCode() == 200) {
                                if (bean.getData().getIsActived() == 1) {
                                    time.setText("已开通  " + bean.getData().getExpireAt() + "  到期");
                                    mBtnOpen.setText("￥" + serviceByTypeBean.getData().getPrices().get(0).getPrice() + "/年  立即续费");
                                } else {
                                    time.setText("未开通");
                                    mBtnOpen.setText("￥" + serviceByTypeBean.getData().getPrices().get(0).getPrice() + "/年 立即开通");
                                }
                            }
                            // Code 304 from either request sends the user to the one-click login
                            // screen.
                            if (bean.getCode() == 304) {
                                LoginOneClckActivity.start(getActivity());
                            }
                        }
                    });
                }
                if (serviceByTypeBean.getCode() == 304) {
                    LoginOneClckActivity.start(getActivity());
                }
            }
        });
    }

    /**
     * Returns early if the view is missing. It appends text, so each call adds another copy of the
     * full sentence: prefix, clickable agreement title, the joining word, and clickable privacy
     * title.
     */
    private void setAgreeTv() {
        if (mTvAgree == null) return;
        String agreeTip1 = getResources().getString(R.string.login_agree_tip1);
        agreeTip2 = getResources().getString(R.string.login_agree_tip5);
        agreeTip3 = getResources().getString(R.string.login_agree_tip3);
        mTvAgree.append(agreeTip1);

        // Each span covers its whole string. It keeps the normal text colour with no underline, so
        // the link text looks like the surrounding sentence.
        SpannableString agreeTip2Span = new SpannableString(agreeTip2);
        agreeTip2Span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The link is empty until the request finishes or fails, so early taps do nothing
                // instead of opening an empty page.
                if (TextUtils.isEmpty(renewalLink)) {
                    return;
                }
                BrowserActivity.start(getContext(), renewalLink);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_333333));
                ds.setUnderlineText(false);
            }
        }, 0, agreeTip2Span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(agreeTip2Span);
        mTvAgree.append("与");
        SpannableString agreeTip3Span = new SpannableString(agreeTip3);
        agreeTip3Span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (TextUtils.isEmpty(privacyLink)) {
                    return;
                }

                BrowserActivity.start(getContext(), privacyLink);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_333333));
                ds.setUnderlineText(false);
            }
        }, 0, agreeTip3Span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(agreeTip3Span);
        //必须设置掉该方法，则ClickableSpan可响应点击事件
        mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * These hold the span texts and the links. The links are written by getUserAgreementPrivacy's
     * callbacks and read when a span is tapped.
     */
    String agreeTip2;
    String agreeTip3;
    String privacyLink;
    String renewalLink;


    /**
     * Fills privacyLink and renewalLink from the server. On network failure it falls back to fixed
     * built-in addresses, so the spans still work offline.
     */
    private void getUserAgreementPrivacy() {
        AppNetApi.getUserAgreementPrivacy(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

                privacyLink = "http://www.app.example/api/v1/privacy.html";
                renewalLink = "http://app.example/api/v1/renewalAgreement.html";
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Parses only a non-empty body that contains "result". Any other successful body
                // leaves the links unchanged, which means empty on first load.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UserAgreementPrivacyBean bean = GsonUtils.jsonToBean(response, UserAgreementPrivacyBean.class);
                    privacyLink = bean.agreementprivacy.privacyLink;
                    renewalLink = bean.agreementprivacy.renewalLink;
                }
            }
        });
    }

    /**
     * Kept as a field, not a local, because onMessageEvent must reach the dialog that is currently
     * open. Each purchase tap replaces it.
     */
    private VipQzDialog.Builder builder;

    @Override
    public void onClick(View view) {
        // The button opens the purchase dialog for the card at mPos, passing its id, name and
        // price as strings, "0" for the next argument, and isAddress, which is reset to false here
        // first.
        if (view.getId() == R.id.btn_submit) {
            isAddress = false;
            if (serviceByTypeBean == null || serviceByTypeBean.getData() == null) {
                return;
            }
            builder = new VipQzDialog.Builder(getContext(),
                    serviceByTypeBean.getData().getPrices().get(mPos).getId() + "",
                    serviceByTypeBean.getData().getPrices().get(mPos).getName(),
                    serviceByTypeBean.getData().getPrices().get(mPos).getPrice() + "",
                    "0", isAddress);
            builder.setPOSClickListener(new VipQzDialog.Builder.POSClickListener() {
                @Override
                public void Pos(boolean isAddQUstion, String orderId) {
                    // On success the stored VIP level is set to 4, both status requests run again
                    // so the button and expiry text update, and the shared view model is asked to
                    // show a coupon. On cancel, the order id is sent to setOrderStatusHuiYuan with
                    // status "1", and its result is not handled.
                    if (isAddQUstion) {
                        PreferenceManager.getInstance().setVip(4);
                        initData();

                        AppActivity.customViewModel.showCoupon("show");


                    } else {
                        LogUtils.e("取消支付");
                        AppNetApi.setOrderStatusHuiYuan(orderId, "1", new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {

                            }
                        });
                    }
                }
            });
            builder.show();


        }
    }
}
