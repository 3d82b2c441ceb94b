/*
 * Runs the sign-in screen. Each resume fetches the agreement and privacy links, then either shows
 * a consent dialog or, once consent is stored under USER_PRIVACY, opens the JVerification
 * one-click authorization page styled by getDialogPortraitConfig and getDialogLandscapeConfig. A
 * verified token goes to oneKeyLogin, and a code delivered by a WxLoginSendCodeEvent goes to
 * wxLogin. Each of those, on success, stores account flags in PreferenceManager, signs into the
 * Hyphenate chat client through LoginHX, registers push through setMessagePush and opens
 * BetterCareActivity. The link fields are filled before the authorization page is configured,
 * because getJgPhoneNumber is only reached after the fetch completes.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bw.base.BaseDialog;
import com.bw.base.SPUtils;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.aop.Log;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.EventBusUtils;
import com.bw.diary.event.UpdateUserInfoEvent;
import com.bw.diary.event.WxLoginSendCodeEvent;
import com.bw.diary.im.chat.entity.DataBean;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.net.okhttputil.bean.WxLoginNoBindMobileBean;
import com.bw.diary.other.AppConfig;
import com.bw.diary.ui.adapter.ImageAdapter;
import com.bw.diary.ui.dialog.ProtocolDialog;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DemoHelper;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.Platform;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.ScreenUtils;
import com.bw.diary.utils.UmengClient;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.wxapi.WXEntryActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements DemoHelper.AppIdsUpdater so the device-id helper created after a one-click login can
 * hand its result back through onIdsValid.
 */
public class LoginOneClckActivity extends AppActivity implements DemoHelper.AppIdsUpdater{
    private Banner banner;
    private LinearLayout mLlLoginWechat;
    private boolean isShow = false;
    /**
     * Short and long screen sides in pixels, set once in initData so that winHeight is always the
     * longer side whatever the current orientation.
     */
    private int winWidth, winHeight;
    /**
     * privacyLink and userAgreementLink are written only by getUserAgreementPrivacy. They are then
     * read by the consent dialog, the portrait authorization config and the extras sent to
     * HuaWeiActivity.
     */
    private ImageView img2;String agreeTip2, agreeTip3, agreeTip4, privacyLink, userAgreementLink;
    ProtocolDialog.Builder protocolDialog;
    /**
     * Created only in the one-click success path for the listed device brands;
     * requestOaidPermission dereferences it, so it must be assigned before that call.
     */
    DemoHelper demoHelper;
    /**
     * Library name passed unchanged to the DemoHelper constructor when device ids are requested.
     */
    String lib = "msaoaidsec";HashMap<String, String> paramsMap;
    /**
     * Opens this screen from any context.
     */
    @Log
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginOneClckActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity, such as an application or service context; without it the call
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_one_clock;
    }

    /**
     * overridePendingTransition(0, 0) removes the opening animation. The observer on
     * customViewModel.yinsi ignores the emitted value: any change starts WeChat authorization
     * through WXEntryActivity.loginWeixin. The resulting code is expected back as a
     * WxLoginSendCodeEvent, handled by onMessageEvent. Because the observer is bound to this
     * activity's lifecycle, it only fires while the screen is at least started.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    protected void initView() {
        overridePendingTransition(0, 0);
        mLlLoginWechat = (LinearLayout) findViewById(R.id.ll_login_wechat);

        agreeTip2 = getResources().getString(R.string.login_agree_tip2);
        agreeTip3 = getResources().getString(R.string.login_agree_tip3);
        agreeTip4 = getResources().getString(R.string.login_agree_tip4);
        customViewModel.yinsi.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                WXEntryActivity.loginWeixin(LoginOneClckActivity.this, App.iwxapi);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserAgreementPrivacy();
    }

    @Override
    protected void initData() {


        // The default display size depends on the current rotation, so the two sides are compared
        // and swapped as needed. For example, a 2400x1080 reading in landscape gives winHeight
        // 2400 and winWidth 1080, the same as in portrait.
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        if (point.x > point.y) {
            winHeight = point.x;
            winWidth = point.y;
        } else {
            winHeight = point.y;
            winWidth = point.x;
        }

        banner = findViewById(R.id.product_banner);
        //轮播图
        ImageAdapter bannerImageAdapter = new ImageAdapter(DataBean.getTestData());
        // The banner is fed fixed sample data from DataBean.getTestData(). It is registered as a
        // lifecycle observer so its auto-scroll follows this activity's start and stop.
        banner.setAdapter(bannerImageAdapter)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(this))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {

                    }
                });
        banner.start();


        // Records the screen-display analytics event once per initData call, with no result
        // callback.
        AppNetApi.getMaiDian(AppNetApi.getMaiDianDefault("bettercare_login_display"), null);
    }

    @Override
    public void finish() {
        super.finish();
    }
    /**
     * Reads versionName from the package manager for this app's own package. Returns null when the
     * package cannot be found, after printing the stack trace.
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Starts one-click login. It needs both a successful SDK initialisation and a network that
     * supports carrier verification; otherwise it falls back to the SMS/password LoginActivity.
     * Callers reach it only after consent is stored or just granted, and only after the link
     * fields are set.
     */
    private void getJgPhoneNumber() {
        boolean isInit = JVerificationInterface.isInitSuccess();
        boolean checkVerifyEnable = JVerificationInterface.checkVerifyEnable(this);
        if (isInit && checkVerifyEnable) {

            // The UI config must be installed before loginAuth opens the page. The portrait
            // builder reads privacyLink and userAgreementLink at this moment, so later link
            // changes need another call to take effect.
            JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig(), getDialogLandscapeConfig());

            // The false argument is the SDK's auto-finish flag, so the authorization page is not
            // closed automatically. This is why every success path below calls
            // dismissLoginAuthActivity itself.
            JVerificationInterface.loginAuth(this, false, new VerifyListener() {
                        @Override
                        public void onResult(int code, String content, String operator, JSONObject jsonObject) {
                            LogUtils.e("12312312312onResult: code=" + code + ",token=" + content + ",operator=" + operator);
                            // Only code 6000 proceeds, with content passed on as the login token.
                            // Every other result code is only logged, and the authorization page
                            // stays as it is.
                            if (code == 6000) {
                                LogUtils.e("走这里了");
                                //登陆成功，拿到了VerifyToken
                                HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_login_cl");
                                hashMap.put("kid","1");
                                AppNetApi.getMaiDian(hashMap, null);

                                oneKeyLogin(content);
                            }
                        }
                    }, new AuthPageEventListener() {
                        @Override
                        public void onEvent(int cmd, String msg) {
                            LogUtils.e("onEvent: i=" + cmd + ",s=" + msg);
                            // Page event 1 closes the authorization page and also finishes this
                            // activity, so the user does not land back on the bare banner screen.
                            if (cmd == 1) {
                                JVerificationInterface.dismissLoginAuthActivity();
                                finish();
                            }
                        }
                    }
            );
        } else {
            // 初始化失败或当前网络环境不支持认证
            LoginActivity.start(this, false);
        }
    }

    /**
     * Builds the bottom-dialog style authorization page used in portrait. It sets number, slogan
     * and login-button offsets, and the checkbox images. It adds a privacy line with two linked
     * documents and places several custom views with dp margins measured from the dialog's
     * top-left corner.
     */
    private JVerifyUIConfig getDialogPortraitConfig() {
        px2dip(this, winWidth);
        px2dip(this, winHeight);
        // The dialog width is the full screen width converted to dp, and the height is a fixed
        // 500.
        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder()
                .setDialogTheme(ScreenUtils.px2dip(this, ScreenUtils.getScreenWidth(this)), 500, 0, 0, true);
        builder.setLogoHidden(true);
        builder.setNavHidden(true);

        //设置手机号样式
        builder.setNumFieldOffsetY(100);
        builder.setNumberColor(0xff000000);

        //设置slogan
        builder.setSloganOffsetY(140);
        builder.setSloganTextColor(0xffd0d0d9);

        //设置一键登录按钮
        builder.setLogBtnOffsetY(175);
        builder.setCheckedImgPath("icon_address_default");
        builder.setUncheckedImgPath("icon_address_undefault");

        builder.setPrivacyCheckboxSize(13);
        builder.setNumberColor(0xFF000000);
        builder.setLogBtnImgPath("one_quick_phone");
        builder.setPrivacyState(true);
        // 设置 logBtn 文字
        builder.setLogBtnText("");
        builder.setLogBtnTextSize(18);
        builder.setLogBtnHeight(54);
        builder.setLogBtnWidth(300);
        builder.setNumberSize(25);
        builder.setLogBtnTextColor(0xffffffff);
        builder.setNumberTextBold(true);

        //设置隐私条款
        builder.setAppPrivacyColor(0xff999999, 0xff333333);
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        // Each PrivacyBean is built as name, link and the joining text placed before it. The
        // second entry therefore reads as "和《隐私政策》" after the first.
        PrivacyBean privacyBean1 = new PrivacyBean("《用户协议》", userAgreementLink, "");
        PrivacyBean privacyBean2 = new PrivacyBean("《隐私政策》", privacyLink, "和");
        privacyBeanList.add(privacyBean1);
        privacyBeanList.add(privacyBean2);
        builder.setPrivacyNameAndUrlBeanList(privacyBeanList);
        // The toast is shown by the SDK when the login button is pressed while the privacy box is
        // unticked.
        builder.enableHintToast(true
                ,Toast.makeText(getApplicationContext(), "请勾选用户协议，隐私协议和运营商服务条款", Toast.LENGTH_SHORT));

        // 设置隐私条款前后的自定义文字
        builder.setPrivacyText("我已阅读并同意","未注册的手机号将自行创建账号");
        builder.setPrivacyCheckboxHidden(false);//隐私条款前面是否有checkBox
        builder.setPrivacyTextCenterGravity(true);//隐私条款是否居中
        // This later setPrivacyState(false) overrides the earlier true, so the box starts unticked
        // and the user must tick it before the login button proceeds.
        builder.setPrivacyState(false); //设置单选框是否选中
        builder.setPrivacyTopOffsetY(255);//调整隐私条款的位置
        builder.setPrivacyOffsetX(30);
        builder.setPrivacyTextSize(13);

        TextView  textView   = new TextView(this);
        textView.setText("登录解锁更多功能");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_15));
        textView.setTextColor(0xFF999999);
        // Size and margins go through dp2Pix. For example, a left margin of 136 dp on a
        // density-3.0 screen becomes 136 * 3.0 + 0.5 = 408.5, truncated to 408 px.
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(dp2Pix(getApplicationContext(),150),dp2Pix(getApplicationContext(),28));
        textLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        textLp.setMargins(dp2Pix(this,136),dp2Pix(this,29),0,0);
        textView.setLayoutParams(textLp);
        builder.addCustomView(textView,false,null);

        TextView  tv_zt = new TextView(this);
        tv_zt.setText("其他方式录");
        tv_zt.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.sp_12));
        tv_zt.setTextColor(Color.LTGRAY);
        RelativeLayout.LayoutParams tvLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLp.setMargins(dp2Pix(this,162),dp2Pix(this,380),0,0);
        tv_zt.setGravity(Gravity.CENTER);
        tv_zt.setLayoutParams(tvLp);
        builder.addCustomView(tv_zt,false,null);

        ImageView  iv_line = new ImageView(this);
        iv_line.setImageResource(R.drawable.icon_login_line);
        RelativeLayout.LayoutParams lineLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineLp.setMargins(dp2Pix(this,100),dp2Pix(this,388),0,0);
        iv_line.setLayoutParams(lineLp);
        builder.addCustomView(iv_line,false,null);

        ImageView  iv_line2 = new ImageView(this);
        iv_line2.setImageResource(R.drawable.icon_login_line);
        RelativeLayout.LayoutParams lineLp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineLp2.setMargins(dp2Pix(this,244),dp2Pix(this,388),0,0);
        iv_line2.setLayoutParams(lineLp2);
        builder.addCustomView(iv_line2,false,null);

        ImageView  iv_wx = new ImageView(this);
        iv_wx.setImageResource(R.drawable.icon_login_dialog);
        RelativeLayout.LayoutParams wxLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width and height here are raw pixels (92), not dp. Unlike the dp-based margins, the
        // icon's physical size therefore varies with screen density.
        wxLp.height = 92;
        wxLp.width = 92;
        wxLp.setMargins(dp2Pix(this,130),dp2Pix(this,420),0,0);
        iv_wx.setLayoutParams(wxLp);
        builder.addCustomView(iv_wx,false,new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // This icon needs the WeChat app. When it is missing, only a toast is shown and
                // the authorization page stays open; otherwise control moves to
                // showProtocolDialog_华为.
                if (!UmengClient.isAppInstalled(LoginOneClckActivity.this, Platform.WECHAT)) {
                    toast(R.string.login_wechat_not_installed);
                    return;
                }
                showProtocolDialog_华为();
            }
        });
        ImageView  iv_shouji = new ImageView(this);
        iv_shouji.setImageResource(R.drawable.icon_phone_dialog);
        RelativeLayout.LayoutParams shoujiLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        shoujiLp.height = 92;
        shoujiLp.width = 92;
        shoujiLp.setMargins(dp2Pix(this,226),dp2Pix(this,420),0,0);
        iv_shouji.setLayoutParams(shoujiLp);
        builder.addCustomView(iv_shouji,false,new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
                // Records kid "2". It then closes the authorization page before opening
                // LoginActivity and finishing here, so no SDK page is left above the new screen.
                HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_login_cl");
                hashMap.put("kid","2");
                AppNetApi.getMaiDian(hashMap, null);

                JVerificationInterface.dismissLoginAuthActivity();

                startActivity(new Intent(getContext(), LoginActivity.class));
                finish();

            }
        });

        RelativeLayout relativeLayout2 = new RelativeLayout(this);
        RelativeLayout.LayoutParams wechatLoginLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wechatLoginLp.setMargins(dp2Pix(getApplicationContext(), 46),dp2Pix(getApplicationContext(), 537),dp2Pix(getApplicationContext(), 46),0);
        relativeLayout2.setBackgroundResource(R.drawable.one_quick_wechat);
        relativeLayout2.setGravity(Gravity.CENTER);
        relativeLayout2.setLayoutParams(wechatLoginLp);


        return builder.build();
    }

    /**
     * Builds the landscape authorization layout with fixed offsets. Its two privacy entries carry
     * empty links. Its "其他登录方式" text opens LoginActivity directly, without closing the
     * authorization page or finishing this activity. Padding on that text is in raw pixels (316 by
     * 60).
     */
    private JVerifyUIConfig getDialogLandscapeConfig() {
        px2dip(this, winWidth);
        px2dip(this, winHeight);

        JVerifyUIConfig.Builder builder = new JVerifyUIConfig.Builder();
        builder.setLogoHidden(true);

        //设置手机号样式
        builder.setNumFieldOffsetY(150);
        builder.setNumberColor(0xff000000);

        //设置slogan
        builder.setSloganOffsetY(180);
        builder.setSloganTextColor(0xffd0d0d9);

        //设置一键登录按钮
        builder.setLogBtnOffsetY(215);
        builder.setCheckedImgPath("cb_chosen");
        builder.setUncheckedImgPath("cb_unchosen");
        builder.setNumberColor(0xFF000000);
        builder.setLogBtnImgPath("bg_radius_3_31c5ca");
        builder.setPrivacyState(true);
        // 设置 logBtn 文字
        builder.setLogBtnText("一键登录");
        builder.setLogBtnHeight(58);
        builder.setLogBtnWidth(300);
        builder.setLogBtnTextColor(0xffffffff);

        //设置隐私条款
        builder.setAppPrivacyColor(0xff999999, 0xff333333);
        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        PrivacyBean privacyBean1 = new PrivacyBean("《用户协议》", "", "和");
        PrivacyBean privacyBean2 = new PrivacyBean("《隐私政策》", "", "");
        privacyBeanList.add(privacyBean1);
        privacyBeanList.add(privacyBean2);
        builder.setPrivacyNameAndUrlBeanList(privacyBeanList);

        builder.setPrivacyCheckboxHidden(true);//隐私条款前面是否有checkBox
        builder.setPrivacyTextCenterGravity(true);//隐私条款是否居中
        builder.setPrivacyTextSize(10);
        // 添加自定义view
        LinearLayout linearLayout2 = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are applied both to the wrapper layout and again when the text view is
        // added inside it, so the offset counts twice relative to the dialog.
        layoutParams2.setMargins(dp2Pix(this, 15), dp2Pix(this, 145), 0, 0);
        layoutParams2.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        linearLayout2.setLayoutParams(layoutParams2);
        TextView textView1 = new TextView(this);
        textView1.setText("其他登录方式");
        textView1.setTextSize(15);
        textView1.setTextColor(0xFF31C5CA);
        textView1.setPadding(316, 60, 316, 60);
        textView1.setBackgroundResource(R.drawable.bg_radius_3_e2f5f9);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.start(v.getContext(), false);
            }
        });
        linearLayout2.addView(textView1, layoutParams2);
        builder.addCustomView(linearLayout2, false, null);

        LinearLayout linearLayout3 = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(dp2Pix(this, 50), dp2Pix(this, 200), 0, 0);
        layoutParams3.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        linearLayout3.setLayoutParams(layoutParams3);
        TextView textView2 = new TextView(this);
        textView2.setText("未注册的手机号将自行创建账号");
        textView2.setTextSize(10);
        textView2.setTextColor(0xFF666666);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        linearLayout3.addView(textView2, layoutParams3);
        builder.addCustomView(linearLayout3, false, null);

        return builder.build();
    }

    /**
     * 设置全屏UI
     */
    private JVerifyUIConfig xgetFullScreenPortraitConfig() {

        // Builds a full-screen portrait authorization layout with logo, transparent navigation bar
        // and a row of social icons. It also overlays an agreement panel that covers the page
        // until the user answers it.
        JVerifyUIConfig.Builder portraitBuilder = new JVerifyUIConfig.Builder();

        portraitBuilder.setSloganTextColor(0xffd0d0d9);
        portraitBuilder.setLogoOffsetY(103);
        portraitBuilder.setNumFieldOffsetY(190);
        portraitBuilder.setPrivacyState(true);
        portraitBuilder.setLogoImgPath("ic_icon");
        portraitBuilder.setNavTransparent(true);
        portraitBuilder.setNavReturnImgPath("btn_back");
        portraitBuilder.setCheckedImgPath(null);
        portraitBuilder.setNumberColor(0xff222328);
        portraitBuilder.setLogBtnImgPath("selector_btn_normal");

        portraitBuilder.setLogBtnTextColor(0xffFFFFFF);
        portraitBuilder.setLogBtnText("一键登录");
        portraitBuilder.setLogBtnOffsetY(255);
        portraitBuilder.setLogBtnWidth(300);
        portraitBuilder.setLogBtnHeight(45);
        /**自定义隐私条款*/
        portraitBuilder.setAppPrivacyColor(0xffBBBCC5, 0xff8998FF);
        portraitBuilder.setPrivacyText("登录即同意《", "》并授权极光认证Demo获取本机号码");
        portraitBuilder.setPrivacyCheckboxHidden(true);
        portraitBuilder.setPrivacyTextCenterGravity(true);
        portraitBuilder.setPrivacyTextSize(12);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dp2Pix(this, 360), 0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(this);
        textView.setText("手机号码登录");
        textView.setLayoutParams(layoutParams);
        portraitBuilder.addCustomView(textView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });

        LinearLayout linearLayout2 = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, dp2Pix(this, 450), 0, 0);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams2.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        linearLayout2.setLayoutParams(layoutParams2);

        ImageView imageView1 = new ImageView(this);
        ImageView imageView2 = new ImageView(this);
        ImageView imageView3 = new ImageView(this);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        imageView1.setImageResource(R.drawable.o_wechat);
        imageView2.setImageResource(R.drawable.o_qqx);

        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Icon spacing of 25 is in raw pixels on each side, not converted through dp2Pix.
        imgLp.setMargins(25, 0, 25, 0);
        linearLayout2.addView(imageView1, imgLp);
        linearLayout2.addView(imageView2, imgLp);
        linearLayout2.addView(imageView3, imgLp);
        portraitBuilder.addCustomView(linearLayout2, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });

        View dialogViewTitle = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.dialog_login_title, null, false);
        portraitBuilder.addNavControlView(dialogViewTitle, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });
        // Choosing no on the agreement panel closes the whole authorization page. Choosing yes
        // hides both the panel and its title view, revealing the normal login page beneath.
        View dialogView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.dialog_login_agreement, null, false);
        dialogView.findViewById(R.id.dialog_login_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
        dialogView.findViewById(R.id.dialog_login_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.setVisibility(View.GONE);
                dialogViewTitle.setVisibility(View.GONE);
            }
        });
        portraitBuilder.addCustomView(dialogView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });
        return portraitBuilder.build();
    }

    /**
     * 全屏
     */
    private JVerifyUIConfig getFullScreenLandscapeConfig() {
        // Full-screen landscape counterpart of the portrait builder above. It hides the status bar
        // and puts "手机号码登录" as a navigation control at the top right. It uses the landscape
        // agreement layout, whose yes and no buttons behave the same way.
        JVerifyUIConfig.Builder portraitBuilder = new JVerifyUIConfig.Builder();

        portraitBuilder.setStatusBarHidden(true);
        portraitBuilder.setSloganTextColor(0xffd0d0d9);
        portraitBuilder.setSloganOffsetY(145);
        portraitBuilder.setLogoOffsetY(20);
        portraitBuilder.setNumFieldOffsetY(110);
        portraitBuilder.setPrivacyState(true);
        portraitBuilder.setLogoImgPath("ic_icon");
        portraitBuilder.setNavTransparent(true);
        portraitBuilder.setNavReturnImgPath("btn_back");
        portraitBuilder.setCheckedImgPath("cb_chosen");
        portraitBuilder.setUncheckedImgPath("cb_unchosen");
        portraitBuilder.setNumberColor(0xff222328);
        portraitBuilder.setLogBtnImgPath("selector_btn_normal");

        portraitBuilder.setLogBtnTextColor(0xffFFFFFF);
        portraitBuilder.setLogBtnText("一键登录");
        portraitBuilder.setLogBtnOffsetY(175);
        portraitBuilder.setLogBtnWidth(300);
        portraitBuilder.setLogBtnHeight(45);
        /**自定义隐私条款*/
        portraitBuilder.setAppPrivacyColor(0xffBBBCC5, 0xff8998FF);
        portraitBuilder.setPrivacyText("登录即同意《", "》并授权极光认证Demo获取本机号码");
        portraitBuilder.setPrivacyCheckboxHidden(true);
        portraitBuilder.setPrivacyTextCenterGravity(true);
        portraitBuilder.setPrivacyTextSize(12);
        portraitBuilder.setPrivacyOffsetY(18);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, dp2Pix(this, 15), dp2Pix(this, 15), 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        TextView textView = new TextView(this);
        textView.setText("手机号码登录");
        textView.setLayoutParams(layoutParams);
        portraitBuilder.addNavControlView(textView, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });

        LinearLayout linearLayout2 = new LinearLayout(this);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, dp2Pix(this, 235), 0, 0);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams2.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        linearLayout2.setLayoutParams(layoutParams2);

        ImageView imageView1 = new ImageView(this);
        ImageView imageView2 = new ImageView(this);
        ImageView imageView3 = new ImageView(this);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        imageView1.setImageResource(R.drawable.o_wechat);
        imageView2.setImageResource(R.drawable.o_qqx);

        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgLp.setMargins(25, 0, 25, 0);
        linearLayout2.addView(imageView1, imgLp);
        linearLayout2.addView(imageView2, imgLp);
        linearLayout2.addView(imageView3, imgLp);
        portraitBuilder.addCustomView(linearLayout2, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {
            }
        });

        View dialogViewTitle = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.dialog_login_title, null, false);
        portraitBuilder.addNavControlView(dialogViewTitle, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });
        View dialogView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.dialog_login_agreement_land, null, false);
        dialogView.findViewById(R.id.dialog_login_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JVerificationInterface.dismissLoginAuthActivity();
            }
        });
        dialogView.findViewById(R.id.dialog_login_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.setVisibility(View.GONE);
                dialogViewTitle.setVisibility(View.GONE);
            }
        });
        portraitBuilder.addCustomView(dialogView, false, new JVerifyUIClickCallback() {
            @Override
            public void onClicked(Context context, View view) {

            }
        });

        return portraitBuilder.build();
    }

    /**
     * Converts pixels to dp and rounds to the nearest integer. For example, 1080 px at density 3.0
     * gives 1080 / 3.0 + 0.5 = 360.5, truncated to 360.
     */
    private int px2dip(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    //将dp转换成px
    private int dp2Pix(Context context, float pxValue) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            // When resources cannot be read, the dp value is returned unscaled, as if the density
            // were 1.
            return (int) pxValue;
        }
        return (int) (pxValue * density + 0.5f);
    }

    /**
     * Exchanges the one-click token for an account on the server. Network failure only records a
     * failed login event. A parsed success goes through LoginHX, UserHelper.loginSuccess,
     * analytics and push registration, then opens BetterCareActivity, closes the authorization
     * page and finishes this screen.
     */
    private void oneKeyLogin(String accessToken) {

        AppNetApi.oneKeyLoginNew(accessToken, "",new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    PointEvent.sdk_login_click("ali_phone", false);
                }

                @Override
                public void onResponse(String response) {
                    Timber.i("onResponse2 onekeylogin api result" + response.toString());
                    // A blank body, or one without a "result" key, is dropped silently: no toast,
                    // no event, and the authorization page stays open.
                    if (TextUtils.isEmpty(response) || !response.contains("result")) {
                        return;
                    }
                    UserBean bean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (bean == null) {
                        return;
                    }

                    // A server-side refusal shows the server's errormsg as a toast and stops
                    // before any preference or chat state is changed.
                    if (!bean.result) {
                        toast(bean.errormsg);
                        PointEvent.sdk_login_click("ali_phone", false);
                        return;
                    }
                    PreferenceManager.getInstance().setGroupQuick(0);
                    PreferenceManager.getInstance().setKeChengVIP(bean.user.is_scheduel_vip);
                    // userType must be a decimal integer string. Any other value makes parseInt
                    // throw inside this callback, before LoginHX and the rest of the success steps
                    // run.
                    PreferenceManager.getInstance().setVip(Integer.parseInt(bean.user.userType));
                    LoginHX(bean);


                    PointEvent.sdk_login_click("ali_phone", true);
                    UserHelper.loginSuccess(LoginOneClckActivity.this, response);
                    EventBus.getDefault().post(new UpdateUserInfoEvent());


                    PreferenceManager.getInstance().setLoginState(true);
                    PreferenceManager.getInstance().setBAN_JIA(true);
                    HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_registration_completed");
                    hashMap.put("invitation_code", "" + bean.user.burialExcode);
                    // state is "2" when isGiveCoupon is exactly "1", and "1" otherwise.
                    // isGiveCoupon must be non-null here, or equals throws.
                    hashMap.put("state", bean.user.isGiveCoupon.equals("1") ? "2" : "1");
                    hashMap.put("Login_successful", "" + bean.code);

                    hashMap.put("error_code", "" + bean.errormsg);
                    AppNetApi.getMaiDian(hashMap, null);


                    PreferenceManager.getInstance().setTypeTag("indiary_Login");
                    // setMessagePush sends whatever device tag is already stored. An id obtained
                    // by the helper below reaches onIdsValid later and only affects future
                    // registrations.
                    setMessagePush();
                    // Only runs when the device brand matches one of the four listed names,
                    // ignoring case. A new DemoHelper is created for each login, so demoHelper is
                    // set before requestOaidPermission reads it.
                    if(AppUtils.getDeviceBrand().equalsIgnoreCase("OPPO")||AppUtils.getDeviceBrand().equalsIgnoreCase("HUAWEI")||AppUtils.getDeviceBrand().equalsIgnoreCase("VIVO")||AppUtils.getDeviceBrand().equalsIgnoreCase("XIAOMI")){
                        demoHelper = new DemoHelper(LoginOneClckActivity.this,lib);
                        demoHelper.getDeviceIds(LoginOneClckActivity.this,true,false,false);
                        requestOaidPermission();
                    }
                    // isGiveCoupon is sent as a string; "" + turns a null value into the text
                    // "null".
                    startActivity(new Intent(LoginOneClckActivity.this, BetterCareActivity.class).putExtra("isGiveCoupon", "" + bean.user.isGiveCoupon));
                    AppActivity.customViewModel.setMsg_count(1);
                    AppActivity.customViewModel.setLiaoyu_list("list");
                    // The authorization page is dismissed before finishing, so it does not remain
                    // visible over BetterCareActivity.
                    JVerificationInterface.dismissLoginAuthActivity();
                    finish();
                }
            }
        );
    }



    /**
     * Asks for the device-id permission only when the helper reports all three conditions:
     * supported, limited and able to request. If permission is granted, ids are queried again, and
     * the result arrives in onIdsValid. Denial, or a request to ask again, is ignored.
     */
    private void requestOaidPermission() {
        if (demoHelper.getIsSupported() && demoHelper.getIsLimited() && demoHelper.getIsSupportRequestOAIDPermission()) {
            demoHelper.requestOAIDPermission(LoginOneClckActivity.this, new IPermissionCallbackListener() {
                @Override
                public void onGranted(String[] grPermission) {
                    demoHelper.getDeviceIds(LoginOneClckActivity.this);
                }

                @Override
                public void onAskAgain(List<String> asPermissions) {

                }

                @Override
                public void onDenied(List<String> dePermissions) {

                }
            });
        }
    }

    @Override
    public void onIdsValid(String ids) {
        LogUtils.e("ids0000000" + ids);
        if (!TextUtils.isEmpty(ids)) {
            PreferenceManager.getInstance().setDeviceTag(ids);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键监听，将应用退到后台
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            this.moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Signs into the Hyphenate chat client with the account's mobile number as user id and its MD5
     * hash as password. Callers do not wait for the result, so app login proceeds even if chat
     * login fails.
     */
    public  void LoginHX(UserBean bean) {
        android.util.Log.d("main",MD5.encrypt2md5("13800000000"));

        EMClient.getInstance().login(bean.user.mobile,MD5.encrypt2md5(bean.user.mobile), new EMCallBack() {
            @Override
            public void onSuccess() {
                // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                // ** manually load all local groups and conversations in case we are auto login
                EMClient.getInstance().groupManager().loadAllGroups();
                // After a successful chat login, groups and conversations stored on the device are
                // loaded so chat lists are filled without waiting for a sync.
                EMClient.getInstance().chatManager().loadAllConversations();
                android.util.Log.d("main", "登录聊天服务器成功！");
                EMUserInfo info = new EMUserInfo();
                info.setUserId(EMClient.getInstance().getCurrentUser());//环信用户
                info.setNickname(bean.user.name);//用户昵称
                // The avatar depends on role: when role is "1" the realImage field is used, and
                // for any other value, null included, the avatar field is used.
                info.setAvatarUrl(!"1".equals(bean.user.role)?bean.user.avatar:bean.user.realImage);//用户头像
                info.setPhoneNumber(bean.user.mobile);//手机号
                EMClient.getInstance().userInfoManager().updateOwnInfo(info, new EMValueCallBack<String>() {
                    @Override
                    public void onSuccess(String value) {
                        // The local chat helper refreshes its cached profile only after the server
                        // accepts the new user info; an error there is ignored.
                        com.bw.diary.im.chat.DemoHelper.getInstance().updateUserInfo(bean.user.mobile);
                        android.util.Log.d("main", "登录聊天头像设置成功！");
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                    }
                });
            }


            @Override
            public void onError(int i, String s) {
                // A chat login failure is only logged; nothing retries it, and the app-level
                // session remains logged in.
                android.util.Log.d("main", "登录聊天服务器失败！");
            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * Loads the two document links and then calls showProtocolDialog. On network failure, fixed
     * fallback links are used so the flow still continues.
     */
    private void getUserAgreementPrivacy() {
        AppNetApi.getUserAgreementPrivacy(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

                privacyLink = "http://www.app-site.example/api/v1/privacy.html";
                userAgreementLink = "http://www.app-site.example/api/v1/agreement.html";
                showProtocolDialog();
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // An unusable response returns without showing anything. In that case neither the
                // consent dialog nor the authorization page opens on this resume.
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }
                UserAgreementPrivacyBean bean = GsonUtils.jsonToBean(response, UserAgreementPrivacyBean.class);
                // A refusal or a missing agreementprivacy block also stops here, leaving any links
                // from an earlier resume in place.
                if (bean == null || !bean.result || bean.agreementprivacy == null) {
                    return;
                }

                privacyLink = bean.agreementprivacy.privacyLink;
                userAgreementLink = bean.agreementprivacy.userAgreementLink;
                showProtocolDialog();
            }
        });
    }
    /**
     * Sends the consent-shown event, then checks the stored USER_PRIVACY flag, which defaults to
     * false. Once consent has been saved, every later call goes straight to getJgPhoneNumber
     * without a dialog.
     */
    private void showProtocolDialog() {

        PointEvent.user_privacy_authorization("open");
        Boolean status = (Boolean) SPUtils.getData(this, "USER_PRIVACY", false);

        status = (Boolean) SPUtils.getData(this, "USER_PRIVACY", false);
        if (status) {
            getJgPhoneNumber();
            return;
        }

        new ProtocolDialog.Builder(this).setContentText(this, userAgreementLink, privacyLink).setListener(new ProtocolDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {

                PointEvent.user_privacy_authorization("agree");

                //同意后保存隐私开关并初始化友盟
                SPUtils.saveData(LoginOneClckActivity.this, "USER_PRIVACY", true);
                // UmengClient is initialised only after consent, using the application instance
                // and the stored user mobile.
                UmengClient.init(App.diaryApp, AppConfig.isLogEnable(), UserHelper.getUserMobile(LoginOneClckActivity.this));
                UmengClient.onAppStart(App.diaryApp);

                // 启动一键登录
                getJgPhoneNumber();
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                // Declining sends the user to the home screen while this activity stays alive. The
                // next resume fetches links and asks for consent again.
                dialog.dismiss();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startActivity(startMain);
            }

            @Override
            public void onFinish(BaseDialog dialog,int finish) {

            }
        }).show();


    }




    @Override
    public void onStart() {
        // Registration happens in onStart and removal in onDestroy, so the subscriber stays
        // registered while the activity is stopped in the background.
        super.onStart();
        // 注册成为订阅者
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册订阅者
        EventBusUtils.unregister(this);
    }

    /*收到微信授权code后登录*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WxLoginSendCodeEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so wxLogin starts its request
        // from the UI thread.
        wxLogin(event.code);
    }

    /**
     * Exchanges a WeChat authorization code for an account. A parsed success mirrors oneKeyLogin:
     * chat login, preferences, push registration and BetterCareActivity. It also closes any open
     * LoginActivity. Accounts not yet bound to a phone number go to LoginWxBindMobileActivity
     * instead.
     */
    private void wxLogin(String code) {
        AppNetApi.wxlogin(code, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                PointEvent.sdk_login_click("wx", false);
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2  api result" + response.toString());
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }
                UserBean bean = GsonUtils.jsonToBean(response, UserBean.class);
                if (bean == null || !bean.result || bean.user == null) {
                    PointEvent.sdk_login_click("wx", false);
                    //未绑定的跳转到绑定手机号界面
                    if (bean != null && bean.code == 305) {

                        WxLoginNoBindMobileBean bean2 = GsonUtils.jsonToBean(response, WxLoginNoBindMobileBean.class);
                        LoginWxBindMobileActivity.start(LoginOneClckActivity.this,bean2.access_token,bean2.openid);
                        LogUtils.e("9999999999999999999999999999999999999999999999");
                    }

                    return;
                }
                LoginHX(bean);
                PointEvent.sdk_login_click("wx", true);
                UserHelper.loginSuccess(LoginOneClckActivity.this, response);
                PreferenceManager.getInstance().setVip(Integer.parseInt(bean.user.userType));
                PreferenceManager.getInstance().setKeChengVIP(bean.user.is_scheduel_vip);

                // The registration analytics event is sent only when consent has been stored. This
                // path can be reached without consent, because the yinsi observer triggers it
                // independently.
                if((Boolean) SPUtils.getData(getContext(),"USER_PRIVACY",false)){
                    HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_registration_completed");
                    hashMap.put("invitation_code", "" + bean.user.burialExcode);
                    hashMap.put("state", bean.user.isGiveCoupon.equals("1") ? "2" : "1");
                    hashMap.put("Login_successful", "" + bean.code);

                    hashMap.put("error_code", "" + bean.errormsg);
                    AppNetApi.getMaiDian(hashMap, null);}
                PreferenceManager.getInstance().setTypeTag("indiary_Login");
                setMessagePush();

                PreferenceManager.getInstance().setLoginState(true);
                PreferenceManager.getInstance().setBAN_JIA(true);

                startActivity(new Intent( LoginOneClckActivity.this, BetterCareActivity.class)
                        .putExtra("isGiveCoupon", ""+bean.user.isGiveCoupon));

                // LoginActivity may sit beneath this screen after a fallback, so it is finished
                // through ActivityManager so that back navigation does not return to it.
                ActivityManager.getInstance().finishActivity(LoginActivity.class);
                AppActivity.customViewModel.setLiaoyu_list("list");
                finish();
                JVerificationInterface.dismissLoginAuthActivity();
                EventBus.getDefault().post(new UpdateUserInfoEvent());
            }
            @Override
            public void onResponseDataError(  String response) {
                Timber.i("onResponse2  api onResponseDataError" + response.toString());
                LogUtils.e("微信绑定手机号");
                if (TextUtils.isEmpty(response) || !response.contains("result")) {
                    return;
                }
                WxLoginNoBindMobileBean bean = GsonUtils.jsonToBean(response, WxLoginNoBindMobileBean.class);
                if (bean != null && !bean.result) {
                    LoginWxBindMobileActivity.start(LoginOneClckActivity.this,bean.access_token,bean.openid);
                }
            }

        });
    }

    /**
     * Fills paramsMap with the device OAID, the build brand and source "1". String concatenation
     * turns a null OAID into the text "null".
     */
    public void 归因上报_up() {
        paramsMap = new HashMap<>();
        paramsMap.put("userId", UmengClient.getDeviceOaid() + "");
        paramsMap.put("manufacturer", Build.BRAND + "");
        paramsMap.put("source", "1");
    }

    /**
     * Records kid "3", then opens HuaWeiActivity with both document links as extras. The links may
     * still be null if no fetch has completed.
     */
    private void showProtocolDialog_华为() {
        HashMap hashMap = AppNetApi.getMaiDianDefault("bettercare_login_cl");
        hashMap.put("kid","3");
        AppNetApi.getMaiDian(hashMap, null);
            startActivity(new Intent(this, HuaWeiActivity.class).putExtra("userAgreementLink", userAgreementLink).putExtra("privacyLink", privacyLink));
    }

    /**
     * Registers the push id, device tag, type tag and lower-cased device brand with the server.
     * Each value is concatenated with "", so a null becomes the text "null". Both outcomes are
     * ignored.
     */
    public void setMessagePush() {
        AppNetApi.setUserPushMessage(PreferenceManager.getInstance().getRegid() + "", PreferenceManager.getInstance().getDeviceTag()+ "", PreferenceManager.getInstance().getTypeTag()+ "", AppUtils.getDeviceBrand().toLowerCase() + "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {


            }
        });

    }

    private void jumpSmsWxLogin(boolean type) {
    }
}
