/*
 * Shows a membership purchase screen. initView binds the views, fills the user header from the
 * user bean stored by UserHelper, and builds two agreement texts whose links open BrowserActivity.
 * initData then fetches the plan list and the agreement links through AppNetApi. Position 0 of the
 * plan list feeds the yearly card and position 1 the monthly card, and the index field records
 * which one is selected. Tapping a card updates mPrice, the price label and the submit button.
 * Once the checkbox is ticked, submit orders the selected plan and shows a PayDialog, while the
 * isPay flag blocks a second order until the first request answers.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.bw.base.SPUtils;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.manager.EmailManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.net.okhttputil.bean.VipBean;
import com.bw.diary.ui.dialog.PayDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.hjq.toast.ToastUtils;

import java.util.List;

import okhttp3.Call;

import timber.log.Timber;

/**
 * @Description: 会员中心
 **/

public class VipContentActivity extends AppActivity {
    private RelativeLayout mRlBack;
    private LinearLayout mIvOneMonth;
    private LinearLayout mIvVipYear;
    private TextView mMonthName, mMonthPrice, mOldPrice;
    private TextView mYearName, mYearPrice, mYearOldPrice;
    private TextView mTvPrice;
    private AppCompatCheckBox mCbAgreeDeal;
    private TextView mBtnOpen;
    private ImageView mIvDiscount;
    private TextView mOneYuan;
    private ImageView mIvYearDiscount;
    private TextView mOneYearYuan;

    private TextView mTvName;
    private CircleImageView mHeadIv;
    private LinearLayout mHeartTheater;
    private LinearLayout mFreeEvaluation;
    /**
     * Position in mMember of the selected plan: 1 is the monthly card and 0 the yearly card. It
     * starts at 1, so the monthly plan is the default, matching what getGoodsList sets after
     * loading.
     */
    private int index = 1;

    /**
     * Read from the launching intent's fromType extra, defaulting to 0. With 0, back and a closed
     * pay dialog just finish this screen; any other value calls EmailManager's quit instead.
     */
    private int fromType;

    /**
     * Launches this screen with fromType as an extra. A context that is not an Activity has no
     * task to start into, so FLAG_ACTIVITY_NEW_TASK is added in that case; Android rejects the
     * start without it.
     */
    public static void start(Context context, int fromType) {
        Intent intent = new Intent(context, VipContentActivity.class);
        intent.putExtra("fromType", fromType);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vip_content_activity;
    }

    @Override
    protected void initView() {
        // Asks for dark status-bar icons and lets the layout draw behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        fromType = getIntent().getIntExtra("fromType", 0);
        // The two agreement views are looked up before the builders run, because setAgreeTv and
        // setServiceInstructions return early when their view is null.
        mTvAgree = findViewById(R.id.tv_agree);
        mTvServiceInstructions = findViewById(R.id.tv_service_instructions);
        setAgreeTv();
        setServiceInstructions();
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mIvOneMonth = findViewById(R.id.iv_one_month);
        mIvOneMonth.setOnClickListener(this);
        mIvVipYear = findViewById(R.id.iv_vip_year);
        mIvVipYear.setOnClickListener(this);
        mMonthName = findViewById(R.id.month_name);
        mMonthPrice = findViewById(R.id.month_price);
        mOldPrice = findViewById(R.id.old_price);
        mYearName = findViewById(R.id.year_name);
        mYearPrice = findViewById(R.id.year_price);
        mYearOldPrice = findViewById(R.id.old_year_price);
        mTvPrice = findViewById(R.id.tv_price);
        mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
        mBtnOpen = findViewById(R.id.btn_submit);
        mBtnOpen.setOnClickListener(this);
        mIvDiscount = findViewById(R.id.iv_discount);
        mOneYuan = findViewById(R.id.one_yuan);
        mIvYearDiscount = findViewById(R.id.iv_year_discount);
        mOneYearYuan = findViewById(R.id.one_year_yuan);
        mTvName = findViewById(R.id.tv_name);
        // Masks the phone number when it has more than seven characters. The first three
        // characters and everything from index 7 on are kept, and the four in between become
        // asterisks, so 12345678901 shows as 123****8901. Shorter numbers are shown unmasked.
        if (UserHelper.getUserBean(this).user.mobile.length() > 7) {
            mTvName.setText(UserHelper.getUserBean(this).user.name + "(" + UserHelper.getUserBean(this).user.mobile.substring(0, 3) + "****" + UserHelper.getUserBean(this).user.mobile.substring(7, UserHelper.getUserBean(this).user.mobile.length()) + ")");
        } else {
            mTvName.setText(UserHelper.getUserBean(this).user.name + "(" + UserHelper.getUserBean(this).user.mobile + ")");
        }
        mHeadIv = findViewById(R.id.head_iv);
        // The avatar is loaded only when the stored URL is non-empty; otherwise the layout's own
        // image stays.
        if (!TextUtils.isEmpty(UserHelper.getUserBean(this).user.avatar)) {
            GlideUtil.setImage(this, mHeadIv, UserHelper.getUserBean(this).user.avatar);
        }
        mHeartTheater = findViewById(R.id.heart_theater);
        mHeartTheater.setOnClickListener(this);
        mFreeEvaluation = findViewById(R.id.free_evaluation);
        mFreeEvaluation.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Both requests run asynchronously and independently. Until they answer, mMember is null
        // and the agreement links are unset, which is why the click handlers check for them.
        getGoodsList();
        getUserAgreementPrivacy();
    }

    private AppCompatTextView mTvAgree;
    private AppCompatTextView mTvServiceInstructions;
    /**
     * Shared by both agreement builders. Each builder reloads them from the same string resources,
     * so the later call overwrites them with the same text.
     */
    String agreeTip2, agreeTip3;

    /**
     * Builds the agreement line beside the checkbox by appending, in order, the tip1 text, the
     * renewal link text, a connector and the privacy link text. Each span reads renewalLink or
     * privacyLink when it is clicked, not when it is built. Links that arrive later therefore
     * still work, and a tap before getUserAgreementPrivacy answers does nothing.
     */
    private void setAgreeTv() {
        if (mTvAgree == null) {
            return;
        }
        String tip1Text = getResources().getString(R.string.login_agree_tip1);
        agreeTip2 = getResources().getString(R.string.login_agree_tip5);
        agreeTip3 = getResources().getString(R.string.login_agree_tip3);
        mTvAgree.append(tip1Text);

        SpannableString spannableString2 = new SpannableString(agreeTip2);
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (TextUtils.isEmpty(renewalLink)) {
                    return;
                }
                BrowserActivity.start(VipContentActivity.this, renewalLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_green));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(spannableString2);
        mTvAgree.append("与");
        SpannableString spannableString3 = new SpannableString(agreeTip3);
        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (TextUtils.isEmpty(privacyLink)) {
                    return;
                }
                BrowserActivity.start(VipContentActivity.this, privacyLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_green));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgree.append(spannableString3);
        // LinkMovementMethod routes touches to the ClickableSpans; without it the spans are drawn
        // but never receive onClick.
        mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    String privacyLink;
    String renewalLink;

    /**
     * Fetches the renewal and privacy URLs. On network failure, fixed fallback URLs are assigned.
     * On a response, the links are replaced only when the body is non-empty and contains the text
     * result; otherwise they keep their earlier values, which are null on first load.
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
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")){
                        UserAgreementPrivacyBean userAgreementPrivacyBean = GsonUtils.jsonToBean(response, UserAgreementPrivacyBean.class);
                        privacyLink = userAgreementPrivacyBean.agreementprivacy.privacyLink;
                        renewalLink = userAgreementPrivacyBean.agreementprivacy.renewalLink;
                    }
                }
            }
        });
    }

    /**
     * Plans from the goods response, null until getGoodsList succeeds. Position 0 is shown as the
     * yearly plan and position 1 as the monthly plan.
     */
    private List<VipBean.GoodsBean.ChargeBean> mMember;

    /**
     * Loads the plans and fills both cards; on failure everything stays as laid out and mMember
     * stays null. For each card, the shown price is discountPrice when discount equals the string
     * 1, otherwise price. The old price and discount badge are visible only in that discounted
     * case. The first-period label's visibility comes from isFirstMonth, and its text always uses
     * discountPrice.
     */
    private void getGoodsList() {
        AppNetApi.getGoodsList( new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                VipBean vipBean = GsonUtils.jsonToBean(response, VipBean.class);
                mMember = vipBean.goods.member;
                mYearName.setText(mMember.get(0).name);
                // Example: discount "1", price "298" and discountPrice "198" show ￥198 with an old
                // price of ￥298. Discount "0" shows ￥298 and hides the old price and the badge.
                mYearPrice.setText("￥" + ("1".equals(mMember.get(0).discount) ? mMember.get(0).discountPrice : mMember.get(0).price));
                mYearOldPrice.setVisibility("1".equals(mMember.get(0).discount) ? View.VISIBLE : View.GONE);
                mIvYearDiscount.setVisibility("1".equals(mMember.get(0).discount) ? View.VISIBLE : View.GONE);
                mOneYearYuan.setVisibility(mMember.get(0).isFirstMonth() ? View.VISIBLE : View.GONE);
                mOneYearYuan.setText("首年"+mMember.get(0).discountPrice+"元");
                mYearOldPrice.setText("￥" + mMember.get(0).price);
                mMonthName.setText(mMember.get(1).name);
                mMonthPrice.setText("￥" + ("1".equals(mMember.get(1).discount) ? mMember.get(1).discountPrice : mMember.get(1).price));
                mOldPrice.setVisibility("1".equals(mMember.get(1).discount) ? View.VISIBLE : View.GONE);
                mIvDiscount.setVisibility("1".equals(mMember.get(1).discount) ? View.VISIBLE : View.GONE);
                mOneYuan.setVisibility(mMember.get(1).isFirstMonth() ? View.VISIBLE : View.GONE);
                mOneYuan.setText("首月"+mMember.get(1).discountPrice+"元");
                mOldPrice.setText("￥" + mMember.get(1).price);

                // Resets the selection to the monthly plan, so mPrice, index and the button text
                // all start from position 1. mTvPrice shows the list price, while mPrice and the
                // button use the discounted price when one applies.
                mPrice = "1".equals(mMember.get(1).discount) ? mMember.get(1).discountPrice : mMember.get(1).price;
                mTvPrice.setText("￥" + mMember.get(1).price);

                index = 1;
                mBtnOpen.setText(mPrice + "元立刻开通");
                // The strike-through is added only to the monthly old price. The flag is OR-ed in
                // so that existing paint flags are kept.
                mOldPrice.setPaintFlags(mOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        });
    }

    /**
     * Price passed to PayDialog and shown on the button. It starts at 0 and is set whenever plans
     * load or a card is selected.
     */
    private String mPrice = "0";

    /**
     * Handles every click listener registered in initView, branching on the view id.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.rl_back) {
            if (fromType == 0) {
                finish();
            } else {
                EmailManager.getInstance().quit();
            }
        } else if (i == R.id.heart_theater) {
            // First visit per phone number: an empty stored flag under new_theatre_ plus the
            // mobile sends the user to the guide and saves true, so later taps open the theatre
            // screen directly. The flag is read through App.diaryApp and written through
            // App.context.
            if (TextUtils.isEmpty((String) SPUtils.getData(App.diaryApp, "new_theatre_" + UserHelper.getUserMobile(getContext()), ""))) {
                NewTheatreGuideActivity1.start(v.getContext());
                SPUtils.saveData(App.context, "new_theatre_" + UserHelper.getUserMobile(getContext()), "true");
            } else {
                NewTheatreActivity.start(v.getContext());
            }
        } else if (i == R.id.free_evaluation) {
            EvaluationListActivity.start(getContext(), "20", "心理体检", "0");
        } else if (i == R.id.iv_one_month) {
            // plans are not loaded yet
            if (mMember == null || mMember.size() < 2) {
                return;
            }
            // The tapped card gets the highlighted background and the other card the plain one.
            // mPrice, the price label, index and the button then follow the monthly plan at
            // position 1.
            mIvOneMonth.setBackgroundResource(R.drawable.bg_radius_12_vip);
            mIvVipYear.setBackgroundResource(R.drawable.bg_radius_12_no_vip);
            mPrice = "1".equals(mMember.get(1).discount) ? mMember.get(1).discountPrice : mMember.get(1).price;
            mTvPrice.setText("￥" + mMember.get(1).price);
            index = 1;
            mBtnOpen.setText(mPrice + "元立刻开通");
        } else if (i == R.id.iv_vip_year) {
            // plans are not loaded yet
            if (mMember == null || mMember.size() < 2) {
                return;
            }
            // Same as the monthly branch, mirrored for the yearly plan at position 0, with index
            // set to 0.
            mIvOneMonth.setBackgroundResource(R.drawable.bg_radius_12_no_vip);
            mIvVipYear.setBackgroundResource(R.drawable.bg_radius_12_vip);
            mPrice = "1".equals(mMember.get(0).discount) ? mMember.get(0).discountPrice : mMember.get(0).price;
            mTvPrice.setText("￥" + mMember.get(0).price);
            mBtnOpen.setText(mPrice + "元立刻开通");
            index = 0;

        } else if (i == R.id.btn_submit) {
            // Checks run in this order: agreement checkbox, loaded plans, then the isPay guard. So
            // no order is sent without the box ticked, before plans exist, or while another order
            // is pending.
            if (!mCbAgreeDeal.isChecked()) {
                // When getMyStringFail returns true for this key, the bundled string resource is
                // shown; otherwise the text from LanguageUtils' getMyString is shown.
                if (LanguageUtils.newInstance().getMyStringFail("1000010090")) {
                    toast(R.string.login_agree_protocol);
                } else {
                    toast(LanguageUtils.newInstance().getMyString("1000010090"));
                }
                return;
            }
            if (mMember == null || mMember.size() == 0) {
                ToastUtils.show("暂无数据");
                return;
            }
            if (isPay) {
                ToastUtils.show("正在支付");
                return;
            }
            // Set before the request and cleared in both callbacks, so a second tap during the
            // request only shows a toast.
            isPay = true;
            // Orders the plan at index (1 for monthly, 0 for yearly) using its goodsid.
            AppNetApi.orderForGoods(mMember.get(index).goodsid, "1", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    isPay = false;
                }

                @Override
                public void onResponse(String response) {
                    isPay = false;
                    // The order id is read from the orderid field of the response and passed, with
                    // the current mPrice, to the pay dialog.
                    String orderId = GsonUtils.jsonString(response, "orderid");
                    new PayDialog.Builder(getActivity(), orderId, mPrice)
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true)
                            .setListener(dialog -> {
                                // The dialog listener leaves this screen the same way back does,
                                // choosing by fromType.
                                if (getActivity() instanceof VipContentActivity) {
                                    if (fromType == 0) {
                                        finish();
                                    } else {
                                        EmailManager.getInstance().quit();
                                    }
                                }
                            })
                            .show();
                }
            });
        }
    }

    /**
     * True from the moment an order request is sent until either of its callbacks runs.
     */
    private boolean isPay;

    /**
     * Builds the service-instructions paragraph the same way as setAgreeTv: fixed lead text, then
     * the renewal and privacy spans joined by a connector. Each span reads its link when it is
     * clicked and does nothing while the link is empty.
     */
    private void setServiceInstructions() {
        if (mTvServiceInstructions == null) {
            return;
        }
        agreeTip2 = getResources().getString(R.string.login_agree_tip5);
        agreeTip3 = getResources().getString(R.string.login_agree_tip3);
        mTvServiceInstructions.append("5.开通示例会员服务即视您已经同一我们的");
        SpannableString spannableString2 = new SpannableString(agreeTip2);
        spannableString2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (TextUtils.isEmpty(renewalLink)) {
                    return;
                }
                BrowserActivity.start(VipContentActivity.this, renewalLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_green));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvServiceInstructions.append(spannableString2);
        mTvServiceInstructions.append("和");
        SpannableString spannableString3 = new SpannableString(agreeTip3);
        spannableString3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (TextUtils.isEmpty(privacyLink)) {
                    return;
                }
                BrowserActivity.start(VipContentActivity.this, privacyLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_green));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvServiceInstructions.append(spannableString3);
        mTvServiceInstructions.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
