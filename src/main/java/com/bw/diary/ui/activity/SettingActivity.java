/*
 * Runs the settings and profile screen: initView binds the views, shows or hides rows by the
 * stored user's role, and sends clicks to onClick, which opens other screens, shows confirm
 * dialogs, clears caches or logs out. initData then fills in the cache size and version label and
 * starts an async fetch of the agreement and privacy links, which onClick reads later and replaces
 * with fixed defaults when they are still empty. Network callbacks check the response text, parse
 * it with GsonUtils, and only then change fields or views. A hidden gesture sends title taps
 * through the Handler, which counts them. The activity is registered with EventBus in onStart, to
 * get avatar updates, and unregistered in onDestroy.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bw.base.BaseDialog;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.chat.ChatGroupActivity;
import com.bw.diary.chat.CreatGroupActivity;
import com.bw.diary.chat.CreateGroupCounselorActivity;
import com.bw.diary.customview.FlyHeartView;
import com.bw.diary.event.EventBusUtils;
import com.bw.diary.event.UpdateUserHeardEvent;
import com.bw.diary.event.UpdateUserInfoEvent;
import com.bw.diary.fragment.SwitchEnvironmentDialogFragment;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.manager.CacheDataManager;
import com.bw.diary.manager.ThreadPoolManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.AboutUsBean;
import com.bw.diary.net.okhttputil.bean.BaseBean;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.ui.dialog.MessageDialog;
import com.bw.diary.ui.oldactivity.BrowserActivity;
import com.bw.diary.utils.AppBgPlayer;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.ClipboardUtils;
import com.bw.diary.utils.EvaUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.CircleImageView;
import com.bw.diary.wxapi.WXEntryActivity;
import com.bw.widget.layout.SettingBar;
import com.bw.widget.view.SwitchButton;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.toast.ToastUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * ClassName SettingActivity
 * Description 设置界面
 */
public final class SettingActivity extends AppActivity implements SwitchButton.OnCheckedChangeListener {

    private RelativeLayout mExitView;
    private SettingBar mCleanCacheView,
            mAboutView,
            mAppraiseView,
            mVersioneView;
    /**
     * 背景音乐
     */
    private RelativeLayout mSoundView;
    /**
     * 微信绑定
     */
    private RelativeLayout mBindAccountView;
    /**
     * 背景音乐开关
     */
    private SwitchButton mAutoSoundSwitchView;
    /**
     * 微信绑定状态
     */
    private ShapeTextView mBindAccountTv;
    private CircleImageView mHeadIv;
    private TextView mTvMyReport, mTvMyDiary, mTvMyPenpal, mTvMyConsultation, mNickName;
    private LinearLayout mLlytVip;
    private SettingBar guangchang;
    private ImageView mIvTabTask, mIvTabDiary, mIvTabHeartTheater, mIvTabLetter, mIvVip;
    private LinearLayout mDiaryExplain;
    private LinearLayout mLlytTab;
    private RelativeLayout create_group, mRlBack;
    private TextView create_group_line;
    private RelativeLayout sb_status, sb_send_friends, sb_create_code;
    private TextView view_status, view_send, view_code;
    private RelativeLayout rl_to_switch;
    /**
     * Number of title taps counted in the current one-second window; the handler resets it to 1
     * when a new window starts and to 0 once the dialog opens.
     */
    private int times = 0;
    /**
     * Time in milliseconds of the tap that opened the current window. Later taps in the same
     * window leave it unchanged, so every counted tap is measured against the first one.
     */
    private long oldTime = 0;
    private ImageView img_recommend;
    private TextView tv_app_beian;
    private FlyHeartView layout_fly_heart;
    /**
     * Runs on the main thread and handles message 1, which the title click posts for each tap, so
     * that five quick taps open the invite-code dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    long currentTimeMillios = System.currentTimeMillis();
                    // Trace: the first tap at T sets oldTime to T and times to 1. Taps at T+200,
                    // T+400, T+600 and T+800 raise times to 5, and the dialog opens. A tap at
                    // T+1100 would instead start a new window with times at 1.
                    if ((currentTimeMillios - oldTime) < 1000) {
                        times ++;
                        if (times >= 5) {
                            SwitchEnvironmentDialogFragment switchEnvironmentDialogFragment = SwitchEnvironmentDialogFragment.newInstance("请输入邀请码以继续");
                            switchEnvironmentDialogFragment.show(getSupportFragmentManager(), "environment");
                            switchEnvironmentDialogFragment.setGuanZhuListener(new SwitchEnvironmentDialogFragment.GuanZhuListener() {
                                @Override
                                public void guanZhu(int guanzhu) {
                                    // Only a result of 1 from the dialog opens SwitchActivity.
                                    // Every result closes the dialog.
                                    if (guanzhu == 1) {
                                        Intent intent = new Intent(SettingActivity.this, SwitchActivity.class);
                                        startActivity(intent);
                                    }
                                    switchEnvironmentDialogFragment.dismiss();
                                }
                            });
                            // Resetting the counter means another full burst of taps is needed to
                            // open the dialog again.
                            times = 0;
                        }
                    } else {
                        oldTime = currentTimeMillios;
                        times = 1;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A Context that is not an Activity has no task to start into, and Android refuses
     * startActivity from such a context unless FLAG_ACTIVITY_NEW_TASK is set, so the flag is added
     * only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration has to happen before any UpdateUserHeardEvent is posted, or the avatar
        // change is missed. It is undone in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        // Clearing every queued message stops the tap counter from running, and from showing its
        // dialog, after the activity is gone.
        super.onDestroy();
        EventBusUtils.unregister(this);
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateUserInfoEvent event) {
    }

    /**
     * Runs on the main thread, so the ImageView can be changed directly. An empty or null avatar
     * is ignored and the current picture stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateUserHeardEvent event) {
        if (!TextUtils.isEmpty(event.avatar)) {
            GlideUtil.setImage(this, mHeadIv, event.avatar);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        //状态栏深色图标，布局延伸到状态栏下
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        view_code = findViewById(R.id.view_code);
        view_status = findViewById(R.id.view_status);
        view_send = findViewById(R.id.tv_send);
        sb_status = findViewById(R.id.sb_status);
        sb_send_friends = findViewById(R.id.sb_send_friends);
        // Status and send-friends rows show for roles "1", "2" and "3" and for the one listed
        // mobile number. view_send stays visible in both branches. A null role matches none of
        // the roles.
        if (("1".equals(UserHelper.getUserBean(this).user.role) || UserHelper.getUserMobile(this).equals("10112341111") || "3".equals(UserHelper.getUserBean(this).user.role) || "2".equals(UserHelper.getUserBean(this).user.role))) {
            sb_status.setVisibility(View.VISIBLE);
            sb_send_friends.setVisibility(View.VISIBLE);
            view_status.setVisibility(View.VISIBLE);
            view_send.setVisibility(View.VISIBLE);
        } else {
            sb_status.setVisibility(View.GONE);
            sb_send_friends.setVisibility(View.GONE);
            view_status.setVisibility(View.GONE);
            view_send.setVisibility(View.VISIBLE);
        }
        sb_create_code = findViewById(R.id.sb_create_code);
        // Unlike the rows above, the code row shows only for roles "1", "2" and "3". The listed
        // mobile number does not unlock it.
        if ("2".equals(UserHelper.getUserBean(this).user.role) || "1".equals(UserHelper.getUserBean(this).user.role)|| "3".equals(UserHelper.getUserBean(this).user.role)) {
            sb_create_code.setVisibility(View.VISIBLE);
            view_code.setVisibility(View.VISIBLE);
        } else {
            sb_create_code.setVisibility(View.GONE);
            view_code.setVisibility(View.GONE);
        }
        layout_fly_heart = findViewById(R.id.layout_fly_heart);
        mNickName = findViewById(R.id.tv_set_nickName);
        mCleanCacheView = findViewById(R.id.sb_setting_cache);
        mSoundView = findViewById(R.id.sb_setting_sound);
        mBindAccountView = findViewById(R.id.sb_setting_bind_account);
        mAppraiseView = findViewById(R.id.sb_setting_appraise);
        mAboutView = findViewById(R.id.sb_setting_about);
        mVersioneView = findViewById(R.id.sb_setting_version);
        mExitView = findViewById(R.id.sb_setting_exit);
        mDiaryExplain = findViewById(R.id.diary_explain);
        mDiaryExplain.setOnClickListener(this);
        create_group_line = findViewById(R.id.create_group_line);
        guangchang = findViewById(R.id.guangchang);
        guangchang.setOnClickListener(this);
        // initData later writes to mCleanCacheView and mSettingVersionTv, which are only assigned
        // here, so it depends on initView running first.
        mAutoSoundSwitchView = findViewById(R.id.sb_setting_sound_switch);
        mBindAccountTv = findViewById(R.id.tv_setting_bind_account_status);
        mSettingVersionTv = findViewById(R.id.tv_setting_version);
        mSettingVersionTv.setOnClickListener(this);

        // The switch is given its starting state before the listener is attached, so showing the
        // saved state does not call switchOpen again.
        mAutoSoundSwitchView.setChecked(AppBgPlayer.getInstance().isOpen());
        mAutoSoundSwitchView.setOnCheckedChangeListener(this);
        // Registers this activity to handle clicks on every listed row, so each id reaches a case
        // in the onClick switch below.
        setOnClickListener(R.id.sb_shdz, R.id.sb_setting_refund, R.id.sb_setting_sound, R.id.sb_setting_bind_account, R.id.sb_setting_appraise
                , R.id.sb_status, R.id.sb_create_code, R.id.sb_setting_about, R.id.sb_setting_version, R.id.sb_setting_exit, R.id.sb_setting_contact, R.id.sb_xljk, R.id.sb_yssz
                , R.id.sb_send_friends, R.id.sb_setting_privacyLink, R.id.sb_setting_cache
                , R.id.sb_setting_useragreementLink, R.id.sb_setting_clear_account, R.id.sb_setting_evaluation, R.id.sb_set_nickName, R.id.sb_account_safe);
        // These rows are hidden whatever the user's state is. Their onClick cases only run if a
        // row is shown again.
        mSoundView.setVisibility(View.GONE);

        mBindAccountView.setVisibility(View.GONE);
        mAppraiseView.setVisibility(View.GONE);
        mAboutView.setVisibility(View.GONE);
        // Sets the bind label from the stored state even while its row is hidden, so the label is
        // already correct if the row is shown.
        showWxBindState(UserHelper.getIsBindWx(this));

        mHeadIv = findViewById(R.id.head_iv);
        // Loads the stored avatar into the header with GlideUtil, passing R.drawable.detaful_icon
        // as the fallback image.
        GlideUtil.setImage(mHeadIv, UserHelper.getUserBean(this).user.avatar, R.drawable.detaful_icon);
        mHeadIv.setOnClickListener(this);
        mTvMyReport = findViewById(R.id.tv_my_report);
        mTvMyReport.setOnClickListener(this);
        mTvMyDiary = findViewById(R.id.tv_my_diary);
        mTvMyDiary.setOnClickListener(this);
        mTvMyPenpal = findViewById(R.id.tv_my_penpal);
        mTvMyPenpal.setOnClickListener(this);
        mTvMyConsultation = findViewById(R.id.tv_my_consultation);
        mTvMyConsultation.setOnClickListener(this);
        mLlytVip = findViewById(R.id.llyt_vip);
        mLlytVip.setOnClickListener(this);
        mIvTabTask = findViewById(R.id.iv_tab_task);
        mIvTabTask.setOnClickListener(this);
        mIvTabDiary = findViewById(R.id.iv_tab_diary);
        mIvTabDiary.setOnClickListener(this);
        mIvTabHeartTheater = findViewById(R.id.iv_tab_heart_theater);
        mIvTabHeartTheater.setOnClickListener(this);
        mIvTabLetter = findViewById(R.id.iv_tab_letter);
        mIvTabLetter.setOnClickListener(this);
        mIvVip = findViewById(R.id.iv_vip);
        // A userType of "0" hides the VIP badge. Any other value, null included, shows it.
        mIvVip.setVisibility("0".equals(UserHelper.getUserBean(SettingActivity.this).user.userType) ? View.GONE : View.VISIBLE);
        mLlytTab = findViewById(R.id.llyt_tab);
         mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        create_group = findViewById(R.id.create_group);
        create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Roles "1", "2" and "3" open the counselor version of group creation. Every other
                // role, null included, opens the plain CreatGroupActivity.
                if (("1".equals(UserHelper.getUserBean(SettingActivity.this).user.role)) || ("3".equals(UserHelper.getUserBean(SettingActivity.this).user.role)) || ("2".equals(UserHelper.getUserBean(SettingActivity.this).user.role))) {
                    Intent intent = new Intent(view.getContext(), CreateGroupCounselorActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(view.getContext(), CreatGroupActivity.class);
                    startActivity(intent);

                }
            }
        });
        rl_to_switch = findViewById(R.id.rl_layout_common_cbt_title);
        rl_to_switch.setOnClickListener(v -> {
            // Each tap posts message 1. Counting and timing happen in the handler's handleMessage.
            handler.sendEmptyMessage(1);
        });
        img_recommend = findViewById(R.id.img_recommend);
        // The icon starts from the stored recommend flag. The click below reads the flag again
        // each time, then flips the stored value and the icon together so they always match.
        if (PreferenceManager.getInstance().getRecommend()) {
            img_recommend.setImageDrawable(getResources().getDrawable(R.drawable.icon_recommend_on));
        } else {
            img_recommend.setImageDrawable(getResources().getDrawable(R.drawable.icon_recommend_off));
        }
        img_recommend.setOnClickListener(view -> {
            if (PreferenceManager.getInstance().getRecommend()) {
                PreferenceManager.getInstance().setRecommend(false);
                img_recommend.setImageDrawable(getResources().getDrawable(R.drawable.icon_recommend_off));
            } else {
                PreferenceManager.getInstance().setRecommend(true);
                img_recommend.setImageDrawable(getResources().getDrawable(R.drawable.icon_recommend_on));
            }
        });
        tv_app_beian = findViewById(R.id.tv_app_beian);
        // Opens the filing-record site in the in-app browser.
        tv_app_beian.setOnClickListener(view -> {
            BrowserActivity.start(SettingActivity.this, "http://beian.miit.gov.cn/");
        });
        LogUtils.e("role~~~~~~~~~~~~~~~~~~~~~~~~"  + UserHelper.getUserBean(this).user.role );
    }

    private TextView mSettingVersionTv;



    /**
     * Looks the user up by stored mobile number. The body is parsed only when it contains
     * "result", and a missing or empty name is shown as the placeholder text. A failed request
     * does nothing.
     */
    private void getUserInfo() {

        AppNetApi.getUserIdInfo(UserHelper.getUserMobile(getContext()), new CallBackUtil.CallBackString() {


            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2"+ response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    // The parsed bean is kept in the userBean field as well as used for the
                    // nickname.
                    userBean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (userBean != null && userBean.result && userBean.user != null) {
                        mNickName.setText(TextUtils.isEmpty(userBean.user.name) ? "【未知】" : userBean.user.name);
                    }
                }

            }

        });
    }

    /**
     * The colours are opaque ARGB values: grey with a grey outline when bound, black with a black
     * outline when not bound.
     */
    private void showWxBindState(boolean isBindWx) {
        if (isBindWx) {
            mBindAccountTv.setText("已绑定");
            mBindAccountTv.setTextColor(0xff999999);
            mBindAccountTv.setBackgroundResource(R.drawable.bg_radius_10_line_999999);
        } else {
            mBindAccountTv.setText("去绑定");
            mBindAccountTv.setTextColor(0xff000000);
            mBindAccountTv.setBackgroundResource(R.drawable.bg_radius_10_line_000000);
        }
    }

    @Override
    protected void initData() {
        // 计算缓存大小
        mCleanCacheView.setRightText(CacheDataManager.getTotalCacheSize(this));
        mSettingVersionTv.setText("示例应用"+"  "+AppUtils.getAppVersionName(this));
        // The links come back asynchronously. Until they arrive, the privacy and agreement clicks
        // use their fixed defaults.
        getUserAgreementPrivacy();
    }

    /**
     * Set only by getAboutUs on a good response, and read by the about row click. It stays null
     * until then.
     */
    String aboutUsLink;

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_setting_sound:
                // Flipping the switch calls onCheckedChanged, so tapping the row has the same
                // effect as tapping the switch.
                mAutoSoundSwitchView.setChecked(!mAutoSoundSwitchView.isChecked());
                break;
            case R.id.sb_setting_bind_account:
                // When not bound, the row starts WeChat login straight away. When bound, it asks
                // first.
                if (!UserHelper.getIsBindWx(this)) {
                    WXEntryActivity.loginWeixin(this, App.iwxapi);
                } else {
                    // The cancel slot holds the confirm text. The button with that text therefore
                    // calls onCancel, which starts WeChat login again, while the other button only
                    // closes the dialog.
                    new MessageDialog.Builder(this)
                            .setMessage("确定要解除你绑定的账号吗？")
                            .setCancel(getString(R.string.common_confirm))
                            .setConfirm(getString(R.string.common_cancel))
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    WXEntryActivity.loginWeixin(SettingActivity.this, App.iwxapi);
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
            case R.id.sb_setting_appraise:
                //去评分
                AppUtils.OpenAppStore(this);
                break;
            case R.id.sb_set_nickName:
                //更改昵称
                SetNickNameActivity.start(getContext());
                break;
            case R.id.sb_setting_refund:
                PointEvent.newInstance().setClick("CK_SET_ORDER");
                RefundActivity.start(this);
                break;
            case R.id.sb_shdz:

                AddressListActivity.start(getContext(),"0");
                break;
            case R.id.sb_setting_about:
                //关于我们
                BrowserActivity.start(this, aboutUsLink);
                break;
            case R.id.sb_setting_contact:
                ContactUsActivity.start(view.getContext());
                break;
            case R.id.sb_xljk:
                //身心健康
                String url = "https://www.app-host.example/#/pages/health/index?&mobile=" + UserHelper.getUserMobile(getContext()) + "&token=" + UserHelper.getUserToken(getContext());

                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", url);
                // fromType 3 and the title are extras read by BrowserActivity.
                intent.putExtra("fromType", 3);
                intent.putExtra("title", "身心健康");
                startActivity(intent);
                break;
            case R.id.sb_yssz:
                startActivity(new Intent(SettingActivity.this, PrivacyActivity.class));
                break;
                case R.id.tv_setting_version:
                    break;
            case R.id.sb_setting_cache:
                //清理缓存
                //移除存在glide的内存中的缓存（glide不支持在主线程中移除磁盘缓存）
                Glide.get(getActivity()).clearMemory();
                // 清理缓存
                ThreadPoolManager.getInstance().execute(() -> {
                    //清除所有缓存
                    CacheDataManager.clearAllCache(this);
                    Glide.get(getActivity()).clearDiskCache();
                    // The size label is a view, so its update is posted back to the UI thread
                    // after the worker has finished clearing.
                    post(() -> {
                        // 计算缓存大小
                        mCleanCacheView.setRightText(CacheDataManager.getTotalCacheSize(getActivity()));
                    });
                });
                break;
            case R.id.sb_setting_exit:
                // The cancel slot is labelled as logout and the confirm slot as stay. So onCancel
                // does the logout with "1", and onConfirm only closes the dialog.
                new MessageDialog.Builder(this).setMessage(getResources().getString(R.string.setting_logout_tips))
                        .setCancel("退出登录")
                        .setConfirm("我再想想")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                //再看看
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                //退出登录
                                logOut("1");
                                dialog.dismiss();
                            }
                        }).show();
                break;
            case R.id.sb_setting_privacyLink:
                // If the server link has not loaded, or came back empty, the fixed default is
                // stored in the field, so later taps use it without checking again.
                if (TextUtils.isEmpty(privacyLink)) {
                    privacyLink = "http://www.app-host.example/api/v1/privacy.html";
                }
                BrowserActivity.start(this, privacyLink);
                break;
            case R.id.sb_setting_useragreementLink:
                if (TextUtils.isEmpty(userAgreementLink)) {
                    userAgreementLink = "http://www.app-host.example/api/v1/agreement.html";
                }
                BrowserActivity.start(this, userAgreementLink);
                break;
            case R.id.sb_setting_clear_account:
                // Confirming calls logOut with "2" and sends the tracking event with kid "1".
                // Cancelling sends the same event with kid "2". In both cases the tracking
                // callback is null.
                new MessageDialog.Builder(this).setTitle("注销须知")
                        .setMessage(getResources().getString(R.string.setting_clear_account_tips))
                        .setCancel(getString(R.string.common_cancel))
                        .setConfirm(getString(R.string.common_confirm))
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                logOut("2");
                                HashMap paramMap = AppNetApi.getMaiDianDefault("bettercare_cancel_cl");
                                paramMap.put("kid",  "1");
                                AppNetApi.getMaiDian(paramMap, null);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                HashMap paramMap = AppNetApi.getMaiDianDefault("bettercare_cancel_cl");
                                paramMap.put("kid",  "2");
                                AppNetApi.getMaiDian(paramMap, null);
                            }
                        }).show();
                // This display event is sent as soon as the dialog is shown, before the user picks
                // a button.
                HashMap paramMap = AppNetApi.getMaiDianDefault("bettercare_cancel_display");
                AppNetApi.getMaiDian(paramMap, null);
                break;
            case R.id.llyt_vip:
                VipContentActivity.start(SettingActivity.this, 0);
                break;
            case R.id.tv_my_report:
                BrowserActivity.start(SettingActivity.this, "http://app-host.example:8080/#/", 1);
                break;
            case R.id.tv_my_diary:
                finish();
                break;
            case R.id.tv_my_penpal:

                // The screen opened depends on the server count. For example, "3" opens
                // IntimateEncounterOfficeActivity, while "0", an empty string or a missing field
                // opens MakePenfriendActivity. A failed request opens neither.
                AppNetApi.getPenpalNum(new CallBackUtil.CallBackString() {

                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {

                        String friendsNum = GsonUtils.jsonString(response, "friendsNum");
                        if (!TextUtils.isEmpty(friendsNum) && !"0".equals(friendsNum)) {
                            IntimateEncounterOfficeActivity.start(SettingActivity.this);
                        } else {
                            MakePenfriendActivity.start(SettingActivity.this);
                        }

                    }

                });
                break;
            case R.id.tv_my_consultation:
                ConsultHomeActivity.start(SettingActivity.this);
                break;
            // The tab icons, the my-diary item and the back row all just finish this screen and go
            // back to the one below it.
            case R.id.iv_tab_task:
                finish();
                break;
            case R.id.iv_tab_diary:
                finish();
                break;
            case R.id.iv_tab_heart_theater:
                finish();
                break;
            case R.id.iv_tab_letter:
                finish();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.diary_explain:
                DiaryExplainActivity.start(SettingActivity.this);
                break;
            case R.id.guangchang:
                Intent guangchang = new Intent(SettingActivity.this, ChatGroupActivity.class);
                startActivity(guangchang);
                break;
            case R.id.sb_status:
                startActivity(new Intent(SettingActivity.this, ConsultantStatusActivity.class));
                break;
            case R.id.sb_create_code:
                startActivity(new Intent(SettingActivity.this, KeFuCreateCodeActivity.class));
                break;
            case R.id.sb_account_safe:
                startActivity(new Intent(SettingActivity.this, NotifyPhoneActivity.class));
                break;
            case R.id.sb_send_friends:
                startActivity(new Intent(SettingActivity.this, AllSendFriendsActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Shows a contact dialog. Its copy button puts the support number on the clipboard and shows a
     * toast.
     */
    private void showContactDailog() {
        new MessageDialog.Builder(getActivity())
                .setTitle("联系我们")
                .setMessage("客服QQ:" + "123456789")
                // 确定按钮文本
                .setConfirm("复制")
                .setCancel("取消")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        ClipboardUtils.copyText("123456789");
                        ToastUtils.show("复制成功");
                    }

                })
                .show();
    }

    @Override
    public void onCheckedChanged(SwitchButton button, boolean isChecked) {
        // Called both when the switch is tapped and when the sound row flips it, and the player
        // gets the new state each time.
        AppBgPlayer.getInstance().switchOpen(isChecked);
    }

    /**
     * 获取关于我们
     */
    private void getAboutUs() {
        // Saves the about-us link for the about row. A response without "result", with a false
        // result or with no aboutus object leaves the old value as it was.
        AppNetApi.getAboutUs(new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i( "onResponse2"+response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    AboutUsBean aboutUsBean = GsonUtils.jsonToBean(response, AboutUsBean.class);
                    if (aboutUsBean == null || !aboutUsBean.result || aboutUsBean.aboutus == null) {
                        return;
                    }
                    aboutUsLink = aboutUsBean.aboutus.aboutUsLink;
                }
            }
        });
    }

    /**
     * Callers pass "1" for a plain logout from the exit dialog and "2" from the account-deletion
     * dialog. Local state is cleared only after the server returns a true result, so a failed
     * request leaves the user logged in.
     */
    private void logOut(String isDelete) {
        AppNetApi.logOut(isDelete,new CallBackUtil.CallBackString() {


            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i( "onResponse2"+response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean == null || !baseBean.result) {
                        return;
                    }
                    // The login, VIP, course VIP, first-run, record and question flags are reset,
                    // and the stored user and two EvaUtils records are removed, so the next login
                    // starts from scratch.
                    PreferenceManager.getInstance().setLoginState(false);
                    PreferenceManager.getInstance().setVip(0);
                    PreferenceManager.getInstance().setKeChengVIP(false);
                    PreferenceManager.getInstance().setFirst(0);
                    PreferenceManager.getInstance().setRecordOnServer(false);
                    UserHelper.clearUserBean(SettingActivity.this);
                    EvaUtils.deleteBean(SettingActivity.this,"29");
                    EvaUtils.deleteBean(SettingActivity.this,"33");
                    PreferenceManager.getInstance().setQuestion(false);
                    if (baseBean.result) {
                        // Also logs out of the chat server. Only success is logged, and errors are
                        // dropped.
                        EMClient.getInstance().logout(true, new EMCallBack() {

                            @Override
                            public void onSuccess() {
                                LogUtils.e("退出聊天服务器成功！");
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }

                            @Override
                            public void onError(int code, String message) {
                            }
                        });
                        UserHelper.logoutSuccess(SettingActivity.this);
                        // Any running BetterCareActivity is closed before a new one is started, so
                        // the user lands on a new instance of that screen.
                        ActivityManager.getInstance().finishActivity(BetterCareActivity.class);
                        startActivity(new Intent(SettingActivity.this,BetterCareActivity.class));
                        AppActivity.customViewModel.setHome_Group(1);
                        AppActivity.customViewModel.setMsg_count(2);
                        // This screen is closed last, once the new screen has been started.
                        finish();
                    } else {
                        toast(baseBean.errormsg);
                    }
                }


            }
        });
    }

    /**
     * Filled by getUserAgreementPrivacy. If still empty when clicked, the fixed defaults in
     * onClick are stored here.
     */
    String userAgreementLink;
    String privacyLink;

    /**
     * 获取用户协议和隐私条款
     */
    private void getUserAgreementPrivacy() {
        // Unlike the other calls, this one does not check the bean's result flag. It only returns
        // early when the bean or its agreementprivacy object is null.
        AppNetApi.getUserAgreementPrivacy(new CallBackUtil.CallBackString() {


            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Timber.i( "onResponse2"+response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UserAgreementPrivacyBean userAgreementPrivacyBean = GsonUtils.jsonToBean(response, UserAgreementPrivacyBean.class);
                    if (userAgreementPrivacyBean == null || userAgreementPrivacyBean.agreementprivacy == null) {
                        return;
                    }
                    // Either link can be null here. The click handlers then fall back to their
                    // defaults.
                    privacyLink = userAgreementPrivacyBean.agreementprivacy.privacyLink;
                    userAgreementLink = userAgreementPrivacyBean.agreementprivacy.userAgreementLink;

                }

            }
        });
    }
    /**
     * Set by getUserInfo. Nothing else in this class reads it.
     */
    UserBean userBean;
    /**
     * 微信绑定
     */
    private void wxBind(String unionId) {
        // On a true result the unionId is saved as the bind state and the label shows bound. A
        // false result or an unparsable body changes nothing.
        AppNetApi.wechatBind(unionId, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i( "onResponse2"+response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean == null || !baseBean.result) {
                        return;
                    }
                    UserHelper.editWxBindState(SettingActivity.this, unionId);
                    showWxBindState(true);
                }
            }

            @Override
            public void onResponseDataError(String response) {
                // The base class handles the error first, and the raw body is then logged.
                super.onResponseDataError(response);
                Timber.i( "onResponse2"+response.toString());
            }
        });
    }

    /**
     * 微信解绑
     */
    private void unBindwx(String unionId) {
        // On a true result an empty id is stored as the bind state and the label changes back to
        // the unbound text.
        AppNetApi.wechatUnbound(unionId, new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Timber.i( "onResponse2"+response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    BaseBean baseBean = GsonUtils.jsonToBean(response, BaseBean.class);
                    if (baseBean == null || !baseBean.result) {
                        return;
                    }
                    UserHelper.editWxBindState(SettingActivity.this, "");
                    showWxBindState(false);
                }
            }
        });
    }

    private void getInSpaceData() {
        AppNetApi.getInSpaceData(new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // A body that is not JSON, or one without letter_unread, throws JSONException. It
                // is printed and swallowed, so nothing on screen changes.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getString("letter_unread");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }
}
