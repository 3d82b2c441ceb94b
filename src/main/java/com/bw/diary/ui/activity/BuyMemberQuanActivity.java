/*
 * Shows a purchase page for a ticket loaded from the server and starts payment through
 * MemberDialog. initView binds the views and builds the agreement text with clickable links. It
 * also swaps between two title bars and two buy-button layouts as the page scrolls. initData then
 * starts two independent requests, one for the agreement links and one for the ticket data, and
 * sends an entry tracking event. The ticket response fills memberBean, name, price and type, which
 * the buy buttons later pass to the dialog. A tap before that response arrives, or after it fails,
 * therefore opens nothing.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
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

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.fragment.ContactServiceFragment;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.MemberBean;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.ui.adapter.MemberImgAdapter;
import com.bw.diary.ui.dialog.MemberDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.RcyUtils;

import java.util.HashMap;

import okhttp3.Call;

import timber.log.Timber;

/**
 * Handles taps for the buy buttons, the online-service icon and the tv_chengzhang_xiaozu label
 * through onClick. The back controls use their own lambdas instead.
 */
public class BuyMemberQuanActivity extends AppActivity implements View.OnClickListener {

    private AppCompatTextView tv_agree, tv_agree_bottom;
    private String agreeTip2, agreeTip3;
    private String privacyLink, userAgreementLink;
    /**
     * Intent extra read in initView; when it equals "1", getBuyServiceInfo overrides the prices it
     * first wrote with per-unit values.
     */
    private String simi = "";
    /**
     * Intent extra copied into every tracking event sent from this page.
     */
    private String group_source = "";
    private TextView tv_kaitong,tv_kaitong_other;
    private ImageView img_online_kefu;
    private RelativeLayout layout_vip;  //会员权益布局
    /**
     * Rebuilt on every accepted buy tap, so each dialog gets the name and price current at that
     * moment.
     */
    private MemberDialog.Builder builder;
    private String isMember = "0";  // 是否是会员了
    private TextView tv_xianshi,tv_chengzhang_xiaozu;  //限时享受折扣
    private RelativeLayout layout_quan;
    /**
     * Passed to MemberDialog and used in pay_id to choose between the member branch and the ticket
     * branch; every load branch in getBuyServiceInfo sets it to "1".
     */
    private String type;  // 会员0 券1
    private String name;
    /**
     * Stays null until a ticket response parses; onClick checks it before opening the dialog.
     */
    private MemberBean memberBean;
    private MemberImgAdapter memberImgAdapter;
    private RecyclerView rcy_member;
    private TextView tv_huiyuan, tv_quan, tv_quan_price,tv_huiyuan_price,tv_quan_num;
    /**
     * Price string handed to the dialog: vipPrice when the user is a member, otherwise the full
     * price, except where the simi override sets it.
     */
    private String price;

    private RelativeLayout layout_title; //标题栏
    private RelativeLayout layout_title_other; //标题栏
    private NestedScrollView nestedScrollView;

    private AppCompatCheckBox mCbAgreeDeal,mCbAgreeDeal_bottom;

    @Override
    protected void initView() {
        // getStringExtra returns null for a missing key, which replaces the "" defaults; simi is
        // null-checked at its use, but a null group_source is sent as the text "null" by the
        // string concatenation below.
        if (getIntent()!=null){
            simi = getIntent().getStringExtra("simi");
            group_source = getIntent().getStringExtra("group_source");
        }

        // Both back controls send the same leave event with kid "1" before finishing; the buy
        // buttons send kid "2" for the same event name.
        findViewById(R.id.rl_back).setOnClickListener(view -> {
            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_admission_ticket_for_growth_group_cl");
            map.put("growth_group_source", "" + group_source);
            map.put("growth_group_kid", "1");
            AppNetApi.getMaiDian(map,null);
            finish();
        });

        findViewById(R.id.rl_back_title).setOnClickListener(view -> {
            HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_admission_ticket_for_growth_group_cl");
            map.put("growth_group_source", "" + group_source);
            map.put("growth_group_kid", "1");
            AppNetApi.getMaiDian(map,null);
            finish();
        });
        mCbAgreeDeal = findViewById(R.id.cb_agree_deal);
        tv_agree = findViewById(R.id.tv_agree);
        tv_kaitong  = findViewById(R.id.tv_kaitong);
        tv_kaitong.setOnClickListener(this);
        tv_kaitong_other = findViewById(R.id.tv_kaitong_other);
        tv_kaitong_other.setOnClickListener(this);

        // Must run after tv_agree is bound just above, or setAgreeTv returns without building the
        // agreement text.
        setAgreeTv();

        img_online_kefu = findViewById(R.id.img_online_kefu);
        img_online_kefu.setOnClickListener(this);
        layout_vip = findViewById(R.id.layout_vip);
        // layout_kaitong is declared near the end of the class; it must be bound here before the
        // first scroll callback toggles it.
        layout_kaitong = findViewById(R.id.layout_kaitong);
        tv_chengzhang_xiaozu = findViewById(R.id.tv_chengzhang_xiaozu);
        tv_chengzhang_xiaozu.setOnClickListener(this);

        tv_xianshi = findViewById(R.id.tv_xianshi);
        layout_quan = findViewById(R.id.layout_quan);

        tv_huiyuan = findViewById(R.id.tv_huiyuan);  // 会员名称
        tv_price = findViewById(R.id.tv_price);   //折扣价格
        tv_quan = findViewById(R.id.tv_quan);   // 券名称
        tv_quan_price = findViewById(R.id.tv_quan_price);  //券价格
        tv_huiyuan_price = findViewById(R.id.tv_huiyuan_price); //对比价格
        tv_quan_num = findViewById(R.id.tv_quan_num);   //购买数量

        rcy_member = findViewById(R.id.rcy_member);
        rcy_member.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(BuyMemberQuanActivity.this));

        layout_title = findViewById(R.id.layout_title);
        layout_title_other = findViewById(R.id.layout_title_other);
        // Starting state: the first title bar is fully shown and the second is transparent,
        // matching a scroll position of 0.
        layout_title_other.setAlpha(0);
        layout_title.setAlpha(1);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Stops any fling and scrolls back to the top, so the title and button state set above
        // matches the actual position.
        nestedScrollView.fling(0);
        nestedScrollView.smoothScrollTo(0, 0);

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int i, int scrolly, int oldScrollX, int oldScrollY) {
                // scrolly 是顶部隐藏的高度, 根据 scrolly 计算渐变因子
                Log.i("222222222222222", 450 + "");
                // Fade factor grows linearly over the first 450 px and is clamped at 1; for
                // example scrolly 225 gives f = 0.5, so both bars sit at half opacity.
                float f = 0;
                if (scrolly >= 450) {
                    f = 1f;
                } else {
                    f = (float) scrolly / (450 * 1.0f);
                }
                // Visibility switches at 40 px while the fade runs to 450 px. At scrolly 100 the
                // second bar is shown but only about 0.22 opaque.
                if (scrolly > 40) {
                    layout_title.setVisibility(View.GONE);
                    layout_title_other.setVisibility(View.VISIBLE);
                } else {
                    layout_title.setVisibility(View.VISIBLE);
                    layout_title_other.setVisibility(View.GONE);
                }

                layout_title_other.setAlpha(f);
                layout_title.setAlpha(1 - f);


                // Past 1460 px the single buy button is hidden and layout_kaitong is shown in its
                // place; scrolling back above that point restores it.
                if (scrolly>1460){
                    tv_kaitong.setVisibility(View.GONE);
                    layout_kaitong.setVisibility(View.VISIBLE);

                }else {
                    tv_kaitong.setVisibility(View.VISIBLE);
                    layout_kaitong.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void initData() {

        // Both requests run asynchronously and their callbacks may arrive in either order; neither
        // depends on the other.
        getUserAgreementPrivacy();
        getBuyServiceInfo();

        // 埋点：进入购买页面
        HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_admission_ticket_for_growth_group");
        // The entry event carries only the source, not a kid value.
        map.put("growth_group_source", "" + group_source);
        AppNetApi.getMaiDian(map,null);

    }

    // 获取购买列表接口
    private void getBuyServiceInfo() {
        // A failure leaves the layout's default texts and memberBean null, so the buy buttons stay
        // inert.
        AppNetApi.getBuyServiceInfo(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // Replaces any earlier memberBean, so a later successful load updates what the
                // dialog receives.
                memberBean = GsonUtils.jsonToBean(response, MemberBean.class);
                // Only code 200 updates the page; any other code leaves the previous content.
                if (memberBean.getCode() == 200) {
                    // 会员 显示划线原价和会员价
                    if (memberBean.getData().isVip) {
                        // The adapter is created once and then refreshed with setMemberImg, so a
                        // repeated load keeps the same adapter on the list.
                        if (memberImgAdapter == null) {
                            memberImgAdapter = new MemberImgAdapter(BuyMemberQuanActivity.this, memberBean.getData().ticket.intr);
                            rcy_member.setAdapter(memberImgAdapter);
                        } else {
                            memberImgAdapter.setMemberImg(memberBean.getData().ticket.intr);
                        }

                        // Marks the purchase as a ticket for the dialog and for the branch taken
                        // in pay_id.
                        type = "1";
                        name = memberBean.getData().ticket.name;

                        tv_quan.setText("" + name);
                        // Struck-through total at the full price, computed as a double: price "30"
                        // with ticketNum 3 shows "¥90.0".
                        tv_huiyuan_price.setText("¥" + Double.parseDouble(memberBean.getData().ticket.price) * memberBean.getData().ticket.ticketNum);
                        tv_huiyuan_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                        tv_kaitong.setText("立即购买");
                        tv_kaitong_other.setText("立即购买");

                        // Members pay vipPrice, so that string is what the dialog charges.
                        price = memberBean.getData().ticket.vipPrice;
                        int ticketNum = memberBean.getData().ticket.ticketNum;
                        // Integer total for the member price: vipPrice "20" with ticketNum 3 shows
                        // "¥60"; a decimal string here would make Integer.parseInt throw.
                        tv_quan_price.setText("¥" + Integer.parseInt(price) * ticketNum);
                        tv_quan_num.setText("X" + memberBean.getData().ticket.ticketNum);

                        if (memberBean.getData().isVip) {
                            tv_xianshi.setText("会员折扣");
                            layout_quan.setVisibility(View.VISIBLE);
                        } else {
                            tv_xianshi.setText("会员享折扣");
                            layout_quan.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (memberImgAdapter == null) {
                            memberImgAdapter = new MemberImgAdapter(BuyMemberQuanActivity.this, memberBean.getData().ticket.intr);
                            rcy_member.setAdapter(memberImgAdapter);
                        } else {
                            memberImgAdapter.setMemberImg(memberBean.getData().ticket.intr);
                        }
                        type = "1";
                        name = memberBean.getData().ticket.name;

                        tv_quan.setText("" + name);

                        if (memberBean.getData().isVip) {
                            tv_xianshi.setText("会员折扣");
                            layout_quan.setVisibility(View.VISIBLE);
                        } else {
                            tv_xianshi.setText("会员享折扣");
                            layout_quan.setVisibility(View.VISIBLE);
                        }

                        // Non-members see the member total as a plain comparison label with no
                        // strike-through, e.g. vipPrice "20" × 3 gives "会员价：¥60.0".
                        tv_huiyuan_price.setText("会员价：¥" + Double.parseDouble(memberBean.getData().ticket.vipPrice)*memberBean.getData().ticket.ticketNum);

                        // Non-members are charged the full price string.
                        price = memberBean.getData().ticket.price;
                        int ticketNum = memberBean.getData().ticket.ticketNum;
                        // Main price line for non-members: price "30" × 3 shows "¥90".
                        tv_quan_price.setText("¥" + Integer.parseInt(price)*ticketNum);
                        tv_quan_num.setText("X" + memberBean.getData().ticket.ticketNum);

                        tv_kaitong.setText("立即购买");
                        tv_kaitong_other.setText("立即购买");

                    }


                    // simi 为 1 时重新设置展示内容
                    LogUtils.e("simi--------------"+simi);
                    // Runs after the branch above and rewrites its texts and price; null or empty
                    // simi skips the override.
                    if (!TextUtils.isEmpty(simi)&&simi.equals("1")) {
                        if (memberBean.getData().isVip) {
                            // 如果是会员随访 则显示预标签
                            tv_chengzhang_xiaozu.setVisibility(View.VISIBLE);
                            // Only the member path makes the label visible; the non-member path
                            // below changes its background only.
                            tv_chengzhang_xiaozu.setBackgroundResource(R.drawable.bg_member_huiyuan);

                            if (memberImgAdapter == null) {
                                memberImgAdapter = new MemberImgAdapter(BuyMemberQuanActivity.this, memberBean.getData().ticket.intr);
                                rcy_member.setAdapter(memberImgAdapter);
                            } else {
                                memberImgAdapter.setMemberImg(memberBean.getData().ticket.intr);
                            }
                            type = "1";
                            name = memberBean.getData().ticket.name;

                            if (memberBean.getData().isVip) {
                                tv_xianshi.setText("会员折扣");
                                layout_quan.setVisibility(View.VISIBLE);
                            } else {
                                layout_quan.setVisibility(View.VISIBLE);
                                tv_xianshi.setText("会员享折扣");
                            }

                            // Shows unit prices with no ticketNum multiplication: vipPrice "20"
                            // with ticketNum 3 shows "¥20" next to "X3".
                            tv_quan_price.setText("¥" + memberBean.getData().ticket.vipPrice);
                            tv_quan_num.setText("X" + memberBean.getData().ticket.ticketNum);

                            tv_huiyuan_price.setText("¥" + memberBean.getData().ticket.price);
                            tv_huiyuan_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

                            tv_kaitong.setText("立即购买");
                            tv_kaitong_other.setText("立即购买");

                            // Resets price to vipPrice, matching what the member branch above
                            // already set.
                            price = memberBean.getData().ticket.vipPrice;
                            tv_quan_price.setText("¥" + price);

                        } else {
                            // 非会员查看随访入会员页面
                            tv_chengzhang_xiaozu.setBackgroundResource(R.drawable.bg_member_huiyuan);
                            // tv_xianshi and layout_quan get the same texts the first pass set for
                            // this membership state.
                            if (memberBean.getData().isVip) {
                                tv_xianshi.setText("会员折扣");
                                layout_quan.setVisibility(View.VISIBLE);
                            } else {
                                tv_xianshi.setText("会员享折扣");
                                layout_quan.setVisibility(View.VISIBLE);
                            }


                            // Name is set again here because this path runs for non-members too,
                            // overwriting with the same ticket name.
                            tv_quan.setText("" + memberBean.getData().ticket.name);

                            // Unit prices again: members see vipPrice with the full price struck
                            // through; others see the full price with vipPrice as the label.
                            if (memberBean.getData().isVip) {
                                tv_quan_price.setText("¥" + memberBean.getData().ticket.vipPrice);
                                tv_quan_num.setText("X" + memberBean.getData().ticket.ticketNum);

                                tv_huiyuan_price.setText("¥" + memberBean.getData().ticket.price);
                                tv_huiyuan_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                            } else {
                                tv_quan_price.setText("¥" + memberBean.getData().ticket.price);
                                tv_quan_num.setText("X" + memberBean.getData().ticket.ticketNum);
                                tv_huiyuan_price.setText("会员价：¥" + memberBean.getData().ticket.vipPrice);
                            }


                            if (memberImgAdapter == null) {
                                memberImgAdapter = new MemberImgAdapter(BuyMemberQuanActivity.this, memberBean.getData().ticket.intr);
                                rcy_member.setAdapter(memberImgAdapter);
                            } else {
                                memberImgAdapter.setMemberImg(memberBean.getData().ticket.intr);
                            }
                            type = "1";
                            name = memberBean.getData().ticket.name;

                            // The charged price follows membership, the same rule as the first
                            // pass.
                            if (memberBean.getData().isVip) {
                                price = memberBean.getData().ticket.vipPrice;
                            } else {
                                price = memberBean.getData().ticket.price;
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
    public void onClick(View view) {
        // Only the online-service icon and the two buy buttons act; the other registered view
        // falls to default.
        switch (view.getId()) {
            case R.id.img_online_kefu:  //在线客服
                // Opens the in-app browser on a fixed service page with fromType 3 and an empty
                // title.
                Intent intent = new Intent(BuyMemberQuanActivity.this, BrowserActivity.class);
                intent.putExtra("url", "https://uclient.yunque360.com/frame.html?company_id=YOUR_COMPANY_ID&sid=YOUR_SID&hide_back_btn");
                intent.putExtra("fromType", 3);
                intent.putExtra("title", "");
                startActivity(intent);
                break;
            //立即开通
            case R.id.tv_kaitong:
            case R.id.tv_kaitong_other:
                // The agreement box must be ticked first; an unticked tap shows a toast and sends
                // no tracking event.
                if (!mCbAgreeDeal.isChecked()){
                    toast(R.string.login_agree_protocol);
                    return;
                }

                // Tracking is sent even when memberBean is still null and no dialog opens.
                HashMap<String, String> maps = AppNetApi.getMaiDianDefault("bettercare_admission_ticket_for_growth_group_cl");
                maps.put("growth_group_source", "" + group_source);
                maps.put("growth_group_kid", "2");
                AppNetApi.getMaiDian(maps,null);

                // Guards against a tap before a ticket response has parsed.
                if (memberBean != null && memberBean.getData() != null) {
                    // name, price and type come from the last successful load; the last argument
                    // is always true here.
                    builder = new MemberDialog.Builder(getContext(), name, price, type, memberBean.getData().serivce.id, memberBean.getData().ticket.ticketNum,true);
                    builder.setPayOnClickListener(new MemberDialog.Builder.PayOnClickListener() {
                        @Override
                        public void pay_id(boolean joined, String orderid) {
                            // 是否支付成功  orderid订单号
                            if (joined) {
                                // Success: the member branch stores the vip flag and shows a
                                // toast, while the ticket branch shows a toast and then the
                                // contact dialog; both send status "1".
                                if (type.equals("0")) {
                                    //会员

                                    isMember = "1";
                                    // Persists the value 4 through PreferenceManager so later
                                    // screens can read the membership state.
                                    PreferenceManager.getInstance().setVip(4);

                                    ToastUtils.showToast("购买成功");

                                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_admission_ticket_for_growth_group_payment_results");
                                    map.put("growth_group_status", "1");
                                    AppNetApi.getMaiDian(map,null);
                                } else {

                                    //购买成功
                                    ToastUtils.showToast("购买成功");
                                    isMember = "0";


                                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_admission_ticket_for_growth_group_payment_results");
                                    map.put("growth_group_status", "1");
                                    AppNetApi.getMaiDian(map,null);

                                    // 显示助教弹框
                                    ContactServiceFragment contactServiceFragment = ContactServiceFragment.newInstance("");
                                    contactServiceFragment.show(getSupportFragmentManager(),
                                            "service");
                                    contactServiceFragment.setGuanZhuListener(new ContactServiceFragment.GuanZhuListener() {
                                        @Override
                                        public void service() {
                                            contactServiceFragment.dismiss();
                                            // Opens a chat with a fixed id and type 1; the empty
                                            // strings and nulls are passed as they stand.
                                            ChatActivity.actionStart(getActivity(),"10112341111",1,"","", null,null);
                                        }
                                    });
                                }
                            } else {
                                // 取消支付
                                LogUtils.e("取消支付");
                                // Cancelled payment: the order is sent to setOrderStatusSimi with
                                // status "1", tagged "service" for members or "groupTicket" for
                                // tickets, and the reply is ignored; both branches send status
                                // "2".
                                if (type.equals("0")) {

                                    //取消订单
                                    AppNetApi.setOrderStatusSimi(orderid, "1", "service", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {

                                        }
                                    });


                                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_admission_ticket_for_growth_group_payment_results");
                                    map.put("growth_group_status", "2");
                                    AppNetApi.getMaiDian(map,null);
                                } else {

                                    //取消订单
                                    AppNetApi.setOrderStatusSimi(orderid, "1", "groupTicket", new CallBackUtil.CallBackString() {
                                        @Override
                                        public void onFailure(Call call, Exception e) {

                                        }

                                        @Override
                                        public void onResponse(String response) {

                                        }
                                    });


                                    HashMap<String, String> map = AppNetApi.getMaiDianDefault("bettercare_admission_ticket_for_growth_group_payment_results");
                                    map.put("growth_group_status", "2");
                                    AppNetApi.getMaiDian(map,null);
                                }
                            }
                        }
                    });
                    builder.show();
                }
                break;
            default:
                break;
        }
    }

    private TextView tv_price;
    private RelativeLayout layout_kaitong;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_buy_member_quan;
    }


    // 获取隐私协议相关
    private void getUserAgreementPrivacy() {
        // Fills privacyLink and userAgreementLink, which the agreement spans read at click time,
        // so links fetched after setAgreeTv still take effect.
        AppNetApi.getUserAgreementPrivacy(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // On a network failure both fields are set to the default pages, the same ones the
                // spans use when a field is empty.
                privacyLink = "http://www.app.example/api/v1/privacy.html";
                userAgreementLink = "http://www.app.example/api/v1/agreement.html";
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Parses only a non-empty body that contains the text "result"; other bodies leave
                // the fields as they were.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UserAgreementPrivacyBean userAgreementPrivacyBean = GsonUtils.jsonToBean(response, UserAgreementPrivacyBean.class);
                    // Requires a parsed bean, a true result and a non-null agreementprivacy before
                    // overwriting the links; a null link from the server still falls back to the
                    // default in the spans.
                    if (userAgreementPrivacyBean != null && userAgreementPrivacyBean.result && userAgreementPrivacyBean.agreementprivacy != null) {
                        privacyLink = userAgreementPrivacyBean.agreementprivacy.privacyLink;
                        userAgreementLink = userAgreementPrivacyBean.agreementprivacy.userAgreementLink;
                    }
                }
            }
        });
    }

    // 设置文本
    private void setAgreeTv() {
        // Returns early if the view is not bound yet, leaving the agreement text empty.
        if (tv_agree == null) return;

        String agreeTip1 = getResources().getString(R.string.login_agree_tip1);
        agreeTip2 = getResources().getString(R.string.login_agree_tip2);
        agreeTip3 = getResources().getString(R.string.login_agree_tip3);
        String agreeTip4 = getResources().getString(R.string.login_agree_tip4);

        // The text is built by appending tip1, the clickable tip2, "和", and the clickable tip3, so
        // a second call would duplicate it.
        tv_agree.append(agreeTip1);

        SpannableString tip2 = new SpannableString(agreeTip2);
        // The span covers the whole of tip2, so any tap on it opens the user agreement in
        // BrowserActivity.
        tip2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                BrowserActivity.start(BuyMemberQuanActivity.this, TextUtils.isEmpty(userAgreementLink) ? "http://www.app.example/api/v1/agreement.html" : BuyMemberQuanActivity.this.userAgreementLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link text in the regular text color with no underline instead of the
                // default link style.
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 0, tip2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agree.append(tip2);

        tv_agree.append("和");

        SpannableString tip3 = new SpannableString(agreeTip3);
        // Same pattern as tip2, but for the privacy link.
        tip3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                BrowserActivity.start(BuyMemberQuanActivity.this, TextUtils.isEmpty(privacyLink) ? "http://www.app.example/api/v1/privacy.html" : BuyMemberQuanActivity.this.privacyLink);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);//去掉下划线
            }
        }, 0, tip3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agree.append(tip3);

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
