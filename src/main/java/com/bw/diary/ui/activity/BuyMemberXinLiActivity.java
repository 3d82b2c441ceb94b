/*
 * Shows a membership purchase screen with six package tabs, fills it from the getBuyServiceInfo
 * response and starts payment through MemberVipDialog. initView binds the views and listeners,
 * then initData starts the agreement-link request, the package request and a display report. The
 * package response picks the first selected tab from the vip extra. Each tab selection writes the
 * shared fields name, price, type, type_kecheng and jianmian, which the open buttons later read to
 * build the payment dialog. A successful payment updates kebiao, a stored flag or isZhengNian and
 * reloads the package data, and the back paths push these values to customViewModel.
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
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.dialog.MemberYaoQingFragment;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MemberBean;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.ui.adapter.MemberImgAdapter;
import com.bw.diary.ui.dialog.MemberVipDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;

import java.util.HashMap;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Acts as the single click listener for the tabs, the two open buttons, the invite layouts and the
 * support icon; the two back controls use their own lambdas instead.
 */
public class BuyMemberXinLiActivity extends AppActivity implements View.OnClickListener {

    private ImageView img_online_kefu, img_member_head;
    private RecyclerView rcy_member;
    /**
     * The six package tabs, in the order of type_kecheng "1" to "6". The selected tab gets
     * bg_member_huiyuan and the rest get bg_member_xiaozu, set by hand in each branch below.
     */
    private TextView tv_huiyuan_vip, tv_zhineng_kecheng_vip, tv_mingxiang_vip, tv_write_vip, tv_plan_vip, tv_group_vip;
    private TextView tv_member_name, tv_member_mobile, tv_text, tv_intr, tv_price, tv_kaitong, tv_kaitong_other;
    /**
     * Price area of the selected package: tv_youhui shows the deduction, tv_huaxian the struck
     * original price (package "2" only), tv_xianshi the label text, and tv_quan with tv_quan_price
     * the package's name and price.
     */
    private TextView tv_youhui, tv_huaxian, tv_xianshi, tv_quan, tv_quan_price, tv_huiyuan, tv_huiyuan_price, tv_quan_num;
    private TextView tv_chengzhang_xiaozu;
    /**
     * Both invite layouts are shown or hidden together from inviteCode and open the same dialog;
     * layout_member_card follows the isVip checks, and layout_kaitong hides when the selected
     * package already reports isVip.
     */
    private RelativeLayout layout_yaoqing, layout_yaoqing_code, layout_member_card, layout_kaitong;
    private RelativeLayout layout_title, layout_title_other, layout_vip, layout_baozhu, layout_zhanshi, layout_quan;
    /**
     * Created by the first successful package response and reused after that; the tab handlers
     * call setMemberImg on it directly, so they rely on that response having arrived.
     */
    private MemberImgAdapter memberImgAdapter;
    /**
     * type is set to "0" by every selection and picks the payment-result branch; name and price
     * are the selected package's values handed to the dialog; the two links are filled by
     * getUserAgreementPrivacy and read when a span is tapped.
     */
    private String type, price, name, agreeTip2, agreeTip3, privacyLink, userAgreementLink;
    /**
     * vip comes from the "vip" extra, and its values "1" to "6" choose the tab selected after each
     * package response.
     */
    private String isMember = "0", simi = "", vip = "";
    /**
     * Last parsed package response; null until the first one arrives, which the tab handlers and
     * the open buttons check before use.
     */
    private MemberBean memberBean;
    private AppCompatTextView tv_agree, tv_agree_bottom;
    /**
     * mCbAgreeDeal must be checked before either open button goes any further.
     */
    private AppCompatCheckBox mCbAgreeDeal, mCbAgreeDeal_bottom;
    /**
     * Rebuilt on each open-button tap for the package selected at that moment.
     */
    private MemberVipDialog.Builder builder;
    /**
     * jianmian holds the selected package's deductable; typeNew is the int "type" extra, forwarded
     * for source "1"; kebiao starts at 1, becomes 2 after a successful purchase and is passed to
     * setZhineng_kebiao when leaving.
     */
    private int jianmian, typeNew = 0, kebiao = 1;
    /**
     * type_kecheng names the selected package: "1" serivce, "2" scheduelService, "3" meditation,
     * "4" diary, "5" growth_plan, "6" paygroup_season_card. It stays null until a selection, so
     * report maps built from it hold the text "null" before then.
     */
    private String type_kecheng, vip_source = "";
    /**
     * Scrolled to its right end when the response selects package "5" or "6".
     */
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout layout_xieyi;
    private NestedScrollView nestedScrollView;
    /**
     * Set to true only after a successful purchase of package "3"; when leaving, it gates the
     * setMingXiang updates for sources "5" and "9".
     */
    private boolean isZhengNian = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_buy_member_kecheng;
    }

    /**
     * Reads the extras and gives both back controls the same leave steps. It binds the views that
     * the response and click handlers later update, builds the agreement text and puts the title
     * bars in their unscrolled state.
     */
    @Override
    protected void initView() {
        // The extras replace the field defaults. An absent string extra gives null, except
        // vip_source, which keeps its "" default, and an absent "type" gives 0.
        if (getIntent() != null) {
            simi = getIntent().getStringExtra("simi");
            vip = getIntent().getStringExtra("vip");
            if (getIntent().hasExtra("vip_source")) {
                vip_source = getIntent().getStringExtra("vip_source");
            }
            typeNew = getIntent().getIntExtra("type", 0);
        }
        findViewById(R.id.rl_back).setOnClickListener(v -> {
            // Sources "7" and "8" skip both the event and the view-model updates and simply
            // finish.
            if (!vip_source.equals("7") && !vip_source.equals("8")) {
                // The leave report carries vip_kid "1" and the package selected at that moment;
                // type_kecheng + "" turns a null package into the text "null".
                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_cl");
                hashMap.put("vip_source", vip_source + "");
                hashMap.put("vip_kid", "1");
                hashMap.put("vip_package_type", type_kecheng+"");
                AppNetApi.getMaiDian(hashMap, null);
                // kebiao is 1 unless a purchase succeeded on this screen, in which case it is 2.
                customViewModel.setZhineng_kebiao(kebiao);
                // Source "1" raises the login flag and forwards typeNew, the int "type" extra,
                // which defaults to 0.
                if (vip_source.equals("1")) {
                    customViewModel.setLogin_in(1);
                    customViewModel.setLogin_Dialog(typeNew);
                } else if (vip_source.equals("5")) {
                    // For source "5" the view model is updated only after package "3" was bought
                    // here, since only that purchase sets isZhengNian.
                    if (isZhengNian)
                    customViewModel.setMingXiang("5");
                } else if (vip_source.equals("9")) {
                    if (isZhengNian) {
                        customViewModel.setMingXiang("5");
                        customViewModel.setMingXiangPlay("play");
                    }
                }
            }
            // The activity finishes for every source, including "7" and "8".
            finish();
        });
        // Same leave steps as rl_back, so the two back controls report and update the view model
        // identically. A change to one needs the same change to the other and to onBackPressed.
        findViewById(R.id.rl_back_title).setOnClickListener(v -> {
            if (!vip_source.equals("7") && !vip_source.equals("8")) {
                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_cl");
                hashMap.put("vip_source", vip_source + "");
                hashMap.put("vip_kid", "1");
                hashMap.put("vip_package_type", type_kecheng+"");
                AppNetApi.getMaiDian(hashMap, null);
                customViewModel.setZhineng_kebiao(kebiao);
                if (vip_source.equals("1")) {
                    customViewModel.setLogin_in(1);
                    customViewModel.setLogin_Dialog(typeNew);
                } else if (vip_source.equals("5")) {
                    if (isZhengNian) {
                        customViewModel.setMingXiang("5");
                    }
                } else if (vip_source.equals("9")) {
                    if (isZhengNian) {
                        customViewModel.setMingXiang("5");
                        customViewModel.setMingXiangPlay("play");
                    }
                }
            }
            finish();
        });
        mCbAgreeDeal = (AppCompatCheckBox) findViewById(R.id.cb_agree_deal);
        tv_agree = (AppCompatTextView) findViewById(R.id.tv_agree);
        tv_kaitong = findViewById(R.id.tv_kaitong);
        // Both open buttons share one click case, so they behave identically.
        tv_kaitong.setOnClickListener(this);
        tv_kaitong_other = findViewById(R.id.tv_kaitong_other);
        tv_kaitong_other.setOnClickListener(this);
        // Runs after tv_agree is found, since setAgreeTv returns early when tv_agree is null and
        // the agreement text would then stay empty.
        setAgreeTv();
        layout_xieyi = findViewById(R.id.layout_xieyi);
        layout_member_card = findViewById(R.id.layout_member_card);
        tv_huiyuan_vip = findViewById(R.id.tv_huiyuan_vip);
        tv_huiyuan_vip.setOnClickListener(this);
        tv_zhineng_kecheng_vip = findViewById(R.id.tv_zhineng_kecheng_vip);
        tv_zhineng_kecheng_vip.setOnClickListener(this);
        tv_mingxiang_vip = findViewById(R.id.tv_mingxiang_vip);
        tv_mingxiang_vip.setOnClickListener(this);
        tv_write_vip = findViewById(R.id.tv_write_vip);
        tv_write_vip.setOnClickListener(this);
        tv_plan_vip = findViewById(R.id.tv_plan_vip);
        tv_plan_vip.setOnClickListener(this);
        layout_baozhu = findViewById(R.id.layout_baozhu);
        tv_youhui = findViewById(R.id.tv_youhui);
        tv_huaxian = findViewById(R.id.tv_huaxian);
        tv_group_vip = findViewById(R.id.tv_group_vip);
        tv_group_vip.setOnClickListener(this);
        img_online_kefu = findViewById(R.id.img_online_kefu);
        img_online_kefu.setOnClickListener(this);
        layout_zhanshi = findViewById(R.id.layout_zhanshi);
        tv_text = findViewById(R.id.tv_text);
        tv_intr = findViewById(R.id.tv_intr);
        img_member_head = findViewById(R.id.img_member_head);
        tv_member_name = findViewById(R.id.tv_member_name);
        tv_member_mobile = findViewById(R.id.tv_member_mobile);
        layout_yaoqing = findViewById(R.id.layout_yaoqing);
        layout_yaoqing.setOnClickListener(this);
        layout_yaoqing_code = findViewById(R.id.layout_yaoqing_code);
        layout_yaoqing_code.setOnClickListener(this);
        horizontalScrollView = findViewById(R.id.horizontalScrollView);
        layout_vip = findViewById(R.id.layout_vip);
        layout_kaitong = findViewById(R.id.layout_kaitong);
        tv_xianshi = findViewById(R.id.tv_xianshi);
        layout_quan = findViewById(R.id.layout_quan);
        tv_huiyuan = findViewById(R.id.tv_huiyuan);
        tv_price = findViewById(R.id.tv_price);
        tv_quan = findViewById(R.id.tv_quan);
        tv_quan_price = findViewById(R.id.tv_quan_price);
        tv_huiyuan_price = findViewById(R.id.tv_huiyuan_price);
        tv_quan_num = findViewById(R.id.tv_quan_num);
        rcy_member = findViewById(R.id.rcy_member);
        // Only the layout manager is set here; the adapter is attached in the first package
        // response.
        rcy_member.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(this));

        layout_title = findViewById(R.id.layout_title);
        layout_title_other = findViewById(R.id.layout_title_other);
        // The starting alphas match scrollY 0, where the scroll listener would give
        // layout_title_other 0 and layout_title 1.
        layout_title_other.setAlpha(0);
        layout_title.setAlpha(1);

        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Requests the top position at start so the title bars' initial state agrees with the
        // scroll offset.
        nestedScrollView.fling(0);
        nestedScrollView.smoothScrollTo(0, 0);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Cross-fade the two title bars over the first endHeight pixels of scrolling
                int endHeight = 360 + 82 + 8;
                // The fade distance is 360 + 82 + 8 = 450 pixels.
                Log.i("222222222222222", endHeight + "");

                // Alpha grows linearly. scrollY 0 gives 0, 225 gives 0.5, and 450 or more is
                // clamped to 1, so layout_title fades out as layout_title_other fades in.
                float alpha = scrollY >= endHeight ? 1 : scrollY / ((endHeight * 1.0f));
                // Visibility switches at 40 pixels, well before the fade ends. At scrollY 41,
                // layout_title_other becomes visible with alpha 41 / 450, about 0.09, while
                // layout_title is gone even though its alpha is about 0.91.
                if (scrollY > 40) {
                    layout_title.setVisibility(View.GONE);
                    layout_title_other.setVisibility(View.VISIBLE);
                } else {
                    layout_title.setVisibility(View.VISIBLE);
                    layout_title_other.setVisibility(View.GONE);
                }
                layout_title_other.setAlpha(alpha);
                layout_title.setAlpha(1 - alpha);
            }
        });
    }

    @Override
    protected void initData() {
        // The two requests run independently, and their responses may arrive in either order. The
        // agreement links are read only when a span is tapped, not during the package response.
        getUserAgreementPrivacy();
        getBuyServiceInfo();
        // A display report with the source is sent on each initData call, independent of either
        // response.
        HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_display");
        hashMap.put("vip_source", vip_source + "");
        AppNetApi.getMaiDian(hashMap, null);
    }

    /**
     * Called from initData and again after each successful purchase. Every successful response
     * rebuilds the screen and reselects the tab given by vip, not the tab last tapped.
     */
    private void getBuyServiceInfo() {
        AppNetApi.getBuyServiceInfo(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                memberBean = GsonUtils.jsonToBean(response, MemberBean.class);
                // Only code 200 updates the screen, though memberBean has already been replaced by
                // the parsed object whatever its code.
                if (memberBean.getCode() == 200) {
                    // Glide is skipped while the activity is finishing, since the response can
                    // arrive after the user has left.
                    if (!isFinishing()) {
                        GlideUtil.setImageCircle(BuyMemberXinLiActivity.this, img_member_head, memberBean.getData().avatar + "");
                    }
                    tv_member_name.setText(memberBean.getData().name + "");
                    // Mask the middle four digits of the mobile number
                    tv_member_mobile.setText("（" + memberBean.getData().mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") + "）");
                    tv_text.setText(memberBean.getData().text + "");
                    tv_intr.setText(memberBean.getData().intr + "");
                    // Both invite layouts follow inviteCode together: null or empty hides them,
                    // and any other value shows them.
                    if (TextUtils.isEmpty(memberBean.getData().inviteCode)) {
                        layout_yaoqing.setVisibility(View.GONE);
                        layout_yaoqing_code.setVisibility(View.GONE);
                    } else {
                        layout_yaoqing.setVisibility(View.VISIBLE);
                        layout_yaoqing_code.setVisibility(View.VISIBLE);
                    }
                    // The member card shows when any of these five packages reports isVip;
                    // paygroup_season_card is not part of this check, while the tab handlers check
                    // all six.
                    if (memberBean.getData().serivce.isVip || memberBean.getData().scheduelService.isVip || memberBean.getData().meditation.isVip || memberBean.getData().diary.isVip || memberBean.getData().growth_plan.isVip) {
                        layout_member_card.setVisibility(View.VISIBLE);
                    } else {
                        layout_member_card.setVisibility(View.GONE);
                    }
                    // Each tab label is replaced only when its package object is present; a
                    // missing package leaves that label's previous text.
                    if (memberBean.getData().serivce != null)
                    tv_huiyuan_vip.setText(memberBean.getData().serivce.name + "");
                    if (memberBean.getData().scheduelService != null)
                    tv_zhineng_kecheng_vip.setText(memberBean.getData().scheduelService.name + "");
                    if (memberBean.getData().meditation != null)
                        tv_mingxiang_vip.setText(memberBean.getData().meditation.name + "");
                    if (memberBean.getData().diary != null)
                        tv_write_vip.setText(memberBean.getData().diary.name + "");
                    if (memberBean.getData().growth_plan != null)
                        tv_plan_vip.setText(memberBean.getData().growth_plan.name + "");
                    if (memberBean.getData().paygroup_season_card != null)
                        tv_group_vip.setText(memberBean.getData().paygroup_season_card.name + "");
                    // vip chooses the first selection, with "1" to "6" mapping to the same package
                    // order as type_kecheng. Any other value selects no tab and leaves name,
                    // price, type and type_kecheng as they were.
                    if (vip.equals("1")) {
                        tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                        tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_xianshi.setText("限时钜惠");
                        tv_quan.setText(memberBean.getData().serivce.name);
                        tv_quan_price.setText("¥" + memberBean.getData().serivce.price);
                        // Every selection sets type to "0", which routes the payment result into
                        // its first branch.
                        type = "0";
                        // The adapter is created once; later responses, such as the reload after a
                        // purchase, only swap its image list.
                        if (memberImgAdapter == null) {
                            memberImgAdapter = new MemberImgAdapter(BuyMemberXinLiActivity.this, memberBean.getData().serivce.intr);
                            rcy_member.setAdapter(memberImgAdapter);
                        } else {
                            memberImgAdapter.setMemberImg(memberBean.getData().serivce.intr);
                        }
                        name = memberBean.getData().serivce.name;
                        price = memberBean.getData().serivce.price;
                        type_kecheng = "1";
                        // When the selected package already reports isVip, both layout_baozhu and
                        // layout_kaitong hide, so no open button is offered for it.
                        if (memberBean.getData().serivce.isVip) {
                            layout_baozhu.setVisibility(View.GONE);
                            layout_kaitong.setVisibility(View.GONE);
                        } else {
                            layout_baozhu.setVisibility(View.VISIBLE);
                            layout_kaitong.setVisibility(View.VISIBLE);
                        }
                        // A deductable above zero shows the coupon line; for example, 20 gives
                        // text ending in -¥20. Zero or less hides the line. The same value goes to
                        // the payment dialog.
                        jianmian = memberBean.getData().serivce.deductable;
                        if (jianmian > 0) {
                            tv_youhui.setText("优惠券: -¥" + jianmian);
                            tv_youhui.setVisibility(View.VISIBLE);
                        } else {
                            tv_youhui.setVisibility(View.GONE);
                        }
                        // Only package "2" shows an original price, so the struck-through line is
                        // hidden here and in branches "3" to "6".
                        tv_huaxian.setVisibility(View.GONE);
                    } else if (vip.equals("2")) {
                        tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                        tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        // Package "2" uses its own label text in tv_xianshi; the other five share
                        // one text.
                        tv_xianshi.setText("限时折扣");
                        tv_quan.setText(memberBean.getData().scheduelService.name);
                        tv_quan_price.setText("¥" + memberBean.getData().scheduelService.price);
                        type = "0";
                        type_kecheng = "2";
                        if (memberImgAdapter == null) {
                            memberImgAdapter = new MemberImgAdapter(BuyMemberXinLiActivity.this, memberBean.getData().scheduelService.intr);
                            rcy_member.setAdapter(memberImgAdapter);
                        } else {
                            memberImgAdapter.setMemberImg(memberBean.getData().scheduelService.intr);
                        }
                        name = memberBean.getData().scheduelService.name;
                        price = memberBean.getData().scheduelService.price;
                        if (memberBean.getData().scheduelService.isVip) {
                            layout_baozhu.setVisibility(View.GONE);
                            layout_kaitong.setVisibility(View.GONE);
                        } else {
                            layout_baozhu.setVisibility(View.VISIBLE);
                            layout_kaitong.setVisibility(View.VISIBLE);
                        }
                        jianmian = memberBean.getData().scheduelService.deductable;
                        if (jianmian > 0) {
                            tv_youhui.setText("优惠券: -¥" + jianmian);
                            tv_youhui.setVisibility(View.VISIBLE);
                        } else {
                            tv_youhui.setVisibility(View.GONE);
                        }
                        // A null or empty origPrice hides the line; any other text is shown after
                        // the fixed prefix.
                        if (!TextUtils.isEmpty(memberBean.getData().scheduelService.origPrice)) {
                            tv_huaxian.setVisibility(View.VISIBLE);
                            tv_huaxian.setText("原价：¥" + memberBean.getData().scheduelService.origPrice);
                            // Strike-through is added to the paint's existing flags.
                            tv_huaxian.getPaint().setFlags(tv_huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            tv_huaxian.setVisibility(View.GONE);
                        }
                    } else if (vip.equals("3")) {
                        tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                        tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_xianshi.setText("限时钜惠");
                        tv_quan.setText(memberBean.getData().meditation.name);
                        tv_quan_price.setText("¥" + memberBean.getData().meditation.price);
                        type = "0";
                        type_kecheng = "3";
                        if (memberImgAdapter == null) {
                            memberImgAdapter = new MemberImgAdapter(BuyMemberXinLiActivity.this, memberBean.getData().meditation.intr);
                            rcy_member.setAdapter(memberImgAdapter);
                        } else {
                            memberImgAdapter.setMemberImg(memberBean.getData().meditation.intr);
                        }
                        name = memberBean.getData().meditation.name;
                        price = memberBean.getData().meditation.price;
                        if (memberBean.getData().meditation.isVip) {
                            layout_baozhu.setVisibility(View.GONE);
                            layout_kaitong.setVisibility(View.GONE);
                        } else {
                            layout_baozhu.setVisibility(View.VISIBLE);
                            layout_kaitong.setVisibility(View.VISIBLE);
                        }
                        jianmian = memberBean.getData().meditation.deductable;
                        if (jianmian > 0) {
                            tv_youhui.setText("优惠券: -¥" + jianmian);
                            tv_youhui.setVisibility(View.VISIBLE);
                        } else {
                            tv_youhui.setVisibility(View.GONE);
                        }
                        tv_huaxian.setVisibility(View.GONE);
                    } else if (vip.equals("4")) {
                        tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                        tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_xianshi.setText("限时钜惠");
                        tv_quan.setText(memberBean.getData().diary.name);
                        tv_quan_price.setText("¥" + memberBean.getData().diary.price);
                        type = "0";
                        type_kecheng = "4";
                        if (memberImgAdapter == null) {
                            memberImgAdapter = new MemberImgAdapter(BuyMemberXinLiActivity.this, memberBean.getData().diary.intr);
                            rcy_member.setAdapter(memberImgAdapter);
                        } else {
                            memberImgAdapter.setMemberImg(memberBean.getData().diary.intr);
                        }
                        name = memberBean.getData().diary.name;
                        price = memberBean.getData().diary.price;
                        if (memberBean.getData().diary.isVip) {
                            layout_baozhu.setVisibility(View.GONE);
                            layout_kaitong.setVisibility(View.GONE);
                        } else {
                            layout_baozhu.setVisibility(View.VISIBLE);
                            layout_kaitong.setVisibility(View.VISIBLE);
                        }
                        jianmian = memberBean.getData().diary.deductable;
                        if (jianmian > 0) {
                            tv_youhui.setText("优惠券: -¥" + jianmian);
                            tv_youhui.setVisibility(View.VISIBLE);
                        } else {
                            tv_youhui.setVisibility(View.GONE);
                        }
                        tv_huaxian.setVisibility(View.GONE);
                    } else if (vip.equals("5")) {
                        tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                        tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_xianshi.setText("限时钜惠");
                        tv_quan.setText(memberBean.getData().growth_plan.name);
                        tv_quan_price.setText("¥" + memberBean.getData().growth_plan.price);
                        type = "0";
                        type_kecheng = "5";
                        if (memberImgAdapter == null) {
                            memberImgAdapter = new MemberImgAdapter(BuyMemberXinLiActivity.this, memberBean.getData().growth_plan.intr);
                            rcy_member.setAdapter(memberImgAdapter);
                        } else {
                            memberImgAdapter.setMemberImg(memberBean.getData().growth_plan.intr);
                        }
                        name = memberBean.getData().growth_plan.name;
                        price = memberBean.getData().growth_plan.price;
                        if (memberBean.getData().growth_plan.isVip) {
                            layout_baozhu.setVisibility(View.GONE);
                            layout_kaitong.setVisibility(View.GONE);
                        } else {
                            layout_baozhu.setVisibility(View.VISIBLE);
                            layout_kaitong.setVisibility(View.VISIBLE);
                        }
                        // The selected tab sits at the far end of the tab strip
                        horizontalScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                        jianmian = memberBean.getData().growth_plan.deductable;
                        if (jianmian > 0) {
                            tv_youhui.setText("优惠券: -¥" + jianmian);
                            tv_youhui.setVisibility(View.VISIBLE);
                        } else {
                            tv_youhui.setVisibility(View.GONE);
                        }
                        tv_huaxian.setVisibility(View.GONE);
                    } else if (vip.equals("6")) {
                        tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                        tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                        tv_xianshi.setText("限时钜惠");
                        tv_quan.setText(memberBean.getData().paygroup_season_card.name);
                        tv_quan_price.setText("¥" + memberBean.getData().paygroup_season_card.price);
                        type = "0";
                        type_kecheng = "6";
                        if (memberImgAdapter == null) {
                            memberImgAdapter = new MemberImgAdapter(BuyMemberXinLiActivity.this, memberBean.getData().paygroup_season_card.intr);
                            rcy_member.setAdapter(memberImgAdapter);
                        } else {
                            memberImgAdapter.setMemberImg(memberBean.getData().paygroup_season_card.intr);
                        }
                        name = memberBean.getData().paygroup_season_card.name;
                        price = memberBean.getData().paygroup_season_card.price;
                        if (memberBean.getData().paygroup_season_card.isVip) {
                            layout_baozhu.setVisibility(View.GONE);
                            layout_kaitong.setVisibility(View.GONE);
                        } else {
                            layout_baozhu.setVisibility(View.VISIBLE);
                            layout_kaitong.setVisibility(View.VISIBLE);
                        }
                        // Package "6" is likewise scrolled to the right end of the tab strip; post
                        // defers the scroll to a later pass of the UI thread.
                        horizontalScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                horizontalScrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                            }
                        });
                        jianmian = memberBean.getData().paygroup_season_card.deductable;
                        if (jianmian > 0) {
                            tv_youhui.setText("优惠券: -¥" + jianmian);
                            tv_youhui.setVisibility(View.VISIBLE);
                        } else {
                            tv_youhui.setVisibility(View.GONE);
                        }
                        tv_huaxian.setVisibility(View.GONE);
                    }
                    // Set after the branches so the listener is attached whether the adapter was
                    // just created or reused. The adapter reports a height, which becomes
                    // layout_zhanshi's height; the width is passed in but not used.
                    memberImgAdapter.setMemberOnClickListener(new MemberImgAdapter.MemberOnClickListener() {
                        @Override
                        public void member(int height, int width) {
                            LogUtils.e("height----------" + height);
                            ViewGroup.LayoutParams lp = layout_zhanshi.getLayoutParams();
                            lp.height = height;
                            layout_zhanshi.setLayoutParams(lp);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id; the cases below read and write the shared selection
        // fields.
        switch (v.getId()) {
            case R.id.layout_yaoqing:
            case R.id.layout_yaoqing_code:
                // Both invite layouts open the same dialog with the whole memberBean under the tag
                // "member".
                MemberYaoQingFragment.newInstance(memberBean)
                        .show(getSupportFragmentManager(), "member");
                break;
            case R.id.img_online_kefu:
                // The support icon sends a report with vip_kid "4" before opening the chat screen
                // with fixed arguments.
                HashMap<String, String> hashMap1 = AppNetApi.getMaiDianDefault("bettercare_vip_cl");
                hashMap1.put("vip_source", vip_source + "");
                hashMap1.put("vip_kid", "4");
                hashMap1.put("vip_package_type", type_kecheng+"");
                AppNetApi.getMaiDian(hashMap1, null);
                ChatActivity.actionStart(BuyMemberXinLiActivity.this, "10112341111", 1, "", "", null, null);
                break;
            case R.id.tv_kaitong:
            case R.id.tv_kaitong_other:
                // Without the agreement checkbox, a tap only shows a reminder and returns, sending
                // no report.
                if (!mCbAgreeDeal.isChecked()) {
                    toast(R.string.login_agree_protocol);
                    return;
                }
                // The open report with vip_kid "3" is sent before the data check, so a tap before
                // the response arrives is reported but opens nothing.
                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_cl");
                hashMap.put("vip_source", vip_source + "");
                hashMap.put("vip_kid", "3");
                hashMap.put("vip_package_type", type_kecheng+"");
                AppNetApi.getMaiDian(hashMap, null);
                if (memberBean == null || memberBean.getData() == null) return;
                // The dialog id comes from the package named by type_kecheng. Packages "1" and "3"
                // pass id as it is, and the others pass id + "", its text form. name, price, type
                // and jianmian come from the last selection.
                if (type_kecheng.equals("1")) {
                    builder = new MemberVipDialog.Builder(getContext(), name, price, type, memberBean.getData().serivce.id, true, jianmian);
                } else if (type_kecheng.equals("3")) {
                    builder = new MemberVipDialog.Builder(getContext(), name, price, type, memberBean.getData().meditation.id, true, jianmian);
                } else if (type_kecheng.equals("2")) {
                    builder = new MemberVipDialog.Builder(getContext(), name, price, type, memberBean.getData().scheduelService.id + "", true, jianmian);
                } else if (type_kecheng.equals("4")) {
                    builder = new MemberVipDialog.Builder(getContext(), name, price, type, memberBean.getData().diary.id + "", true, jianmian);
                } else if (type_kecheng.equals("5")) {
                    builder = new MemberVipDialog.Builder(getContext(), name, price, type, memberBean.getData().growth_plan.id + "", true, jianmian);
                } else if (type_kecheng.equals("6")) {
                    builder = new MemberVipDialog.Builder(getContext(), name, price, type, memberBean.getData().paygroup_season_card.id + "", true, jianmian);
                }
                // joined true means the dialog reported a completed payment; false carries the
                // order id of a payment that was not completed.
                builder.setPayOnClickListener(new MemberVipDialog.Builder.PayOnClickListener() {
                    @Override
                    public void pay_id(boolean joined, String orderid) {
                        if (joined) {
                            // type is "0" after any selection, so this branch handles purchases
                            // started from this screen's tabs.
                            if (BuyMemberXinLiActivity.this.type.equals("0")) {
                                // Only packages "1", "2" and "3" store a local flag; the others
                                // depend on the reload to reflect the purchase.
                                if (type_kecheng.equals("1")) {
                                    PreferenceManager.getInstance().setVip(4);
                                } else if (type_kecheng.equals("3")) {
                                    isZhengNian = true;
                                } else if (type_kecheng.equals("2")) {
                                    PreferenceManager.getInstance().setKeChengVIP(true);
                                }
                                ToastUtils.showToast("购买成功");
                                // From now on, the leave paths pass 2 to setZhineng_kebiao instead
                                // of 1.
                                kebiao = 2;
                                // Reloading refreshes isVip, so the open area for the purchased
                                // package hides, and the tab is reselected from vip.
                                getBuyServiceInfo();
                                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_payment_results");
                                // vip_payment_status "1" is sent for a completed payment and "2"
                                // for a cancelled one, each with the package type.
                                hashMap.put("vip_payment_status", "1");
                                hashMap.put("vip_package_type", type_kecheng+"");
                                AppNetApi.getMaiDian(hashMap, null);
                            } else {
                                ToastUtils.showToast("购买成功");
                                isMember = "0";
                                getBuyServiceInfo();
                                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_payment_results");
                                hashMap.put("vip_payment_status", "1");
                                hashMap.put("vip_package_type", type_kecheng+"");
                                AppNetApi.getMaiDian(hashMap, null);
                            }
                        } else {
                            LogUtils.e("取消支付");
                            if (BuyMemberXinLiActivity.this.type.equals("0")) {
                                // A cancelled payment sets the order's status to "1" with kind
                                // "service"; the reply and any failure are ignored.
                                AppNetApi.setOrderStatusSimi(orderid, "1", "service", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                    }
                                });
                                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_payment_results");
                                hashMap.put("vip_payment_status", "2");
                                hashMap.put("vip_package_type", type_kecheng+"");
                                AppNetApi.getMaiDian(hashMap, null);
                            } else {
                                AppNetApi.setOrderStatusSimi(orderid, "1", "groupTicket", new CallBackUtil.CallBackString() {
                                    @Override
                                    public void onFailure(Call call, Exception e) {
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                    }
                                });
                                HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_payment_results");
                                hashMap.put("vip_payment_status", "2");
                                hashMap.put("vip_package_type", type_kecheng+"");
                                AppNetApi.getMaiDian(hashMap, null);
                            }
                        }
                    }
                });
                builder.show();
                break;
            // Each tab case repeats the response's branch for its package. It repaints the six
            // backgrounds, updates the price area and intro images, writes name, price, type,
            // type_kecheng and jianmian for the open buttons, and rechecks the member card.
            case R.id.tv_huiyuan_vip:
                // Taps before the first response are ignored because memberBean is still null.
                if (memberBean != null) {
                    tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                    tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_xianshi.setText("限时钜惠");
                    tv_quan.setText(memberBean.getData().serivce.name);
                    tv_quan_price.setText("¥" + memberBean.getData().serivce.price);
                    type = "0";
                    // Swaps the intro images in the adapter created by the response.
                    memberImgAdapter.setMemberImg(memberBean.getData().serivce.intr);
                    name = memberBean.getData().serivce.name;
                    price = memberBean.getData().serivce.price;
                    type_kecheng = "1";
                    if (memberBean.getData().serivce.isVip) {
                        layout_baozhu.setVisibility(View.GONE);
                        layout_kaitong.setVisibility(View.GONE);
                    } else {
                        layout_baozhu.setVisibility(View.VISIBLE);
                        layout_kaitong.setVisibility(View.VISIBLE);
                    }
                    // Unlike the response, this check includes paygroup_season_card, so the card's
                    // visibility can change on the first tab tap.
                    if (memberBean.getData().serivce.isVip || memberBean.getData().scheduelService.isVip || memberBean.getData().meditation.isVip || memberBean.getData().diary.isVip || memberBean.getData().growth_plan.isVip || memberBean.getData().paygroup_season_card.isVip) {
                        layout_member_card.setVisibility(View.VISIBLE);
                    } else {
                        layout_member_card.setVisibility(View.GONE);
                    }
                    jianmian = memberBean.getData().serivce.deductable;
                    if (jianmian > 0) {
                        tv_youhui.setText("优惠券: -¥" + jianmian);
                        tv_youhui.setVisibility(View.VISIBLE);
                    } else {
                        tv_youhui.setVisibility(View.GONE);
                    }
                    tv_huaxian.setVisibility(View.GONE);
                    // Tab taps on packages "1" to "3" send a selection report with vip_kid "2";
                    // the cases for "4" to "6" send none.
                    HashMap<String, String> hashMap2 = AppNetApi.getMaiDianDefault("bettercare_vip_cl");
                    hashMap2.put("vip_source", vip_source + "");
                    hashMap2.put("vip_kid", "2");
                    hashMap2.put("vip_package_type", type_kecheng+"");
                    AppNetApi.getMaiDian(hashMap2, null);
                }
                break;
            // The tab for package "2", the only one that also shows the struck original price.
            case R.id.tv_zhineng_kecheng_vip:
                if (memberBean != null) {
                    tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                    tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_xianshi.setText("限时折扣");
                    tv_quan.setText(memberBean.getData().scheduelService.name);
                    tv_quan_price.setText("¥" + memberBean.getData().scheduelService.price);
                    type = "0";
                    memberImgAdapter.setMemberImg(memberBean.getData().scheduelService.intr);
                    name = memberBean.getData().scheduelService.name;
                    price = memberBean.getData().scheduelService.price;
                    type_kecheng = "2";
                    if (memberBean.getData().scheduelService.isVip) {
                        layout_baozhu.setVisibility(View.GONE);
                        layout_kaitong.setVisibility(View.GONE);
                    } else {
                        layout_baozhu.setVisibility(View.VISIBLE);
                        layout_kaitong.setVisibility(View.VISIBLE);
                    }
                    jianmian = memberBean.getData().scheduelService.deductable;
                    if (jianmian > 0) {
                        tv_youhui.setText("优惠券: -¥" + jianmian);
                        tv_youhui.setVisibility(View.VISIBLE);
                    } else {
                        tv_youhui.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(memberBean.getData().scheduelService.origPrice)) {
                        tv_huaxian.setVisibility(View.VISIBLE);
                        tv_huaxian.setText("原价：¥" + memberBean.getData().scheduelService.origPrice);
                        tv_huaxian.getPaint().setFlags(tv_huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        tv_huaxian.setVisibility(View.GONE);
                    }

                    HashMap<String, String> hashMap2 = AppNetApi.getMaiDianDefault("bettercare_vip_cl");
                    hashMap2.put("vip_source", vip_source + "");
                    hashMap2.put("vip_kid", "2");
                    hashMap2.put("vip_package_type", type_kecheng+"");
                    AppNetApi.getMaiDian(hashMap2, null);
                    if (memberBean.getData().serivce.isVip || memberBean.getData().scheduelService.isVip || memberBean.getData().meditation.isVip || memberBean.getData().diary.isVip || memberBean.getData().growth_plan.isVip || memberBean.getData().paygroup_season_card.isVip) {
                        layout_member_card.setVisibility(View.VISIBLE);
                    } else {
                        layout_member_card.setVisibility(View.GONE);
                    }
                }
                break;
            // The tab for package "3"; a successful purchase made with this selection is the one
            // that sets isZhengNian.
            case R.id.tv_mingxiang_vip:
                if (memberBean != null) {
                    tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                    tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_xianshi.setText("限时钜惠");
                    tv_quan.setText(memberBean.getData().meditation.name);
                    tv_quan_price.setText("¥" + memberBean.getData().meditation.price);
                    type = "0";
                    memberImgAdapter.setMemberImg(memberBean.getData().meditation.intr);
                    name = memberBean.getData().meditation.name;
                    price = memberBean.getData().meditation.price;
                    type_kecheng = "3";
                    if (memberBean.getData().meditation.isVip) {
                        layout_baozhu.setVisibility(View.GONE);
                        layout_kaitong.setVisibility(View.GONE);
                    } else {
                        layout_baozhu.setVisibility(View.VISIBLE);
                        layout_kaitong.setVisibility(View.VISIBLE);
                    }
                    jianmian = memberBean.getData().meditation.deductable;
                    if (jianmian > 0) {
                        tv_youhui.setText("优惠券: -¥" + jianmian);
                        tv_youhui.setVisibility(View.VISIBLE);
                    } else {
                        tv_youhui.setVisibility(View.GONE);
                    }
                    tv_huaxian.setVisibility(View.GONE);
                    if (memberBean.getData().serivce.isVip || memberBean.getData().scheduelService.isVip || memberBean.getData().meditation.isVip || memberBean.getData().diary.isVip || memberBean.getData().growth_plan.isVip || memberBean.getData().paygroup_season_card.isVip) {
                        layout_member_card.setVisibility(View.VISIBLE);
                    } else {
                        layout_member_card.setVisibility(View.GONE);
                    }
                    HashMap<String, String> hashMap2 = AppNetApi.getMaiDianDefault("bettercare_vip_cl");
                    hashMap2.put("vip_source", vip_source + "");
                    hashMap2.put("vip_kid", "2");
                    hashMap2.put("vip_package_type", type_kecheng+"");
                    AppNetApi.getMaiDian(hashMap2, null);
                }
                break;
            // The tab for package "4"; unlike tabs "1" to "3", it sends no selection report.
            case R.id.tv_write_vip:
                if (memberBean != null) {
                    tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                    tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_xianshi.setText("限时钜惠");
                    tv_quan.setText(memberBean.getData().diary.name);
                    tv_quan_price.setText("¥" + memberBean.getData().diary.price);
                    type = "0";
                    memberImgAdapter.setMemberImg(memberBean.getData().diary.intr);
                    name = memberBean.getData().diary.name;
                    price = memberBean.getData().diary.price;
                    type_kecheng = "4";
                    if (memberBean.getData().diary.isVip) {
                        layout_baozhu.setVisibility(View.GONE);
                        layout_kaitong.setVisibility(View.GONE);
                    } else {
                        layout_baozhu.setVisibility(View.VISIBLE);
                        layout_kaitong.setVisibility(View.VISIBLE);
                    }
                    jianmian = memberBean.getData().diary.deductable;
                    if (jianmian > 0) {
                        tv_youhui.setText("优惠券: -¥" + jianmian);
                        tv_youhui.setVisibility(View.VISIBLE);
                    } else {
                        tv_youhui.setVisibility(View.GONE);
                    }
                    tv_huaxian.setVisibility(View.GONE);
                    if (memberBean.getData().serivce.isVip || memberBean.getData().scheduelService.isVip || memberBean.getData().meditation.isVip || memberBean.getData().diary.isVip || memberBean.getData().growth_plan.isVip || memberBean.getData().paygroup_season_card.isVip) {
                        layout_member_card.setVisibility(View.VISIBLE);
                    } else {
                        layout_member_card.setVisibility(View.GONE);
                    }
                }
                break;
            // The tab for package "5"; selecting it by tap does not scroll the tab strip, which
            // only the response does.
            case R.id.tv_plan_vip:
                if (memberBean != null) {
                    tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                    tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_xianshi.setText("限时钜惠");
                    tv_quan.setText(memberBean.getData().growth_plan.name);
                    tv_quan_price.setText("¥" + memberBean.getData().growth_plan.price);
                    type = "0";
                    memberImgAdapter.setMemberImg(memberBean.getData().growth_plan.intr);
                    name = memberBean.getData().growth_plan.name;
                    price = memberBean.getData().growth_plan.price;
                    type_kecheng = "5";
                    if (memberBean.getData().growth_plan.isVip) {
                        layout_baozhu.setVisibility(View.GONE);
                        layout_kaitong.setVisibility(View.GONE);
                    } else {
                        layout_baozhu.setVisibility(View.VISIBLE);
                        layout_kaitong.setVisibility(View.VISIBLE);
                    }
                    jianmian = memberBean.getData().growth_plan.deductable;
                    if (jianmian > 0) {
                        tv_youhui.setText("优惠券: -¥" + jianmian);
                        tv_youhui.setVisibility(View.VISIBLE);
                    } else {
                        tv_youhui.setVisibility(View.GONE);
                    }
                    tv_huaxian.setVisibility(View.GONE);
                    if (memberBean.getData().serivce.isVip || memberBean.getData().scheduelService.isVip || memberBean.getData().meditation.isVip || memberBean.getData().diary.isVip || memberBean.getData().growth_plan.isVip || memberBean.getData().paygroup_season_card.isVip) {
                        layout_member_card.setVisibility(View.VISIBLE);
                    } else {
                        layout_member_card.setVisibility(View.GONE);
                    }
                }
                break;
            // The tab for package "6", paygroup_season_card.
            case R.id.tv_group_vip:
                if (memberBean != null) {
                    tv_huiyuan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_zhineng_kecheng_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_mingxiang_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_write_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_plan_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_xiaozu));
                    tv_group_vip.setBackground(getResources().getDrawable(R.drawable.bg_member_huiyuan));
                    tv_xianshi.setText("限时钜惠");
                    tv_quan.setText(memberBean.getData().paygroup_season_card.name);
                    tv_quan_price.setText("¥" + memberBean.getData().paygroup_season_card.price);
                    type = "0";
                    memberImgAdapter.setMemberImg(memberBean.getData().paygroup_season_card.intr);
                    name = memberBean.getData().paygroup_season_card.name;
                    price = memberBean.getData().paygroup_season_card.price;
                    type_kecheng = "6";
                    if (memberBean.getData().paygroup_season_card.isVip) {
                        layout_baozhu.setVisibility(View.GONE);
                        layout_kaitong.setVisibility(View.GONE);
                    } else {
                        layout_baozhu.setVisibility(View.VISIBLE);
                        layout_kaitong.setVisibility(View.VISIBLE);
                    }
                    jianmian = memberBean.getData().paygroup_season_card.deductable;
                    if (jianmian > 0) {
                        tv_youhui.setText("优惠券: -¥" + jianmian);
                        tv_youhui.setVisibility(View.VISIBLE);
                    } else {
                        tv_youhui.setVisibility(View.GONE);
                    }
                    tv_huaxian.setVisibility(View.GONE);
                    if (memberBean.getData().serivce.isVip || memberBean.getData().scheduelService.isVip || memberBean.getData().meditation.isVip || memberBean.getData().diary.isVip || memberBean.getData().growth_plan.isVip || memberBean.getData().paygroup_season_card.isVip) {
                        layout_member_card.setVisibility(View.VISIBLE);
                    } else {
                        layout_member_card.setVisibility(View.GONE);
                    }
                }
            default:
                break;
        }
    }

    /**
     * This path reports and updates the view model for every source, including "7" and "8", and
     * handles source "9" like the on-screen back buttons.
     */
    @Override
    public void onBackPressed() {
        HashMap<String, String> hashMap = AppNetApi.getMaiDianDefault("bettercare_vip_cl");
        hashMap.put("vip_source", vip_source + "");
        hashMap.put("vip_kid", "1");
        hashMap.put("vip_package_type", type_kecheng+"");
        AppNetApi.getMaiDian(hashMap, null);
        // kebiao is 2 after a successful purchase on this screen and 1 otherwise.
        customViewModel.setZhineng_kebiao(kebiao);
        if (vip_source.equals("1")) {
            customViewModel.setLogin_in(1);
            customViewModel.setLogin_Dialog(typeNew);
        } else if (vip_source.equals("5")) {
            if (isZhengNian)
            customViewModel.setMingXiang("5");
        } else if (vip_source.equals("9")) {
            if (isZhengNian) {
                customViewModel.setMingXiang("5");
                customViewModel.setMingXiangPlay("play");
            }
        }
        // Finishing is requested before the default back handling runs.
        finish();
        super.onBackPressed();
    }

    /**
     * Fetches the agreement and privacy links. They are read later, when a span is tapped, so a
     * late reply still affects the next tap.
     */
    private void getUserAgreementPrivacy() {
        AppNetApi.getUserAgreementPrivacy(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On failure, both links fall back to fixed default addresses, the same ones the
                // spans use when a link is empty.
                privacyLink = "http://www.service-host.example/api/v1/privacy.html";
                userAgreementLink = "http://www.service-host.example/api/v1/agreement.html";
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // A reply is applied only if it is non-empty, contains "result", parses, has
                // result true and carries agreementprivacy; otherwise the links keep their prior
                // values, which are null before any reply.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UserAgreementPrivacyBean userAgreementPrivacyBean = GsonUtils.jsonToBean(response, UserAgreementPrivacyBean.class);
                    if (userAgreementPrivacyBean != null && userAgreementPrivacyBean.result && userAgreementPrivacyBean.agreementprivacy != null) {
                        // Either link may arrive empty; the span then opens its default address
                        // instead.
                        privacyLink = userAgreementPrivacyBean.agreementprivacy.privacyLink;
                        userAgreementLink = userAgreementPrivacyBean.agreementprivacy.userAgreementLink;
                    }
                }
            }
        });
    }

    /**
     * Appends tip1, the tappable tip2, a joining character and the tappable tip3 to tv_agree.
     * Because it appends, each call adds the text again; it is called once, from initView.
     */
    private void setAgreeTv() {
        if (tv_agree == null) return;
        String agreeTip1 = getResources().getString(R.string.login_agree_tip1);
        agreeTip2 = getResources().getString(R.string.login_agree_tip2);
        agreeTip3 = getResources().getString(R.string.login_agree_tip3);
        getResources().getString(R.string.login_agree_tip4);
        tv_agree.append(agreeTip1);

        SpannableString tip2Ss = new SpannableString(agreeTip2);
        ClickableSpan tip2Cs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The link is read at tap time, so a value set by getUserAgreementPrivacy after
                // this method ran is used; a null or empty link opens the default agreement
                // address.
                BrowserActivity.start(BuyMemberXinLiActivity.this,
                        TextUtils.isEmpty(userAgreementLink) ? "http://www.service-host.example/api/v1/agreement.html" : userAgreementLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in common_333333 without an underline instead of the default link
                // style.
                ds.setColor(BuyMemberXinLiActivity.this.getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }
        };
        // The span covers the whole tip, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either end out of it.
        tip2Ss.setSpan(tip2Cs, 0, tip2Ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agree.append(tip2Ss);

        tv_agree.append("和");

        SpannableString tip3Ss = new SpannableString(agreeTip3);
        ClickableSpan tip3Cs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Same pattern for the privacy link, with its own default address.
                BrowserActivity.start(BuyMemberXinLiActivity.this,
                        TextUtils.isEmpty(privacyLink) ? "http://www.service-host.example/api/v1/privacy.html" : privacyLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(BuyMemberXinLiActivity.this.getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }
        };
        tip3Ss.setSpan(tip3Cs, 0, tip3Ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agree.append(tip3Ss);
        // LinkMovementMethod makes the TextView pass taps to the ClickableSpans; without it, the
        // spans would be drawn but would not react.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
