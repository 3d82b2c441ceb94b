/*
 * Runs the screen where a user types the 4-digit code texted to their phone. Finishing the code
 * either logs in by phone (verify type "1") or binds a WeChat openid to the phone (type "2"),
 * through AppNetApi. On a successful server reply it does four things: stores user state in
 * PreferenceManager, logs into the EMClient chat service with the mobile and its MD5 as password,
 * reports an analytics event and registers for push. It then opens BetterCareActivity and closes
 * both LoginActivity and itself. A 60-second CountDownTimer controls the resend button, and
 * isCanLogin stops one code from being submitted twice.
 */
package com.bw.diary.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bw.base.SPUtils;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateUserInfoEvent;
import com.bw.diary.im.chat.entity.SuccessBean;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.ExtBean;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.net.okhttputil.bean.VerifCodeBean;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DemoHelper;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UmengClient;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.utils.ViewUtils;
import com.bw.diary.widget.verificationcodeinputview.VerificationCodeInputView;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMUserInfo;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 登录验证码界面
 */
public final class LoginVerifActivity extends AppActivity implements
        VerificationCodeInputView.OnInputListener, DemoHelper.AppIdsUpdater
{

    /**
     * 手机号
     */
    private static final String INTENT_KEY_IN_PHONE = "phone";
    /**
     * 验证码（接口获取）
     */
    private static final String VERIF_CODE = "verif_code";
    /**
     * 1-手机号登录
     * 2-微信授权登录设置openId
     */
    private static final String VERIF_TYPE = "verif_type";
    /**
     * 微信登录后获取的token，设置openid时需要
     */
    private static final String WX_TOKEN = "wx_token";
    /**
     * 微信授权登录之后的opid
     */
    private static final String WX_OPENID = "wx_openid";

    /**
     * Intent key for an extra passed unchanged as the third argument of AppNetApi.login; through
     * "" + it, a missing extra is sent as the text "null".
     */
    private static final String OPTIONAL_TYPE = "optional_type";
    String verifyType;
    private LinearLayout layout_login_verify;
    String code;
    private AppCompatTextView mTvLoginReg;
    private VerificationCodeInputView mVcivCode1;
    private AppCompatTextView mTvLoginVerifyTips;
    private TextView mBtnLoginVerifyCommit;
    // 手机号码
    String mobile;
    private String wxLoginOpenid;
    private String wxLoginToken;

    /**
     * Guard read by onComplete: while true, further code completions are ignored. It is set before
     * a phone login request, cleared on any reply or failure, and set again on success so nothing
     * fires while the activity is closing.
     */
    public boolean isCanLogin = false;
    String inputCode;

    String optionalType;
    /**
     * Shared map rebuilt by 归因上报_up and onIdsValid; each call replaces it with a new map rather
     * than adding to the old one.
     */
    HashMap<String, String> paramsMap;

    /**
     * 启动界面
     */
    public static void start(Context context, String phone, String code, String verifyType, String optionalType) {

        // Phone-login entry: carries the optional type but no WeChat token or openid.
        Intent intent = new Intent(context, LoginVerifActivity.class);
        intent.putExtra(INTENT_KEY_IN_PHONE, phone);
        intent.putExtra(VERIF_CODE, code);
        intent.putExtra(VERIF_TYPE, verifyType);
        intent.putExtra(OPTIONAL_TYPE, optionalType);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * WeChat entry: passes token and openId, which initData reads back only when verifyType is
     * "2".
     */
    public static void start2(Context context, String phone, String code, String verifyType, String token, String openId) {

        Intent intent = new Intent(context, LoginVerifActivity.class);
        intent.putExtra(INTENT_KEY_IN_PHONE, phone);
        intent.putExtra(VERIF_CODE, code);
        intent.putExtra(VERIF_TYPE, verifyType);
        intent.putExtra(WX_TOKEN, token);
        intent.putExtra(WX_OPENID, openId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_verify_activity;
    }

    @Override
    protected void initView() {
        // Lays content out under the status bar and asks for dark status-bar icons;
        // overridePendingTransition(0, 0) removes the enter animation.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        overridePendingTransition(0, 0);
        layout_login_verify = findViewById(R.id.layout_login_verify);
        ViewUtils.view_Login(layout_login_verify, this);
        mTvLoginReg = findViewById(R.id.tv_login_reg);
        mVcivCode1 = findViewById(R.id.vciv_code1);
        mTvLoginVerifyTips = findViewById(R.id.tv_login_verify_tips);
        mBtnLoginVerifyCommit = findViewById(R.id.btn_login_verify_commit);

        LinearLayout heightView = findViewById(R.id.height_view);

        setOnClickListener(mBtnLoginVerifyCommit);
        mVcivCode1.setOnInputListener(this);
        // The timer is created by a field initializer, so it already exists here; starting it now
        // begins the first 60-second lockout of the resend button as soon as the screen is built.
        if (countDownTimer != null)
            countDownTimer.start();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Watches every layout pass of the window to measure the soft keyboard; the height is only
        // recorded in mPreviousKeyboardHeight and changes no view.
        final View rootView = this.getActivity().getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int mPreviousKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分
                rootView.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = rootView.getRootView().getHeight();
                //此处就是用来获取键盘的高度，在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int keyboardHeight = screenHeight - r.bottom;
                // Updating only on change avoids redundant writes, since global layout fires for
                // any layout pass, not just keyboard shifts.
                if (keyboardHeight != mPreviousKeyboardHeight) {
                    mPreviousKeyboardHeight = keyboardHeight;
                }
            }
        });
    }

    /**
     * Reads the platform dimen "status_bar_height" by name; if the resource id lookup returns 0
     * (not found), the result stays 0 pixels.
     */
    public int getStatusBarHeight() {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void initData() {
        mobile = getString(INTENT_KEY_IN_PHONE);
        code = getString(VERIF_CODE);
        verifyType = getString(VERIF_TYPE);
        optionalType = getString(OPTIONAL_TYPE);
        // Token and openid are read only for the WeChat flow; in phone login they stay null and
        // are never used.
        if (TextUtils.equals(verifyType, "2")) { //微信登录设置openid
            wxLoginOpenid = getString(WX_OPENID);
            wxLoginToken = getString(WX_TOKEN);
        }
        mTvLoginVerifyTips.append("请输入发送至");

        // Requires mobile to have at least 11 characters or substring throws. Characters 0-2 and
        // 7-10 are kept, so an 11-digit number shows as +86, its first three digits, four stars
        // and its last four digits.
        SpannableString spannableString = new SpannableString("+86" + mobile.substring(0, 3) + "****" + mobile.substring(7, 11));
        // The span exists only to recolor the masked number and drop the underline; its click does
        // nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }
            @Override
            public void onClick(View widget) {
            }
        };
        //开始-结束-标记
        spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLoginVerifyTips.append(spannableString);
        mTvLoginVerifyTips.append("的4位验证码，有效期10分钟");
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The button doubles as countdown label and resend button. A request is sent only when its
        // text equals the retry string, which only onFinish sets after the 60 seconds run out.
        if (view == mBtnLoginVerifyCommit) {//重新获取
            if (TextUtils.equals(getResources().getString(R.string.login_verify_retry), mBtnLoginVerifyCommit.getText().toString())) {
                getVerifCode(mobile);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the timer so onTick never updates views of an activity that is leaving.
        super.onBackPressed();
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super so no tick reaches the button after teardown begins.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        onBackPressed();

    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }
    /**
     * {@link VerificationCodeInputView.OnInputListener}
     */
    @Override
    public void onComplete(String content) {
        // Drops repeat completions while a phone login is pending or done; the WeChat branch does
        // not set this flag before its request.
        if (isCanLogin){
            return;
        }
        // Kept in a field because wechatSetOpenid sends inputCode rather than a parameter.
        inputCode = content;
        // An empty code or missing mobile ends here silently; any verifyType other than "1" or "2"
        // does nothing either.
        if (!TextUtils.isEmpty(inputCode) && !TextUtils.isEmpty(mobile)) {
            if (TextUtils.equals(verifyType, "1")) {//手机号登录请求
                isCanLogin = true;
                login(mobile, inputCode);
            } else if (TextUtils.equals(verifyType, "2")) {//微信登录设置openId
                wechatSetOpenid(wxLoginToken, wxLoginOpenid, mobile);
            }
        }
    }

    @Override
    public void onInput() {
    }

    /**
     * 手机号验证并登录
     */
    private void login(String mobile, String code) {
        // optionalType is prefixed with "" so a null extra is still sent as text.
        AppNetApi.login(mobile, code, ""+optionalType, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

                PointEvent.sdk_login_click("phone",false);
                // Clearing the flag lets the user retype the code and retry after a network
                // failure.
                isCanLogin = false;
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                isCanLogin = false;
                // Only replies containing the text "result" are parsed; anything else, and a null
                // parse result, leave the screen as it is with no message.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UserBean userBean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (userBean == null) return;
                    if (!userBean.result) {
                        toast(userBean.errormsg);
                        // Clearing the boxes lets the user type a new code, which fires onComplete
                        // again.
                        mVcivCode1.clearCode();
                        PointEvent.sdk_login_click("phone",false);
                        isCanLogin = false;
                        return;
                    }
                    //登录成功
                    UserHelper.loginSuccess(LoginVerifActivity.this, response);
                    // Integer.parseInt throws if userType is not numeric text, which would abort
                    // the rest of the success path.
                    PreferenceManager.getInstance().setVip(Integer.parseInt(userBean.user.userType));//会员类型
                    PreferenceManager.getInstance().setKeChengVIP(userBean.user.is_scheduel_vip);//课程是否VIP
                    App.hasEvaluation = userBean.user.hasEvaluation;
                    LoginHX(userBean);
                    PointEvent.sdk_login_click("phone",true);
                    PreferenceManager.getInstance().setGroupQuick(0);//首次进入
                    PreferenceManager.getInstance().setTypeTag("indiary_Login");//登录标签
                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                    PreferenceManager.getInstance().setLoginState(true);
                    PreferenceManager.getInstance().setBAN_JIA(true);
                    // A local map, separate from the paramsMap field, holding the
                    // registration-completed analytics event.
                    HashMap paramsMap = AppNetApi.getMaiDianDefault("bettercare_registration_completed");
                    paramsMap.put("invitation_code", "" + userBean.user.burialExcode);
                    //根据上报类型是否有优惠券，上传 1是没有优惠券使用默认用户类型 2是有优惠券使用活动用户类型
                    paramsMap.put("state", userBean.user.isGiveCoupon.equals("1") ? "2" : "1");
                    paramsMap.put("Login_successful", "" + userBean.code);
                    paramsMap.put("error_code", "" + userBean.errormsg);
                    AppNetApi.getMaiDian(paramsMap, null);
                    // For these four brands, device ids are fetched with the "msaoaidsec" library.
                    // demoHelper must be assigned before requestOaidPermission, which dereferences
                    // it.
                    if (AppUtils.getDeviceBrand().equalsIgnoreCase("OPPO")||AppUtils.getDeviceBrand().equalsIgnoreCase("HUAWEI")||AppUtils.getDeviceBrand().equalsIgnoreCase("VIVO")||AppUtils.getDeviceBrand().equalsIgnoreCase("XIAOMI")) {
                        demoHelper = new DemoHelper(LoginVerifActivity.this, lib);
                        demoHelper.getDeviceIds(LoginVerifActivity.this, true, false, false);
                        requestOaidPermission();
                    }
                    // Called after setTypeTag above, so the push registration carries the
                    // "indiary_Login" tag.
                    setMessagePush();
                    // Set back to true so a late code completion cannot start a second login while
                    // the activity closes.
                    isCanLogin = true;
                    startActivity(new Intent(LoginVerifActivity.this, BetterCareActivity.class).putExtra("isGiveCoupon", "" + userBean.user.isGiveCoupon));
                    customViewModel.unRead(1);
                    customViewModel.setMsg_count(1);
                    customViewModel.setLogin_in(1);
                    customViewModel.setLiaoyu_list("list");
                    ActivityManager.getInstance().finishActivity(LoginActivity.class);
                    finish();
                }
            }
        });
    }

    /**
     * Library name passed to the DemoHelper constructor for the device id lookup.
     */
    String lib = "msaoaidsec";

    /**
     * Chat login uses the user's mobile as account and the MD5 of that mobile as password; it runs
     * alongside the rest of the success path and does not delay navigation.
     */
    public void LoginHX(UserBean userBean) {
        LogUtils.e("登录环信");
        Log.d("main", MD5.encrypt2md5("13800000000"));
        EMClient.getInstance().login(userBean.user.mobile, MD5.encrypt2md5(userBean.user.mobile), new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Loads groups and conversations into the chat client's memory right after login,
                // before the profile update.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("tb", "33333333333333333333333333333333333333333333");
                LogUtils.e("登录聊天服务器成功！");
                //修改用户信息
                EMUserInfo emUserInfo = new EMUserInfo();
                emUserInfo.setUserId(EMClient.getInstance().getCurrentUser());//设置登录用户的userid
                emUserInfo.setNickname(userBean.user.name);//设置登录用户的昵称
                emUserInfo.setAvatarUrl(userBean.user.avatar);//设置登录用户的头像链接
                emUserInfo.setPhoneNumber(userBean.user.mobile);//设置登录用户的手机号
                // This JsonObject is only logged; the ext actually sent comes from ExtBean below,
                // built from the same two head_widget fields.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("widget", "" + userBean.user.head_widget.widget);
                jsonObject.addProperty("widget_id", "" + userBean.user.head_widget.widget_id);

                ExtBean extBean = new ExtBean();
                extBean.widget = userBean.user.head_widget.widget;
                extBean.widget_id = userBean.user.head_widget.widget_id;
                String ext = GsonUtils.beanToJson(extBean);
                LogUtils.e("jsonObject-----------" + jsonObject.toString());
                emUserInfo.setExt(ext);
                EMClient.getInstance().userInfoManager().updateOwnInfo(emUserInfo, new EMValueCallBack<String>() {
                    @Override
                    public void onSuccess(String value) {
                        LogUtils.e("登录聊天头像设置成功！");
                        com.bw.diary.im.chat.DemoHelper.getInstance().updateUserInfo(userBean.user.mobile);
                        // Caches the ext JSON in SPUtils under a key made of the stored user
                        // mobile followed by "widget".
                        SPUtils.saveData(App.diaryApp, UserHelper.getUserMobile(LoginVerifActivity.this) + "widget", emUserInfo.getExt());
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                        LogUtils.e("登录聊天头像设置失败----" + error);
                        LogUtils.e("登录聊天头像设置失败----" + errorMsg);

                    }
                });
                // Binds the push registration id with the chat push manager only on VIVO devices
                // and only when an id is stored; both outcomes are ignored.
                if (!TextUtils.isEmpty(PreferenceManager.getInstance().getRegid()) && AppUtils.getDeviceBrand().equalsIgnoreCase("VIVO")) {
                    com.bw.diary.im.chat.DemoHelper.getInstance().getPushManager().bindDeviceToken("YOUR_VIVO_PUSH_CERT_NAME", PreferenceManager.getInstance().getRegid(), new EMCallBack() {
                        @Override
                        public void onError(int code, String desc) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                // Chat login failure is only logged; the app login above still completes.
                LogUtils.e("登录聊天服务器失败！" + code);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 60000 ms total with 1000 ms ticks. The shown seconds are floored by integer division, so
     * millisUntilFinished of 59400 reads "59 秒后重新获取验证码".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled and greyed during the countdown, so taps cannot trigger a resend.
            mBtnLoginVerifyCommit.setEnabled(false);
            mBtnLoginVerifyCommit.setTextColor(0xFF999999);
            mBtnLoginVerifyCommit.setText((millisUntilFinished / 1000) + " 秒后重新获取验证码");
        }

        @Override
        public void onFinish() {
            mBtnLoginVerifyCommit.setEnabled(true);
            // Restores the retry text, which is the exact string onClick compares against to allow
            // a resend.
            mBtnLoginVerifyCommit.setText(getResources().getString(R.string.login_verify_retry));
            mBtnLoginVerifyCommit.setTextColor(0xFF31C5CA);
        }
    };

    /**
     * 重新获取验证码
     */
    private void getVerifCode(String phone) {
        AppNetApi.getVerifCode(phone, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                // Any reply that contains "result" and parses restarts the countdown; failure only
                // shows a toast and leaves the button in its retry state.
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    VerifCodeBean verifCodeBean = GsonUtils.jsonToBean(response, VerifCodeBean.class);
                    if (verifCodeBean == null) return;
                    if (countDownTimer != null) {
                        // Cancel before start so the countdown restarts from the full 60 seconds
                        // instead of running two timers.
                        countDownTimer.cancel();
                        countDownTimer.start();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                toast("网络异常，请重试");
            }
        });
    }

    /**
     * 微信登录绑定用户手机并设置openid
     */
    private void wechatSetOpenid(String token, String openid, String mobile) {
        // The typed code comes from the inputCode field set by onComplete, not from a parameter.
        AppNetApi.wechatSetOpenid(openid, token, mobile, inputCode, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                isCanLogin = false;
                PointEvent.sdk_login_click("wx",false);
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response) && response.contains("result")) {
                    UserBean userBean = GsonUtils.jsonToBean(response, UserBean.class);
                    if (userBean == null) return;
                    // On a rejected code the boxes are cleared for retry; isCanLogin is left
                    // unchanged here.
                    if (!userBean.result) {
                        toast(userBean.errormsg);
                        mVcivCode1.clearCode();
                        PointEvent.sdk_login_click("wx",false);
                        return;
                    }
                    // Same success steps as phone login in a slightly different order, without the
                    // device id fetch and with only the message count set on the view model.
                    PreferenceManager.getInstance().setVip(Integer.parseInt(userBean.user.userType));//会员类型
                    PreferenceManager.getInstance().setKeChengVIP(userBean.user.is_scheduel_vip);//课程是否VIP
                    App.hasEvaluation = userBean.user.hasEvaluation;
                    LoginHX(userBean);
                    PreferenceManager.getInstance().setGroupQuick(0);//首次进入
                    //登录成功
                    PointEvent.sdk_login_click("wx",true);
                    UserHelper.loginSuccess(LoginVerifActivity.this, response);
                    EventBus.getDefault().post(new UpdateUserInfoEvent());
                    PreferenceManager.getInstance().setTypeTag("indiary_Login");//登录标签
                    setMessagePush();
                    PreferenceManager.getInstance().setLoginState(true);
                    PreferenceManager.getInstance().setBAN_JIA(true);
                    HashMap paramsMap = AppNetApi.getMaiDianDefault("bettercare_registration_completed");
                    paramsMap.put("invitation_code", "" + userBean.user.burialExcode);
                    //根据上报类型是否有优惠券，上传 1是没有优惠券使用默认用户类型 2是有优惠券使用活动用户类型
                    paramsMap.put("state", userBean.user.isGiveCoupon.equals("1") ? "2" : "1");
                    paramsMap.put("Login_successful", "" + userBean.code);
                    paramsMap.put("error_code", "" + userBean.errormsg);
                    AppNetApi.getMaiDian(paramsMap, null);
                    // Blocks further completions from onComplete while the activity finishes.
                    isCanLogin = true;
                    startActivity(new Intent(LoginVerifActivity.this, BetterCareActivity.class).putExtra("isGiveCoupon", "" + userBean.user.isGiveCoupon));
                    customViewModel.setMsg_count(1);
                    ActivityManager.getInstance().finishActivity(LoginActivity.class);
                    finish();
                }
            }

            @Override
            public void onResponseDataError(String response) {
                super.onResponseDataError(response);
                Timber.i("onResponse2" + response.toString());
            }
        });
    }

    /**
     * Fills the shared paramsMap with the OAID from UmengClient, the device brand and source "1";
     * this method does not send it.
     */
    public void 归因上报_up() {
        paramsMap = new HashMap<>();
        paramsMap.put("userId", "" + UmengClient.getDeviceOaid());
        paramsMap.put("manufacturer", "" + Build.BRAND);
        paramsMap.put("source", "1");
    }

    DemoHelper demoHelper;

    private void requestOaidPermission() {
        // Asks for the OAID permission only when the device reports support, a limited state and
        // support for the permission request, all three.
        if (demoHelper.getIsSupported() && demoHelper.getIsLimited() && demoHelper.getIsSupportRequestOAIDPermission()) {
            demoHelper.requestOAIDPermission(this, new IPermissionCallbackListener() {
                @Override
                public void onGranted(String[] strings) {
                    // After the grant, ids are fetched again with the one-argument overload;
                    // denial and ask-again do nothing.
                    demoHelper.getDeviceIds(LoginVerifActivity.this);
                }

                @Override
                public void onAskAgain(List<String> list) {
                }

                @Override
                public void onDenied(List<String> list) {
                }
            });
        }
    }

    /**
     * DemoHelper.AppIdsUpdater callback: rebuilds paramsMap with the id received, the brand and
     * source "1", like 归因上报_up, but from the id supplied by the callback.
     */
    @Override
    public void onIdsValid(String string) {
        paramsMap = new HashMap<>();
        paramsMap.put("userId", "" + string);
        paramsMap.put("manufacturer", "" + Build.BRAND);
        paramsMap.put("source", "1");
    }


    /**
     * Asks the server to register a chat user. Only when the reply code is 200 does it log into
     * the chat client with the stored mobile and its MD5, then update the chat profile from the
     * locally stored UserBean.
     */
    private void 注册环信失败_HX() {
        AppNetApi.registeredHxUser(new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                SuccessBean successBean = GsonUtils.jsonToBean(response, SuccessBean.class);
                // The response is parsed without a null check, so a reply that fails to parse
                // throws here.
                if (successBean.getCode() == 200) {
                    EMClient.getInstance().login(UserHelper.getUserMobile(LoginVerifActivity.this), MD5.encrypt2md5(UserHelper.getUserMobile(LoginVerifActivity.this)), new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();
                            Log.d("main", "登录聊天服务器成功！");
                            //修改用户信息
                            EMUserInfo emUserInfo = new EMUserInfo();
                            emUserInfo.setUserId(EMClient.getInstance().getCurrentUser());//设置登录用户的userid
                            emUserInfo.setNickname(UserHelper.getUserName(LoginVerifActivity.this));//设置登录用户的昵称
                            // Reads the stored user through UserHelper each time, so the profile
                            // reflects what loginSuccess saved.
                            emUserInfo.setAvatarUrl(UserHelper.getUserBean(LoginVerifActivity.this).user.avatar);//设置登录用户的头像链接
                            emUserInfo.setPhoneNumber(UserHelper.getUserMobile(LoginVerifActivity.this));//设置登录用户的手机号
                            ExtBean extBean = new ExtBean();
                            extBean.widget = UserHelper.getUserBean(LoginVerifActivity.this).user.head_widget.widget;
                            extBean.widget_id = UserHelper.getUserBean(LoginVerifActivity.this).user.head_widget.widget_id;
                            String ext = GsonUtils.beanToJson(extBean);
                            emUserInfo.setExt(ext);//设置登录用户的扩展信息
                            EMClient.getInstance().userInfoManager().updateOwnInfo(emUserInfo, new EMValueCallBack<String>() {
                                @Override
                                public void onSuccess(String value) {
                                    com.bw.diary.im.chat.DemoHelper.getInstance().updateUserInfo(UserHelper.getUserMobile(LoginVerifActivity.this));
                                    LogUtils.e("登录聊天头像设置成功！");
                                }

                                @Override
                                public void onError(int error, String errorMsg) {

                                }
                            });
                        }

                        @Override
                        public void onError(int code, String message) {
                            LogUtils.e("登录聊天服务器失败！");
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }

    /**
     * Registers this device for push with the stored registration id, device tag, type tag and
     * lowercase brand. Each value is prefixed with "" so nulls are sent as "null", and both
     * callbacks ignore the outcome.
     */
    public void setMessagePush() {
        AppNetApi.setUserPushMessage("" + PreferenceManager.getInstance().getRegid(), "" + PreferenceManager.getInstance().getDeviceTag(), "" + PreferenceManager.getInstance().getTypeTag(), "" + AppUtils.getDeviceBrand().toLowerCase(), new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }
}
