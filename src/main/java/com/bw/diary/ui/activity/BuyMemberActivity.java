/*
 * Shows a membership purchase page: profile, offer details, and a buy button that leads to
 * payment. initView binds the views, builds the tappable agreement text, and installs a scroll
 * listener that cross-fades two title bars and switches between the floating buy button and a
 * bottom buy bar. initData starts two independent requests: one for the agreement and privacy
 * links and one for purchase info. The purchase-info response picks either the service offer or
 * the ticket offer and stores name, price and type. onClick passes those to MemberDialog, and a
 * successful payment triggers getBuyServiceInfo again to refresh the page.
 */
package com.bw.diary.ui.activity;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.MemberYaoQingFragment;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MemberBean;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.ui.adapter.MemberImgAdapter;
import com.bw.diary.ui.dialog.MemberDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;

import okhttp3.Call;

import timber.log.Timber;

/**
 *  购买会员
 */
public class BuyMemberActivity extends AppActivity implements View.OnClickListener{

    private RecyclerView rcy_member;
    private MemberImgAdapter memberImgAdapter;
    private NestedScrollView nestedScrollView;
    private ImageView img_member_head;
    private TextView tv_member_name,tv_member_mobile,tv_text,tv_intr,tv_xianshi,tv_huiyuan_price
    ,tv_quan_num,tv_quan,tv_quan_price,tv_huiyuan,tv_price,tv_yj_huiyuan,tv_chengzhang_xiaozu;
    /**
     * Last parsed purchase info, shared by the response callback, the scroll listener (VIP check)
     * and the click handler; it stays null until the first response arrives, and every callback
     * that reads it runs on the UI thread.
     */
    private MemberBean memberBean;
    private RelativeLayout layout_yaoqing,layout_yaoqing_code,layout_huiyaun,layout_quan;
    /**  0:会员  1:代金券  */
    private String type;
    private RelativeLayout layout_title,layout_title_other,layout_vip;
    /**
     * Set to "1" after a successful service purchase so the next purchase-info response opens the
     * invite dialog; set back to "0" after a ticket purchase.
     */
    private String isMember="0";
    /**
     * name, price and type are written only by the purchase-info response and read by onClick when
     * it builds the payment dialog, so the dialog always uses the offer currently shown.
     */
    private String name;
    private MemberDialog.Builder builder;
    private String price;
    private TextView tv_kaitong,tv_kaitong_other;
    private RelativeLayout layout_kaitong;
    /**
     * Intent extra; when it equals "1" the response handler switches the page to the ticket offer
     * even for non-VIP users. Defaults to "" so the equals check never sees null unless the extra
     * is absent.
     */
    private String simi = "";
    /**
     * Both links start null and are filled asynchronously; the span click handlers fall back to
     * fixed URLs while they are empty.
     */
    private String privacyLink;
    private String userAgreementLink;
    private String agreeTip2;
    private String agreeTip3;
    private AppCompatCheckBox mCbAgreeDeal;
    private AppCompatCheckBox mCbAgreeDeal_bottom;
    private AppCompatTextView tv_agree,tv_agree_bottom;

    @Override
    protected void initView() {
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is missing, which replaces the ""
            // default; the later TextUtils.isEmpty check covers that case.
            simi = getIntent().getStringExtra("simi");
        }
        findViewById(R.id.rl_back).setOnClickListener(v -> finish());
        findViewById(R.id.rl_back_title).setOnClickListener(v -> finish());

        mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
        tv_agree = findViewById(R.id.tv_agree);

        tv_kaitong = findViewById(R.id.tv_kaitong);
        tv_kaitong.setOnClickListener(this);
        tv_kaitong_other = findViewById(R.id.tv_kaitong_other);
        tv_kaitong_other.setOnClickListener(this);

        // Must run after tv_agree is bound just above, otherwise setAgreeTv returns early and the
        // agreement text stays empty.
        setAgreeTv();

        layout_vip = findViewById(R.id.layout_vip);
        layout_kaitong = findViewById(R.id.layout_kaitong);
        tv_yj_huiyuan = findViewById(R.id.tv_yj_huiyuan);
        tv_chengzhang_xiaozu = findViewById(R.id.tv_chengzhang_xiaozu);
        tv_yj_huiyuan.setOnClickListener(this);
        tv_chengzhang_xiaozu.setOnClickListener(this);

        img_member_head=findViewById(R.id.img_member_head);
        tv_member_name=findViewById(R.id.tv_member_name);
        tv_member_mobile=findViewById(R.id.tv_member_mobile);
        tv_text=findViewById(R.id.tv_text);
        tv_intr=findViewById(R.id.tv_intr);
        tv_xianshi=findViewById(R.id.tv_xianshi);

        layout_yaoqing=findViewById(R.id.layout_yaoqing);
        layout_yaoqing.setOnClickListener(this);
        layout_yaoqing_code=findViewById(R.id.layout_yaoqing_code);
        layout_yaoqing_code.setOnClickListener(this);
        layout_huiyaun=findViewById(R.id.layout_huiyaun);
        layout_quan=findViewById(R.id.layout_quan);

        tv_huiyuan=findViewById(R.id.tv_huiyuan);
        tv_price=findViewById(R.id.tv_price);
        tv_quan=findViewById(R.id.tv_quan);
        tv_quan_price=findViewById(R.id.tv_quan_price);
        tv_huiyuan_price=findViewById(R.id.tv_huiyuan_price);
        tv_quan_num=findViewById(R.id.tv_quan_num);
        rcy_member=findViewById(R.id.rcy_member);
        rcy_member.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));
        layout_title=findViewById(R.id.layout_title);
        layout_title_other=findViewById(R.id.layout_title_other);
        // Starting alphas match the unscrolled state the listener would compute for scrollY 0:
        // plain title fully visible, alternate title hidden.
        layout_title_other.setAlpha(0);
        layout_title.setAlpha(1);
        nestedScrollView=findViewById(R.id.nestedScrollView);
        // Stops any fling and scrolls to the top so the title and buy-button states set here agree
        // with the actual scroll position.
        nestedScrollView.fling(0);
        nestedScrollView.smoothScrollTo(0, 0);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    int height=450;
                    Log.i("222222222222222", height + "");
                    // Title bar cross-fades over the first 450px of scrolling
                    float mY;
                    // Fade fraction grows linearly up to 450px; e.g. scrollY 225 gives 225/450 =
                    // 0.5, so both bars are half transparent, and anything from 450 up clamps to
                    // 1.
                    if (scrollY>=height){
                        mY = 1.0f;
                    }else {
                        mY =(float)scrollY/((float)height*1.0f);
                    }
                    // Visibility switches at 40px, well before the fade ends, so from 41px only
                    // the alternate bar is shown, at alpha scrollY/450 (about 0.09 at 41px).
                    if (scrollY>40){
                        layout_title.setVisibility(View.GONE);
                        layout_title_other.setVisibility(View.VISIBLE);
                    }else {
                        layout_title.setVisibility(View.VISIBLE);
                        layout_title_other.setVisibility(View.GONE);
                    }
                    layout_title_other.setAlpha(mY);
                    layout_title.setAlpha(1.0f-mY);
                    // VIP users never see either buy control, whatever the scroll position; the
                    // short-circuit guards against the listener firing before the first response.
                    if (memberBean!=null&&memberBean.getData().isVip){
                        tv_kaitong.setVisibility(View.GONE);
                        layout_kaitong.setVisibility(View.GONE);
                    }else if (scrollY > 1460) {
                        tv_kaitong.setVisibility(View.GONE);
                        layout_kaitong.setVisibility(View.VISIBLE);
                    }
                    else {
                        tv_kaitong.setVisibility(View.VISIBLE);
                        layout_kaitong.setVisibility(View.GONE);
                    }
                }
        });
    }

    @Override
    protected void initData() {
        // The two requests are independent and may finish in either order; neither reads the
        // other's result.
        getUserAgreementPrivacy();
        getBuyServiceInfo();
    }
    private void getBuyServiceInfo(){
        AppNetApi.getBuyServiceInfo(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }
            @Override
            public void onResponse(String response) {
                // Parsed fresh on each call, replacing the previous bean, so a refresh after
                // payment redraws from new data.
                memberBean= GsonUtils.jsonToBean(response, MemberBean.class);
                // Any code other than 200 leaves every view and the stored name, price and type
                // unchanged.
                if (memberBean.getCode()==200){
                    GlideUtil.setImageCircle(BuyMemberActivity.this,img_member_head, ""+memberBean.getData().avatar);
                    tv_member_name.setText(""+memberBean.getData().name);
                    // Masks the middle four of an 11-digit run, e.g. "12345678901" becomes
                    // "123****8901", then wraps it in full-width parentheses; a string with no
                    // such run is shown unmasked.
                    tv_member_mobile.setText("（"+memberBean.getData().mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2")+"）");
                    tv_text.setText(""+memberBean.getData().text);
                    tv_intr.setText(""+memberBean.getData().intr);
                    // The invite entries are shown only when the server returns a non-empty invite
                    // code.
                    if (TextUtils.isEmpty(memberBean.getData().inviteCode)){
                        layout_yaoqing.setVisibility(View.GONE);
                        layout_yaoqing_code.setVisibility(View.GONE);
                    }else {
                        layout_yaoqing.setVisibility(View.VISIBLE);
                        layout_yaoqing_code.setVisibility(View.VISIBLE);
                    }
                    // VIP branch: sets up the ticket offer, with the discounted vipPrice as the
                    // charge and the regular price struck through.
                    if (memberBean.getData().isVip){
                        layout_vip.setVisibility(View.VISIBLE);
                        tv_yj_huiyuan.setVisibility(View.GONE);
                        tv_chengzhang_xiaozu.setVisibility(View.VISIBLE);
                        tv_chengzhang_xiaozu.setBackgroundResource(R.drawable.bg_member_huiyuan);
                        // The adapter is created once and afterwards only fed new items, so a
                        // refresh keeps the same RecyclerView adapter.
                        if (memberImgAdapter==null){
                            memberImgAdapter=new MemberImgAdapter(BuyMemberActivity.this, memberBean.getData().serivce.intr);
                            rcy_member.setAdapter(memberImgAdapter);
                        }else {
                            memberImgAdapter.setMemberImg(memberBean.getData().serivce.intr);
                        }
                        // "1" makes onClick report cancellations as "groupTicket"; price is taken
                        // from ticket.vipPrice a few lines below.
                        type="1";
                        name=memberBean.getData().ticket.name;
                        tv_quan_price.setText("¥"+memberBean.getData().ticket.vipPrice);
                        tv_quan_num.setText("X"+memberBean.getData().ticket.ticketNum);
                        tv_huiyuan_price.setText("¥"+memberBean.getData().ticket.price);
                        // setFlags replaces all paint flags of this view with the strike-through
                        // flag, not just adding it.
                        tv_huiyuan_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        tv_kaitong.setText("立即购买");
                        tv_kaitong_other.setText("立即购买");
                        price=memberBean.getData().ticket.vipPrice;
                        if (memberBean.getData().isVip){
                            tv_xianshi.setText("会员折扣");
                            layout_huiyaun.setVisibility(View.GONE);
                            layout_quan.setVisibility(View.VISIBLE);
                        }else {
                            tv_xianshi.setText("会员享折扣");
                            layout_huiyaun.setVisibility(View.GONE);
                            layout_quan.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Non-VIP branch: shows the service offer with its name and price and sets
                        // type "0", so a successful purchase updates the stored VIP level.
                        layout_vip.setVisibility(View.VISIBLE);
                        tv_yj_huiyuan.setBackgroundResource(R.drawable.bg_member_huiyuan);
                        tv_chengzhang_xiaozu.setBackgroundResource(R.drawable.bg_member_xiaozu);
                        tv_yj_huiyuan.setVisibility(View.VISIBLE);
                        tv_chengzhang_xiaozu.setVisibility(View.GONE);
                        if (memberBean!=null){
                            layout_huiyaun.setVisibility(View.VISIBLE);
                            layout_quan.setVisibility(View.GONE);
                            tv_huiyuan.setText(memberBean.getData().serivce.name);
                            tv_price.setText("¥" + memberBean.getData().serivce.price);
                        }
                        if (memberImgAdapter==null){
                            memberImgAdapter=new MemberImgAdapter(BuyMemberActivity.this, memberBean.getData().serivce.intr);
                            rcy_member.setAdapter(memberImgAdapter);
                        }else {
                            memberImgAdapter.setMemberImg(memberBean.getData().serivce.intr);
                        }
                        type="0";
                        name=memberBean.getData().serivce.name;
                        tv_xianshi.setText("限时钜惠");
                        layout_huiyaun.setVisibility(View.VISIBLE);
                        layout_quan.setVisibility(View.GONE);
                        price=memberBean.getData().serivce.price;
                        tv_kaitong.setText("立即开通");
                        tv_kaitong_other.setText("立即开通");
                    }
                        // Opens the invite dialog once the refreshed info is in, after a service
                        // purchase set isMember to "1"; the flag is not cleared here, so each
                        // later refresh with it still set opens the dialog again.
                        if (isMember.equals("1")){
                            MemberYaoQingFragment.newInstance(memberBean).show(getSupportFragmentManager(), "member");
                        }
                        // The simi override runs last, so its ticket settings replace whatever the
                        // VIP or non-VIP branch above set for labels, price, type and adapter
                        // items.
                        if (!TextUtils.isEmpty(simi)&&simi.equals("1")){
                            if (memberBean.getData().isVip){
                                tv_yj_huiyuan.setVisibility(View.GONE);
                                tv_chengzhang_xiaozu.setVisibility(View.VISIBLE);
                                tv_chengzhang_xiaozu.setBackgroundResource(R.drawable.bg_member_huiyuan);
                                if (memberImgAdapter==null){
                                    memberImgAdapter=new MemberImgAdapter(BuyMemberActivity.this, memberBean .getData().ticket.intr);
                                    rcy_member.setAdapter(memberImgAdapter);
                                }else {
                                    memberImgAdapter.setMemberImg(memberBean .getData().ticket.intr);
                                }
                                type="1";
                                name=memberBean .getData().ticket.name;
                                if (memberBean.getData().isVip){
                                    tv_xianshi.setText("会员折扣");
                                    layout_huiyaun.setVisibility(View.GONE);
                                    layout_quan.setVisibility(View.VISIBLE);
                                }else {
                                    layout_huiyaun.setVisibility(View.GONE);
                                    layout_quan.setVisibility(View.VISIBLE);
                                    tv_xianshi.setText("会员享折扣");
                                }
                                tv_quan_price.setText("¥"+memberBean .getData().ticket.vipPrice);
                                tv_quan_num.setText("X"+memberBean .getData().ticket.ticketNum);
                                tv_huiyuan_price.setText("¥"+memberBean .getData().ticket.price);
                                tv_huiyuan_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                tv_kaitong.setText("立即购买");
                                tv_kaitong_other.setText("立即购买");
                                price=memberBean .getData().ticket.vipPrice;
                            }else {
                                // Non-VIP ticket mode: the list of items and the name come from
                                // ticket, and the charge is the regular ticket.price, with
                                // vipPrice only shown as a labelled hint.
                                tv_yj_huiyuan.setBackgroundResource(R.drawable.bg_member_xiaozu);
                                tv_chengzhang_xiaozu.setBackgroundResource(R.drawable.bg_member_huiyuan);
                                if (memberBean.getData().isVip){
                                    tv_xianshi.setText("会员折扣");
                                    layout_huiyaun.setVisibility(View.GONE);
                                    layout_quan.setVisibility(View.VISIBLE);
                                }else {
                                    tv_xianshi.setText("会员享折扣");
                                    layout_huiyaun.setVisibility(View.GONE);
                                    layout_quan.setVisibility(View.VISIBLE);
                                }
                                tv_quan.setText(""+memberBean .getData().ticket.name);
                                if (memberBean.getData().isVip){
                                    tv_quan_price.setText("¥"+memberBean .getData().ticket.vipPrice);
                                    tv_quan_num.setText("X"+memberBean .getData().ticket.ticketNum);
                                    tv_huiyuan_price.setText("¥"+memberBean .getData().ticket.price);
                                    tv_huiyuan_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                }else {
                                    // Example: with price 30 and vipPrice 20, a non-VIP user sees
                                    // "¥30" as the price, "会员价：¥20" as the hint, and is charged
                                    // 30.
                                    tv_quan_price.setText("¥"+memberBean .getData().ticket.price);
                                    tv_quan_num.setText("X"+memberBean .getData().ticket.ticketNum);
                                    tv_huiyuan_price.setText("会员价：¥"+memberBean .getData().ticket.vipPrice);
                                }
                                if (memberImgAdapter==null){
                                    memberImgAdapter=new MemberImgAdapter(BuyMemberActivity.this, memberBean .getData().ticket.intr);
                                    rcy_member.setAdapter(memberImgAdapter);
                                }else {
                                    memberImgAdapter.setMemberImg(memberBean .getData().ticket.intr);
                                }
                                type="1";
                                name=memberBean .getData().ticket.name;
                                if (memberBean.getData().isVip){
                                    price=memberBean .getData().ticket.vipPrice;
                                }else {
                                    price=memberBean .getData().ticket.price;
                                }
                                tv_kaitong.setText("立即购买");
                                tv_kaitong_other.setText("立即购买");
                            }
                        }

                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Both buy buttons share one path; the invite layouts share another.
        switch (v.getId()) {
            case R.id.tv_kaitong:
            case R.id.tv_kaitong_other:
                // The agreement checkbox must be ticked before the payment dialog opens; otherwise
                // only a toast is shown.
                if (!mCbAgreeDeal.isChecked()){
                    toast(R.string.login_agree_protocol);
                    return;
                }
                // Until the purchase-info response has stored a bean with data, tapping buy does
                // nothing.
                if (memberBean==null)return;
                   if (memberBean.getData()==null)return;
                        // The dialog is built with the stored name, price and type and with
                        // serivce.id, which is passed in both service and ticket mode.
                        builder=new MemberDialog.Builder(getContext(), name, price,type,memberBean.getData().serivce.id,6,true);
                        builder.setPayOnClickListener(new MemberDialog.Builder.PayOnClickListener() {
                            @Override
                            public void pay_id(boolean isPay, String pay_id) {
                                // On success the page refetches its info; for a service purchase
                                // the stored VIP level is set to 4 and isMember to "1" so the
                                // refresh shows the invite dialog.
                                if (isPay){
                                    if (type.equals("0")){
                                        isMember="1";
                                        PreferenceManager.getInstance().setVip(4);
                                        ToastUtils.showToast("购买成功");
                                        getBuyServiceInfo();
                                    }else {
                                        ToastUtils.showToast("购买成功");
                                        isMember="0";
                                        getBuyServiceInfo();
                                    }
                                }else {
                                    LogUtils.e("取消支付");
                                    // On cancel the order given by pay_id is reported with status
                                    // "1", tagged "service" or "groupTicket" by type; both
                                    // response callbacks ignore the result.
                                    if (type.equals("0")){
                                        AppNetApi.setOrderStatusSimi(pay_id, "1", "service", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                            }
                                        });
                                    }else {
                                        AppNetApi.setOrderStatusSimi(pay_id, "1", "groupTicket", new CallBackUtil.CallBackString() {
                                            @Override
                                            public void onFailure(Call call, Exception e) {
                                            }

                                            @Override
                                            public void onResponse(String response) {
                                            }
                                        });
                                    }
                                }
                            }
                        });
                        builder.show();
                        break;
            case R.id.layout_yaoqing_code:
            case R.id.layout_yaoqing:
                // Opens the invite dialog with the current bean, the same dialog shown
                // automatically after a service purchase.
                MemberYaoQingFragment.newInstance(memberBean).show(getSupportFragmentManager(), "member");
                break;
        }
    }
    /**
     * 获取用户协议和隐私政策
     */
    private void getUserAgreementPrivacy() {
        AppNetApi.getUserAgreementPrivacy(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On network failure both links get fixed fallback URLs, the same ones the span
                // click handlers use when a link is empty.
                privacyLink = "http://www.app-host.example/api/v1/privacy.html";
                userAgreementLink ="http://www.app-host.example/api/v1/agreement.html";
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2"+response.toString());

                // The body is parsed only if it is non-empty and contains "result"; an
                // unsuccessful result or missing agreementprivacy leaves the links as they were.
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")) {
                        UserAgreementPrivacyBean bean = GsonUtils.jsonToBean(response, UserAgreementPrivacyBean.class);
                        if (bean != null) {
                            if (bean.result) {
                                if (bean.agreementprivacy != null) {
                                    privacyLink = bean.agreementprivacy.privacyLink;
                                    userAgreementLink = bean.agreementprivacy.userAgreementLink;
                                }
                            }
                        }
                    }
                }
            }
        });
    }
    /**
     * 动态设置textView
     */
    private void setAgreeTv() {
        // Returns early if the view was not found, leaving the agreement line blank.
        if (tv_agree == null) {
            return;
        }
        String s1 = getResources().getString(R.string.login_agree_tip1);
        agreeTip2 = getResources().getString(R.string.login_agree_tip2);
        agreeTip3 = getResources().getString(R.string.login_agree_tip3);
        String s2 = getResources().getString(R.string.login_agree_tip4);
        // Builds the line as tip1, a tappable tip2 for the user agreement, a plain "和", and a
        // tappable tip3 for the privacy policy, each appended in that order.
        tv_agree.append(s1);
        SpannableString spannableString = new SpannableString(agreeTip2);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // The link is read when tapped, not when the span is built, so a value that
                // arrives from getUserAgreementPrivacy after setup is still used.
                String link = TextUtils.isEmpty(userAgreementLink) ? "http://www.app-host.example/api/v1/agreement.html" : userAgreementLink;
                BrowserActivity.start(BuyMemberActivity.this, link);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the page text color without an underline, so it looks like
                // normal text while remaining clickable.
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_agree.append(spannableString);
        tv_agree.append("和");

        SpannableString spannableString1 = new SpannableString(agreeTip3);
        spannableString1.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                // Same late read and fallback as the user-agreement span, but for the privacy
                // link.
                String link = TextUtils.isEmpty(privacyLink) ? "http://www.app-host.example/api/v1/privacy.html" : privacyLink;
                BrowserActivity.start(BuyMemberActivity.this, link);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_agree.append(spannableString1);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans, so
        // neither link would open.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity; every view id looked up in initView must exist in
        // it, or findViewById returns null and the calls on it fail.
        return R.layout.layout_buy_member;
    }
}
