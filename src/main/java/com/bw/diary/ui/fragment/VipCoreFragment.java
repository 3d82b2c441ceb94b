/*
 * Builds the member-centre screen: initView binds views, wires each entry row to its own screen,
 * and sets the membership labels from the VIP flag cached in PreferenceManager. Most entry clicks
 * also send an analytics event that shares one event name and differs only by its "kid" value. On
 * each resume, a logged-in user's profile is fetched by mobile number, and the server's userType
 * is written back to the cached flag and used to redraw the same labels. Both paths apply one
 * rule: zero means not a member, and any other value means member.
 */
package com.bw.diary.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.AppFragment;
import com.bw.diary.event.UpdateEmailEvent;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.activity.BuyMemberXinLiActivity;
import com.bw.diary.ui.activity.ChatGroupBuyActivity;
import com.bw.diary.ui.activity.ExchangeBenefitsActivity;
import com.bw.diary.ui.activity.HomeTjPlan;
import com.bw.diary.ui.activity.MembershipInterestsActivity;
import com.bw.diary.ui.activity.OrderActivity;
import com.bw.diary.ui.activity.PlanMyCouponActivity;
import com.bw.diary.ui.activity.RecordHistoryActivity;
import com.bw.diary.ui.activity.TestHomeFinishActivity;
import com.bw.diary.ui.activity.TicketActivity;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.UserHelper;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * desc: VIP
 */
public class VipCoreFragment extends AppFragment {

    private LinearLayout vip_llyt;
    /**
     * Holds the most recent parsed profile response, replaced on each successful parse in
     * getUserInfo.
     */
    UserBean userBean;

    /**
     * These views switch between the member and non-member look, both in initView and in the
     * network callback, so they must be bound before a response arrives.
     */
    private TextView tv_member_vip,tv_vip,tv_member;
    private ImageView img_inter;

    private TextView status1,status2,status3;

    private TextView me_order;


    /**
     * Builds the fragment with an empty arguments bundle.
     */
    public static VipCoreFragment newInstance(String param1) {
        VipCoreFragment fragment = new VipCoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_core;
    }


    @Override
    protected void initData() {

    }

    /**
     * Runs once the layout from getLayoutId is inflated; the click listeners and view fields set
     * here are what onResume and getUserInfo later rely on.
     */
    @Override
    protected void initView() {
        me_order = findViewById(R.id.me_order);
        // Roles "1" and "3" get the first order label; every other role gets the second.
        if(UserHelper.getUserBean(getActivity()).user.role.equals("1")||UserHelper.getUserBean(getActivity()).user.role.equals("3")){
            me_order.setText("查看我的服务订单");
        }else{
            me_order.setText("查看我的购买订单");
        }

        //兑换福利
        findViewById(R.id.dhfl_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeBenefitsActivity.start(v.getContext(),"1");

                //埋点
                HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                // All tracked clicks on this page send the same event name, and the kid tells them
                // apart: 5 through 11 are each used once across the listeners here.
                maiDian.put("kid","11");
                AppNetApi.getMaiDian(maiDian,null);
            }
        });

        //历史记录
        findViewById(R.id.record_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordHistoryActivity.start(v.getContext());
            }
        });

        //我的订单
        findViewById(R.id.order_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list and reports kid 8.
                OrderActivity.start(v.getContext());

                //埋点
                HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                maiDian.put("kid","8");
                AppNetApi.getMaiDian(maiDian,null);
            }
        });

        //我的计划
        findViewById(R.id.dzzh_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes "1" to the plan screen.
                HomeTjPlan.start(v.getContext(),"1");
            }
        });

        //我的优惠券
        findViewById(R.id.wdyhq_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlanMyCouponActivity.start(v.getContext());

                //埋点
                HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                maiDian.put("kid","10");
                AppNetApi.getMaiDian(maiDian,null);
            }
        });

        //身心健康测试
        findViewById(R.id.calendar_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test page takes the user's mobile and token as query parameters, read from
                // UserHelper at click time rather than cached when the view is built.
                String urlTest = "https://diary.example/#/pages/mentalTest/index?id=4&mobile="+ UserHelper.getUserMobile(getContext())+"&token="+UserHelper.getUserToken(getContext());
                Intent intent = new Intent(v.getContext(),BrowserActivity.class);
                intent.putExtra("url",urlTest);
                // The browser screen receives the address, a fromType of 5 and a title as extras.
                intent.putExtra("fromType",5);
                intent.putExtra("title","身心健康测试");
                startActivity(intent);
            }
        });


        //购买会员
        findViewById(R.id.vip_left_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase screen with vip "1" and no source and sends no analytics
                // event, unlike the "new" entry below.
                startActivity(new Intent(getActivity(), BuyMemberXinLiActivity.class).putExtra("vip", "1"));
            }
        });
        //购买会员
        findViewById(R.id.vip_left_llyt_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same purchase screen, but this entry also passes vip_source "3" and reports kid
                // 5.
                startActivity(new Intent(getActivity(), BuyMemberXinLiActivity.class).putExtra("vip", "1").putExtra("vip_source","3"));
                //埋点
                HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
                maiDian.put("kid","5");
                AppNetApi.getMaiDian(maiDian,null);
            }
        });
        //会员权益
        findViewById(R.id.vip_right_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the benefits screen with the argument "3".
                MembershipInterestsActivity.start(v.getContext(),"3");
            }
        });

        status1 = findViewById(R.id.status1);
        status2 = findViewById(R.id.status2);
        status3 = findViewById(R.id.status3);

        // Test-result entry; reports kid 7.
        findViewById(R.id.cpjg_llyt).setOnClickListener(v -> {
            TestHomeFinishActivity.start(v.getContext());

            //埋点
            HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
            maiDian.put("kid","7");
            AppNetApi.getMaiDian(maiDian,null);
        });
        // Ticket entry; reports kid 6.
        findViewById(R.id.cpjg_ticket).setOnClickListener((v) -> {
            startActivity(new Intent(getActivity(), TicketActivity.class));

            //埋点
            HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
            maiDian.put("kid","6");
            AppNetApi.getMaiDian(maiDian,null);
        });
        // Chat-group entry; reports kid 9.
        findViewById(R.id.chatgroup_llyt).setOnClickListener((v) -> {
            startActivity(new Intent(getActivity(), ChatGroupBuyActivity.class));
            //埋点
            HashMap maiDian = AppNetApi.getMaiDianDefault("bettercare_my_page_cl");
            maiDian.put("kid","9");
            AppNetApi.getMaiDian(maiDian,null);
        });

        tv_member_vip = findViewById(R.id.tv_member_vip);
        img_inter = findViewById(R.id.img_inter);
        tv_vip = findViewById(R.id.tv_vip);
        tv_member= findViewById(R.id.tv_member);

        // Uses the locally cached flag so the labels are right before any network reply;
        // getUserInfo may overwrite them once the server answers.
        if(PreferenceManager.getInstance().getVIP()!=0){
            tv_vip.setText("晴禾会员权益");
        }else{
            tv_vip.setText("解锁晴禾权益");
        }

        // Same zero/non-zero test as above: a member sees the badge image and loses the unlock
        // prompt, and a non-member sees the reverse.
        if(PreferenceManager.getInstance().getVIP()!=0){
            tv_member.setText("晴禾超级会员");
            img_inter.setVisibility(View.VISIBLE);
            tv_member_vip.setVisibility(View.GONE);
        }else{
            tv_member.setText("解锁晴禾会员权益");
            img_inter.setVisibility(View.GONE);
            tv_member_vip.setVisibility(View.VISIBLE);
        }

        //会员中心图片
        img_me_vip = findViewById(R.id.img_me_vip);

        // Member-centre banner, loaded through GlideUtil into the view bound just above.
        GlideUtil.setImage(getActivity(), img_me_vip, "https://diary.example/media/png/20240719-153654.png");

    }

    private ImageView img_me_vip;

    /**
     * Runs on the main thread, so anything it calls may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEmailEvent userLoginMessageEvent) {
        initData();
    }

    /**
     * Called on every return to the screen, so the profile is fetched again each time the user
     * comes back, but only while logged in.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
        if (PreferenceManager.getInstance().getLogin()) {
            getUserInfo();
        }
    }

    /**
     * Fetches the profile for the stored mobile number and, on a valid reply, updates both the
     * cached VIP flag and the labels.
     */
    private void getUserInfo() {
        String userMobile = UserHelper.getUserMobile(getContext());
        AppNetApi.getUserIdInfo(userMobile, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // An empty body, or one without the text "result", is dropped before any parsing.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (!response.contains("result")) {
                    return;
                }
                userBean = GsonUtils.jsonToBean(response, UserBean.class);
                // The reply is applied only if it parsed, its result flag is true, it has a user
                // and its code is exactly 200.
                if (userBean != null && userBean.result && userBean.user != null && userBean.code == 200) {
                    // The server's userType becomes the new cached flag, so the next initView
                    // starts from it; for example "2" is stored as 2 and counts as a member.
                    PreferenceManager.getInstance().setVip(Integer.parseInt(userBean.user.userType));
                    // Same rule as in initView: zero shows the unlock text, and any other value
                    // shows the member text.
                    if(Integer.parseInt(userBean.user.userType)!=0){
                        tv_vip.setText("晴禾会员权益");
                    }else{
                        tv_vip.setText("解锁晴禾权益");
                    }

                    // Repeats the initView badge and visibility switch, driven by the server value
                    // instead of the cache.
                    if(Integer.parseInt(userBean.user.userType)!=0){
                        tv_member.setText("晴禾超级会员");
                        img_inter.setVisibility(View.VISIBLE);
                        tv_member_vip.setVisibility(View.GONE);
                    }else{
                        tv_member.setText("解锁晴禾会员权益");
                        img_inter.setVisibility(View.GONE);
                        tv_member_vip.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }
}
