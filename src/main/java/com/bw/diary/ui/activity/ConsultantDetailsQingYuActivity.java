/*
 * Shows one consultant's detail page. On every resume it fetches the consultant record for the cid
 * from the intent, fills the header views, and sets up an optional voice-introduction player with
 * an animated GIF. On the first successful response it also builds five anchor sections and two
 * tab bars that stay in step: user scrolling fades in the title bar and moves the tab indicator,
 * and tapping a tab scrolls to its section. initView also makes sure the Hyphenate chat client is
 * logged in, registering through the app server when the account is not found. consultBean is the
 * shared state read by the chat, share, payment and player handlers.
 */
package com.bw.diary.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bw.diary.R;
import com.bw.diary.app.AppActivity;
import com.bw.diary.customview.AnchorJiaoYuView;
import com.bw.diary.customview.AnchorLiaoFaView;
import com.bw.diary.customview.AnchorPingJiaView;
import com.bw.diary.customview.AnchorShanChangView;
import com.bw.diary.customview.AnchorView;
import com.bw.diary.customview.CustomScrollView;
import com.bw.diary.dialog.ChatPayNewFragment;
import com.bw.diary.fragment.ShareQingYuDialogFragment;
import com.bw.diary.im.chat.DemoHelper;
import com.bw.diary.im.chat.ac.ChatActivity;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ConsultantDetailBean;
import com.bw.diary.net.okhttputil.bean.ExtBean;
import com.bw.diary.ui.adapter.FieldsAdapter;
import com.bw.diary.ui.adapter.JiaoYuPeiXunAdapter;
import com.bw.diary.ui.adapter.QingYuLabelAdapter;
import com.bw.diary.ui.adapter.QingYuPingJiaDetailsAdapter;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.NetworkUtils;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UserHelper;
import com.google.android.material.internal.FlowLayout;
import com.google.android.material.tabs.TabLayout;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pl.droidsonroids.gif.GifImageView;

/**
 * The click listener it implements is registered only on layout_player, so onClick handles just
 * the voice play/pause toggle.
 */
public class ConsultantDetailsQingYuActivity extends AppActivity implements View.OnClickListener{

    private TextView tv_qingsu;
    private RelativeLayout layout_qingsu,layout_more;
    private LinearLayout layout_pingjia, layout_shanchang, layout_vitae, layout_jiaoyu, layout_liaofa;
    private RecyclerView rcy_pingjia, rcy_fields, rcy_jiaoyu, rcy_lable;
    private TextView tv_service_time,tv_tips,
            tv_haoping, tv_quick_response, tv_xueli,tv_zizhi,tv_tips_two,
            tv_private_chat,tv_private_chat_two;
    private TextView tv_vitae;
    private RelativeLayout top_title;
    private TextView tv_details_name, tv_details_year,tv_sex_age,tv_shenfen,
            tv_details_qualification, tv_details_num, tv_details_time;
    private ImageView bg_title;
    private FieldsAdapter fieldsAdapter;
    /**
     * Only the length (5) of this array is read. The scroll callback walks anchorList from index
     * length-1 down to 0 with it, so it must match the number of anchor views added.
     */
    String[] tabTxt = new String[5];
    private RelativeLayout layout_type;
    /**
     * Section views in tab order: index i here is the section for tab i in both holderTabLayout
     * and realTabLayout.
     */
    private List<View> anchorList = new ArrayList<>();
    /**
     * Kept in a field so the callback can unregister itself after its first run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    /**
     * Last tab index pushed to realTabLayout by scrolling, so setScrollPos moves the indicator
     * only when the index changes.
     */
    private int lastPos = 0;
    /**
     * holderTabLayout sits inside the scrolling content where the tabs belong. realTabLayout is
     * shown over it and moved with setTranslationY as the page scrolls.
     */
    private TabLayout holderTabLayout, realTabLayout;

    private JiaoYuPeiXunAdapter jiaoYuPeiXunAdapter;
    private QingYuLabelAdapter qingYuLabelAdapter;
    private QingYuPingJiaDetailsAdapter qingYuPingJiaDetailsAdapter;
    private LinearLayout container;
    /**
     * Set true on a touch-down in the scroll view and false when a tab is selected. Scroll-driven
     * tab updates run only while it is true, so the smooth scroll started by a tab tap does not
     * move the indicator along the way.
     */
    private boolean isScroll;
    private CustomScrollView scrollView;
    private LinearLayout layout_bottom,layout_bottom_two;
    private FlowLayout search_history;
    /**
     * Consultant id from the intent. It is used for the detail request and the chat screen, and is
     * sent under the "mobile" extra to SubmitOrderActivity.
     */
    private String cid;
    /**
     * Replaced by every detail response, including ones whose code is not 200. It stays null until
     * the first response arrives, which the share buttons and onClick check for.
     */
    private ConsultantDetailBean consultBean;
    private List<String> list;
    private MediaPlayer mediaPlayer;
    private RelativeLayout layout_player;
    private ImageView player;
    private GifImageView gifImageView;
    private GifDrawable gifDrawable;
    private RelativeLayout layout_details_show;
    private RelativeLayout rl_share;
    private ImageView img_share;
    /**
     * Intent-supplied status; when it is empty, the chat buttons fall back to the status in
     * consultBean. messages and offline_message fall back the same way when null.
     */
    private String status = "";
    /**
     * Guards the one-time build of the sections and tabs, because the detail request runs on every
     * onResume.
     */
    private boolean isCreate = false;
    /**
     * isVip and isFirst are passed to ChatPayNewFragment as the strings "1" or "0", derived from
     * the booleans in consultBean.
     */
    private String isVip= "0";
    private String isFirst= "0";
    private List<String> messages,offline_message;
    /**
     * Set true by the prepared listener and cleared before each reset and on stop. onClick ignores
     * taps while it is false, so start is never called on an unprepared player.
     */
    private boolean isPrepared = false;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_qingyu_details;
    }

    @Override
    protected void initView() {
        // Lays the content out behind the status bar and asks for dark status-bar icons. The
        // header image can then reach the top edge, and the tab maths later subtracts the status
        // bar height.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // getStringExtra and getStringArrayListExtra return null for absent extras. Those nulls
        // are handled by the fallbacks in the chat click handlers.
        if (getIntent() != null) {
            cid = getIntent().getStringExtra("cid");
            status = getIntent().getStringExtra("status");
            messages = getIntent().getStringArrayListExtra("messages");
            offline_message = getIntent().getStringArrayListExtra("offline_message");
        }
        gifImageView = findViewById(R.id.img);
        player = findViewById(R.id.player);
        layout_type = findViewById(R.id.layout_type);
        layout_details_show = findViewById(R.id.layout_details_show);
        findViewById(R.id.img_details_finish).setOnClickListener(view -> {
            finish();
        });
        //倾诉
        tv_qingsu = findViewById(R.id.tv_qingsu);
        layout_qingsu = findViewById(R.id.layout_qingsu);
        // Checks connectivity first and returns after a toast when offline. Otherwise it opens
        // SubmitOrderActivity with cid passed under the "mobile" key.
        layout_qingsu.setOnClickListener(view -> {
            if (!NetworkUtils.getNetworkStatus(ConsultantDetailsQingYuActivity.this)){
                ToastUtils.showToast("当前网络状态不加，请检查网络");
                return;
            }
            Intent intent = new Intent(this, SubmitOrderActivity.class);
            intent.putExtra("mobile", cid+"");
            startActivity(intent);
        });
        //私信
        tv_private_chat = findViewById(R.id.tv_private_chat);
        tv_private_chat.setOnClickListener(view -> {
            if (!NetworkUtils.getNetworkStatus(ConsultantDetailsQingYuActivity.this)){
                ToastUtils.showToast("当前网络状态不加，请检查网络");
                return;
            }
            // If status is empty or either list is null, consultBean must already hold a response,
            // because its data supplies the fallback value.
            ChatActivity.actionStart(this, cid,  1, "2",
                    TextUtils.isEmpty(status) ? consultBean.getData().status : status,
                    messages == null ? consultBean.getData().messages : messages,offline_message == null ? consultBean.getData().offline_messages : offline_message);
        });
        tv_private_chat_two = findViewById(R.id.tv_private_chat_two);
        // Same connectivity check and chat arguments as tv_private_chat. This button sits in
        // layout_bottom_two, the bar shown when the consultant record has is_unused_order set.
        tv_private_chat_two.setOnClickListener(view -> {
            if (!NetworkUtils.getNetworkStatus(ConsultantDetailsQingYuActivity.this)){
                ToastUtils.showToast("当前网络状态不加，请检查网络");
                return;
            }
            ChatActivity.actionStart(this, cid, 1, "2",
                    TextUtils.isEmpty(status) ? consultBean.getData().status : status,
                    messages == null ? consultBean.getData().messages : messages,offline_message == null ? consultBean.getData().offline_messages : offline_message);
        });
        //分享
        rl_share = findViewById(R.id.rl_share);
        // Does nothing until consultBean is loaded. Otherwise it hands the whole bean to the share
        // dialog as a Serializable argument; showNow commits the fragment immediately.
        rl_share.setOnClickListener(view -> {
            if (consultBean != null) {
                ShareQingYuDialogFragment shareQingYuDialogFragment = new ShareQingYuDialogFragment(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("consultBean", consultBean);
                shareQingYuDialogFragment.setArguments(bundle);
                shareQingYuDialogFragment.showNow(getSupportFragmentManager(), "shareQingYuDialogFragment");
            }
        });

        img_share = findViewById(R.id.img_share);
        // Same share dialog as rl_share, opened from the second share icon.
        img_share.setOnClickListener(view -> {
            if (consultBean != null) {
                ShareQingYuDialogFragment shareQingYuDialogFragment = new ShareQingYuDialogFragment(this);
                Bundle bundle = new Bundle();
                bundle.putSerializable("consultBean", consultBean);
                shareQingYuDialogFragment.setArguments(bundle);
                shareQingYuDialogFragment.showNow(getSupportFragmentManager(), "shareQingYuDialogFragment");
            }
        });
        //服务时间满意度 回复率
        tv_service_time = findViewById(R.id.tv_service_time);
        tv_haoping = findViewById(R.id.tv_haoping);
        tv_quick_response = findViewById(R.id.tv_quick_response);

        //服务说明
        tv_tips = findViewById(R.id.tv_tips);
        tv_tips_two = findViewById(R.id.tv_tips_two);
        //信息
        top_title = findViewById(R.id.top_title);
        scrollView = findViewById(R.id.scrollView);
        // The title bar starts fully transparent; the scroll listener below raises its alpha with
        // the scroll offset.
        top_title.setAlpha(0f);
        tv_details_name = findViewById(R.id.tv_details_name);
        tv_details_qualification = findViewById(R.id.tv_details_qualification);
        tv_details_num = findViewById(R.id.tv_details_num);
        tv_details_time = findViewById(R.id.tv_details_time);
        tv_details_year = findViewById(R.id.tv_details_year);
        bg_title = findViewById(R.id.bg_title);
        tv_sex_age = findViewById(R.id.tv_sex_age);
        tv_shenfen = findViewById(R.id.tv_shenfen);

        layout_player = findViewById(R.id.layout_player);
        layout_player.setOnClickListener(this);

        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.i("222222222222222",450+"");
                float percentScroll = .0f;
                // Alpha grows linearly over the first 450 px of scroll and then stays at 1. For
                // example, scrollY 225 gives 0.5, and scrollY 600 gives 1.0.
                if (scrollY < 450) {
                    percentScroll = scrollY / (450 * 1f);
                } else {
                    percentScroll =1.0f;
                }
                top_title.setAlpha(percentScroll);
            }
        });

        //anchor
        holderTabLayout = findViewById(R.id.tablayout_holder);
        realTabLayout = findViewById(R.id.tablayout_real);
        container = findViewById(R.id.container);
        //底部
        layout_bottom = findViewById(R.id.layout_bottom);
        layout_bottom_two = findViewById(R.id.layout_bottom_two);
        //登录到环信服务器
        //账号登录环信
        login_登录环信();
    }

    /**
     * Logs in with the user's mobile number as the user name and its MD5 as the password. On
     * success it loads cached groups and conversations, then publishes the user's nickname,
     * avatar, phone and head-widget data as the chat profile. Only a USER_NOT_FOUND error leads to
     * server-side registration; other errors are just logged.
     */
    public void login_登录环信(){
        // A non-empty current user means the client already holds a logged-in session, so no
        // second login is started.
        if (!TextUtils.isEmpty(EMClient.getInstance().getCurrentUser())){
            return;
        }

        //账号登录环信
        EMClient.getInstance().login(UserHelper.getUserMobile(ConsultantDetailsQingYuActivity.this), MD5.encrypt2md5(UserHelper.getUserMobile(ConsultantDetailsQingYuActivity.this)), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loads the locally stored groups and conversations into memory now that the
                // session is open.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                LogUtils.e("登录聊天服务器成功！");

                //修改登录头像
                EMUserInfo emUserInfo = new EMUserInfo();
                emUserInfo.setUserId(EMClient.getInstance().getCurrentUser());
                emUserInfo.setNickname(UserHelper.getUserName(ConsultantDetailsQingYuActivity.this));
                emUserInfo.setAvatarUrl(UserHelper.getUserBean(ConsultantDetailsQingYuActivity.this).user.avatar);
                emUserInfo.setPhoneNumber(UserHelper.getUserMobile(ConsultantDetailsQingYuActivity.this));

                // Head-widget fields are serialized to JSON and stored in the profile's ext field,
                // alongside the standard profile fields.
                ExtBean extBean = new ExtBean();
                extBean.widget = UserHelper.getUserBean(ConsultantDetailsQingYuActivity.this).user.head_widget.widget;
                extBean.widget_id = UserHelper.getUserBean(ConsultantDetailsQingYuActivity.this).user.head_widget.widget_id;
                emUserInfo.setExt(GsonUtils.beanToJson(extBean));

                EMClient.getInstance().userInfoManager().updateOwnInfo(emUserInfo, new EMValueCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.e("登录聊天头像设置成功！");

                        // After the server accepts the profile, DemoHelper refreshes its user info
                        // for this mobile number.
                        DemoHelper.getInstance().updateUserInfo(UserHelper.getUserMobile(ConsultantDetailsQingYuActivity.this));
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        LogUtils.e("登录聊天头像设置失败----"+error);
                        LogUtils.e("登录聊天头像设置失败----"+errorMsg);

                    }
                });

            }
            @Override
            public void onError(int i, String s) {
                LogUtils.e("登录聊天服务器失败！" + i);

                // Only a missing account triggers registration; any other error code ends the
                // attempt after logging.
                if (i==EMError.USER_NOT_FOUND){
                    注册环信失败_HX();
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Asks the app server to register the chat account. When the response code is 200, it repeats
     * the same login and profile update as login_登录环信. A network failure shows a toast. A failure
     * of this second login is only logged, with no further retry.
     */
    private void 注册环信失败_HX() {
        AppNetApi.registeredHxUser(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                LogUtils.e("注册环信失败！" + e.getMessage());
                ToastUtils.showToast("聊天服务连接失败，请稍后重试");
            }

            @Override
            public void onResponse(String response) {
                SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                // Any code other than 200 does nothing: no login and no toast.
                if(bean.getCode() == 200){
                    //账号登录环信
                    EMClient.getInstance().login(UserHelper.getUserMobile(ConsultantDetailsQingYuActivity.this), MD5.encrypt2md5(UserHelper.getUserMobile(ConsultantDetailsQingYuActivity.this)), new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.d("main", "登录聊天服务器成功！");

                            //修改登录头像
                            EMUserInfo emUserInfo = new EMUserInfo();
                            emUserInfo.setUserId(EMClient.getInstance().getCurrentUser());
                            emUserInfo.setNickname(UserHelper.getUserName(ConsultantDetailsQingYuActivity.this));
                            emUserInfo.setAvatarUrl(UserHelper.getUserBean(ConsultantDetailsQingYuActivity.this).user.avatar);
                            emUserInfo.setPhoneNumber(UserHelper.getUserMobile(ConsultantDetailsQingYuActivity.this));

                            ExtBean extBean = new ExtBean();
                            extBean.widget = UserHelper.getUserBean(ConsultantDetailsQingYuActivity.this).user.head_widget.widget;
                            extBean.widget_id = UserHelper.getUserBean(ConsultantDetailsQingYuActivity.this).user.head_widget.widget_id;
                            emUserInfo.setExt(GsonUtils.beanToJson(extBean));

                            // Here a profile update error is silently ignored, unlike the first
                            // login path, which logs it.
                            EMClient.getInstance().userInfoManager().updateOwnInfo(emUserInfo, new EMValueCallBack<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    DemoHelper.getInstance().updateUserInfo(UserHelper.getUserMobile(ConsultantDetailsQingYuActivity.this));
                                    LogUtils.e("登录聊天头像设置成功！");

                                }

                                @Override
                                public void onError(int error, String errorMsg) {

                                }
                            });

                        }
                        @Override
                        public void onError(int i, String s) {
                            LogUtils.e("登录聊天服务器失败！");

                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                }
            }
        });
    }

    /**
     * setScrollPosition moves the indicator without selecting the tab, so onTabSelected does not
     * fire and no tab-driven smooth scroll starts.
     */
    private void setScrollPos(int newPos) {
        if (lastPos != newPos) {
            realTabLayout.setScrollPosition(newPos, 0, true);
        }
        lastPos = newPos;
    }

    private int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
    /**
     * Reads the system "status_bar_height" dimension. getIdentifier returns 0 when it is not
     * found, and the method then returns 0.
     */
    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the consultant on every resume, so returning from chat or ordering refreshes the
        // header, voice player and bottom bar. The sections are built only once, because of
        // isCreate.
        getPouroutConsultantDetail(cid);
    }


    @Override
    protected void initData() {
    }

    /**
     * Requests the consultant record and, on a 200 code, fills the header, voice player and bottom
     * bar. The first time only, it also builds the tab sections and the scroll and tab wiring. A
     * failed request only shows a toast, leaving the previous views and consultBean in place.
     */
    public void getPouroutConsultantDetail(String cid) {
        AppNetApi.getPouroutConsultantDetail(cid,  new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("加载失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                consultBean = GsonUtils.jsonToBean(response, ConsultantDetailBean.class);
                if (consultBean.getCode() == 200) {
                    // The detail block stays hidden until the first 200 response.
                    layout_details_show.setVisibility(View.VISIBLE);
                    GlideUtil.setImage(ConsultantDetailsQingYuActivity.this, bg_title, consultBean.getData().getImageBig());
                    tv_details_name.setText(consultBean.getData().getName() + "");
                    // Optional server fields are written only when non-empty, so an empty value
                    // keeps whatever text the view already has.
                    if (!TextUtils.isEmpty(consultBean.getData().listenerBase)) {
                        tv_details_num.setText(consultBean.getData().listenerBase+"");
                    }
                    if (!TextUtils.isEmpty(consultBean.getData().rpr)) {
                        tv_details_time.setText(consultBean.getData().rpr+"");
                        // Only the percent sign goes into tv_service_time; the rate value itself
                        // goes into tv_details_time.
                        tv_service_time.setText("%");
                    }
                    tv_sex_age.setText(consultBean.getData().gender + " " + consultBean.getData().age);
                    tv_shenfen.setText(consultBean.getData().role + "");
                    if (!TextUtils.isEmpty(consultBean.getData().feedback)) {
                        tv_haoping.setText(consultBean.getData().feedback + "%");
                    }
                    if (!TextUtils.isEmpty(consultBean.getData().responsivity)) {
                        tv_quick_response.setText(consultBean.getData().responsivity + "%");
                    }
                    tv_tips_two.setText(consultBean.getData().content + "");

                    // With no rank, only the qualification is shown. With a rank, both are joined
                    // by " 丨 ", for example "A 丨 B".
                    if (TextUtils.isEmpty(consultBean.getData().getRank())) {
                        tv_details_qualification.setText(consultBean.getData().getQualification() + "");
                    } else {
                        tv_details_qualification.setText(consultBean.getData().getQualification() + " 丨 " + consultBean.getData().getRank());
                    }

                    // An empty or null voice URL hides the player entirely and skips all voice and
                    // color setup below.
                    if (TextUtils.isEmpty(consultBean.getData().getVoice())) {
                        //对方暂时没有语音介绍
                        layout_player.setVisibility(View.GONE);
                    } else {
                        //对方有语音介绍
                        layout_player.setVisibility(View.VISIBLE);
                        // The player and its listeners are created once and reused by later
                        // resumes, which only reset it and set a new source.
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setOnPreparedListener(mp -> isPrepared = true);
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // After playback ends, the player is reset and prepared again
                                    // synchronously on the same URL, so the next tap can start it.
                                    // The play icon then replaces the GIF.
                                    mp.reset();
                                    try {
                                        mediaPlayer.setDataSource(consultBean.getData().getVoice());
                                        mediaPlayer.prepare();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    player.setVisibility(View.VISIBLE);
                                    gifImageView.setVisibility(View.GONE);
                                    if (gifDrawable != null) {
                                        gifDrawable.stop();
                                    }
                                }
                            });
                        }
                        // "男" selects one color set and icons; any other non-null gender selects
                        // the other. These styles are applied only on this voice branch.
                        if (consultBean.getData().gender.equals("男")) {
                            layout_type.setBackground(getResources().getDrawable(R.drawable.icon_liaoyu_details_man));
                            tv_shenfen.setTextColor(Color.parseColor("#31C5CA"));
                            tv_sex_age.setTextColor(Color.parseColor("#31C5CA"));
                            player.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_man));
                            tv_sex_age.setBackground(getResources().getDrawable(R.drawable.bg_e0f6f7_3));
                        } else {
                            layout_type.setBackground(getResources().getDrawable(R.drawable.icon_liaoyu_details_male));
                            tv_shenfen.setTextColor(Color.parseColor("#F598A3"));
                            tv_sex_age.setTextColor(Color.parseColor("#F598A3"));
                            player.setImageDrawable(getResources().getDrawable(R.drawable.icon_voice_male));
                            tv_sex_age.setBackground(getResources().getDrawable(R.drawable.bg_f598a3_3_qingyu));
                        }

                        // isPrepared is cleared before the reset, so taps are ignored until the
                        // new asynchronous prepare reports ready.
                        isPrepared = false;
                        mediaPlayer.reset();
                        try {
                            mediaPlayer.setDataSource(consultBean.getData().getVoice());
                            // If setDataSource throws, the exception is only printed and
                            // isPrepared stays false, so the player ignores taps.
                            mediaPlayer.prepareAsync();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //加载声音的动图
                        Glide.with(ConsultantDetailsQingYuActivity.this).asGif().load(consultBean.getData().voice_gif).into(new CustomTarget<GifDrawable>() {
                            @Override
                            public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                                gifImageView.setImageDrawable(resource);
                                gifDrawable = (GifDrawable) gifImageView.getDrawable();
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }

                    // is_unused_order picks which of the two bottom bars is visible; exactly one
                    // of them is shown.
                    if (consultBean.getData().is_unused_order) {
                        layout_bottom.setVisibility(View.GONE);
                        layout_bottom_two.setVisibility(View.VISIBLE);
                    } else {
                        layout_bottom.setVisibility(View.VISIBLE);
                        layout_bottom_two.setVisibility(View.GONE);
                    }
                    if (!isCreate) {
                        isCreate = true;
                        // With a non-empty conqva, the second tab label includes it in brackets,
                        // for example conqva "12" gives "评价   (12)". Both branches produce five
                        // labels in the same order as the anchor views added below.
                        if (!TextUtils.isEmpty(consultBean.getData().conqva)) {
                            list = new ArrayList<>();
                            list.add("个人简介");
                            list.add("评价   (" + consultBean.getData().conqva + ")");
                            list.add("擅长领域");
                            list.add("擅长疗法");
                            list.add("教育资质和培训精力");

                        } else {
                            list = new ArrayList<>();
                            list.add("个人简介");
                            list.add("评价");
                            list.add("擅长领域");
                            list.add("擅长疗法");
                            list.add("教育资质和培训精力");
                        }
                        // Add order sets each section's index: 0 AnchorView, 1 AnchorPingJiaView,
                        // 2 AnchorShanChangView, 3 AnchorLiaoFaView, 4 AnchorJiaoYuView. This
                        // order must stay aligned with the labels in list.
                        AnchorView anchorView = new AnchorView(ConsultantDetailsQingYuActivity.this);
                        anchorView.setBean(consultBean);
                        anchorList.add(anchorView);
                        container.addView(anchorView);
                        AnchorPingJiaView anchorPingJiaView = new AnchorPingJiaView(ConsultantDetailsQingYuActivity.this, ConsultantDetailsQingYuActivity.this);
                        anchorPingJiaView.setBean(consultBean);
                        anchorList.add(anchorPingJiaView);
                        container.addView(anchorPingJiaView);
                        AnchorShanChangView anchorShanChangView = new AnchorShanChangView(ConsultantDetailsQingYuActivity.this);
                        anchorShanChangView.setBean(consultBean);
                        anchorList.add(anchorShanChangView);
                        container.addView(anchorShanChangView);
                        AnchorLiaoFaView anchorLiaoFaView = new AnchorLiaoFaView(ConsultantDetailsQingYuActivity.this);
                        anchorLiaoFaView.setBean(consultBean);
                        anchorList.add(anchorLiaoFaView);
                        container.addView(anchorLiaoFaView);
                        AnchorJiaoYuView anchorJiaoYuView = new AnchorJiaoYuView(ConsultantDetailsQingYuActivity.this);
                        anchorJiaoYuView.setBean(consultBean);
                        anchorList.add(anchorJiaoYuView);
                        container.addView(anchorJiaoYuView);
                        // The same label is added to both tab layouts, so their indices match each
                        // other and anchorList.
                        for (int i = 0; i < list.size(); i++) {
                            holderTabLayout.addTab(holderTabLayout.newTab().setText(list.get(i)));
                            realTabLayout.addTab(realTabLayout.newTab().setText(list.get(i)));
                        }
                        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Target height is the screen height minus the status bar, the tab
                                // bar and 48 px. For example, 2340 - 80 - 120 - 48 = 2092. A
                                // shorter last section is stretched to this height, so content
                                // extends at least that far below the last section's top.
                                int maxHeight = getScreenHeight() - getStatusBarHeight(ConsultantDetailsQingYuActivity.this) - holderTabLayout.getHeight() - 48;
                                View lastView = anchorList.get(anchorList.size() - 1);
                                if (lastView.getHeight() < maxHeight) {
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.height = maxHeight;
                                    lastView.setLayoutParams(params);
                                }
                                int[] contentLocation = new int[2];
                                holderTabLayout.getLocationOnScreen(contentLocation);
                                int x = contentLocation[0];
                                int y = contentLocation[1];
                                ScreenUtils.dip2px(ConsultantDetailsQingYuActivity.this, holderTabLayout.getTop());
                                // Places the floating tab bar at the holder's top within the
                                // content and makes it visible. The listener then removes itself,
                                // so the relayout caused by setLayoutParams does not run this
                                // again.
                                realTabLayout.setTranslationY(holderTabLayout.getTop());
                                realTabLayout.setVisibility(View.VISIBLE);
                                container.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                            }
                        };

                        container.getViewTreeObserver().addOnGlobalLayoutListener(listener);

                        /**
                         * 监听滚动，根据滑动的距离，设置 TabLayout 显示的位置。
                         */
                        scrollView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    isScroll = true;
                                }
                                return false;
                            }
                        });
                        scrollView.setCallbacks(new CustomScrollView.Callbacks() {
                            @Override
                            public void onScrollChanged(int l, int t, int oldL, int oldT) {
                                // Past holder top minus title height, the bar is translated to
                                // max(t, titleH) + titleH; before that, to max(t, holderTop). For
                                // example, with holderTop 900 and titleH 150: t = 300 gives 900,
                                // and t = 800 gives 950.
                                if (t >= holderTabLayout.getTop() - top_title.getHeight()) {
                                    int max = Math.max(t, top_title.getHeight());
                                    realTabLayout.setTranslationY(max + top_title.getHeight());
                                } else {
                                    int max = Math.max(t, holderTabLayout.getTop());
                                    realTabLayout.setTranslationY(max);
                                }

                                if (isScroll) {
                                    // Walks the sections from last to first and picks the first
                                    // whose top minus 10 is below t - 3 × dip2px(108). At density
                                    // 3 that offset is 972, so t = 2000 selects a section with top
                                    // 1000, because 1028 > 990. If no section matches, the tab
                                    // stays as it was.
                                    for (int i = tabTxt.length - 1; i >= 0; i--) {
                                        if (t - 3 * ScreenUtils.dip2px(ConsultantDetailsQingYuActivity.this, 108f) > anchorList.get(i).getTop() - 10) {
                                            setScrollPos(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        });
                        realTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                // Clears isScroll so the smooth scroll that follows does not feed
                                // back into the indicator. The target is the section top plus 4 ×
                                // dip2px(119), for example 1428 px at density 3. Tapping the
                                // already selected tab only fires onTabReselected, which does
                                // nothing.
                                isScroll = false;
                                int position = tab.getPosition();
                                int top = anchorList.get(position).getTop();
                                scrollView.smoothScrollTo(0, top + ScreenUtils.dip2px(ConsultantDetailsQingYuActivity.this, 119f) * 4);
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * Clears the flow layout first, so a null list leaves it empty. Each keyword is inflated from
     * item_label_methods, with the compound drawables removed.
     */
    private void showTagView(FlowLayout mFlowLayout, List<String> keywords) {
        mFlowLayout.removeAllViews();
        if (keywords == null) {
            return;
        }
        for (int i = 0; i < keywords.size(); i++) {
            View view = View.inflate(mFlowLayout.getContext(), R.layout.item_label_methods, null);
            TextView textView = view.findViewById(R.id.tv_item_label);
            textView.setText(keywords.get(i));
            textView.setCompoundDrawables(null, null, null, null);
            mFlowLayout.addView(view);
        }
    }

    /**
     * Requires consultBean to be loaded. It converts the VIP and first-order booleans to "1" or
     * "0", then opens the payment dialog with the consultant's id and prices. The payment result
     * is routed to order status updates.
     */
    public void zixun() {
        isVip = consultBean.getData().isVip() ?"1" : "0";
        isFirst = consultBean.getData().isFirst()?"1" : "0";

        ChatPayNewFragment chatPayFragment = ChatPayNewFragment.newInstance(
                consultBean.getData().getCid(),
                UserHelper.getUserMobile(ConsultantDetailsQingYuActivity.this),
                consultBean.getData().getBasePrice(),
                consultBean.getData().getVipPrice(),
                consultBean.getData().getPerPrice(),
                isVip, isFirst);


        chatPayFragment.show(getSupportFragmentManager(), "zixun");
        chatPayFragment.setChatPayListener(new ChatPayNewFragment.ChatPayListener() {
            @Override
            public void chatPay(boolean isPay, String customer_service) {
                // On payment, the id the dialog returns is sent as the order id with status "2".
                // Otherwise it is sent with status "1", and that response is ignored.
                if (isPay){
                    order_status(customer_service,
                            consultBean.getData().getCid(),
                            UserHelper.getUserMobile(ConsultantDetailsQingYuActivity.this),
                            consultBean.getData().getBasePrice());

                } else {
                    AppNetApi.setOrderStatus(customer_service, "1", new CallBackUtil.CallBackString() {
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
    }

    /**
     * Only order_id is used: it posts status "2" and logs when the response code is 200. The other
     * parameters and any failure are ignored.
     */
    private void order_status(String order_id,String customer_service,String partner_user, String amount){
        AppNetApi.setOrderStatus(order_id, "2", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                SuccessBean bean = GsonUtils.jsonToBean(response, SuccessBean.class);
                if (bean.getCode() == 200 ){
                    LogUtils.e("咨询师下单成功");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_player) {
            if (mediaPlayer != null) {
                if (consultBean != null && isPrepared) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        player.setVisibility(View.VISIBLE);
                        gifImageView.setVisibility(View.GONE);
                        if (gifDrawable != null) {
                            gifDrawable.stop();
                        }
                    } else {
                        mediaPlayer.start();
                        player.setVisibility(View.GONE);
                        gifImageView.setVisibility(View.VISIBLE);
                        if (gifDrawable != null) {
                            gifDrawable.start();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            if (isPrepared) {
                mediaPlayer.stop();
                isPrepared = false;
            }
            // The icon and GIF state are reset even when the player was never prepared, so the
            // page reopens showing the play icon.
            player.setVisibility(View.VISIBLE);
            gifImageView.setVisibility(View.GONE);
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
