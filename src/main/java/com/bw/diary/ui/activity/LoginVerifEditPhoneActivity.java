/*
 * Confirms a phone number with a four-digit SMS code for one of two flows chosen by the type
 * extra. Type "1" changes the signed-in user's mobile on the server and signs the chat client in
 * again under the new number. Type "2" binds the wx token and openid to the number and completes
 * login. start or start2 put the extras, and initData reads them and writes the masked number into
 * the tip text. The code input view calls onComplete when all digits are in, and onComplete
 * dispatches to login or wechatSetOpenid. A 60-second CountDownTimer, started in initView, keeps
 * the commit button disabled until its text turns to the retry string that onClick checks before
 * requesting a new code.
 */
package com.bw.diary.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.app.AppActivity;
import com.bw.diary.event.UpdateUserInfoEvent;
import com.bw.diary.im.chat.entity.ModifyMobileBean;
import com.bw.diary.im.chat.utils.MD5;
import com.bw.diary.im.chat.utils.ToastUtils;
import com.bw.diary.manager.ActivityManager;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.UserBean;
import com.bw.diary.net.okhttputil.bean.VerifCodeBean;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DemoHelper;
import com.bw.diary.utils.EvaUtils;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UmengClient;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.widget.verificationcodeinputview.VerificationCodeInputView;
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

@SuppressWarnings("all")
public final class LoginVerifEditPhoneActivity extends AppActivity
        implements VerificationCodeInputView.OnInputListener, DemoHelper.AppIdsUpdater {

    /**
     * Intent extra key for the phone number. start, start2 and initData all use these key
     * constants, so a renamed key means initData no longer finds the value.
     */
    private static final String INTENT_KEY_IN_PHONE = "phone";
    private TextView mBtnLoginVerifyCommit;
    private AppCompatTextView mTvLoginVerifyTips;
    private VerificationCodeInputView mVcivCode1;
    private AppCompatTextView mTvLoginReg;
    /**
     * Extra key for the fourth argument of start. start2 does not set it.
     */
    private static final String OPTIONAL_TYPE = "optional_type";
    //验证码
    private static final String VERIF_CODE = "verif_code";
    //验证码登陆类型 1：手机号快速登陆 2：微信登陆事件需要设置手机号时候
    private static final String VERIF_TYPE = "verif_type";
    //微信token
    private static final String WX_TOKEN = "wx_token";
    //微信openid
    private static final String WX_OPENID = "wx_openid";
    /**
     * Filled in initData only when the type is "2", then passed to wechatSetOpenid from
     * onComplete. They stay null in the phone-change flow.
     */
    private String wxLoginOpenid;
    private String wxLoginToken;

    /**
     * Phone number from the extras. It is masked for the tip, sent in the wx flow, and stored and
     * used as the chat user id in the change flow.
     */
    String mobile;
    String code;
    //验证码登陆类型 1：手机号快速登陆 2：微信登陆事件需要设置手机号时候
    String verifyType;
    //验证码输入完成后（四个验证码输入框）
    String inputCode;
    String optionalType;
    /**
     * Set true just before the phone-change request is sent, and back to false on network failure
     * or a non-200 code, so onComplete ignores input while a request is pending. After a success
     * it stays true. The wx flow never sets it.
     */
    public boolean isCanLogin = false;
    String lib = "msaoaidsec";
    /**
     * Rebuilt by onIdsValid and 归因上报_up with userId, manufacturer and source entries.
     */
    HashMap<String, String> paramsMap;
    DemoHelper demoHelper;

    /**
     * Opens the screen with the fourth argument stored under the optional-type key. No wx extras
     * are set here; start2 is the launcher that supplies them for type "2".
     */
    public static void start(Context context, String phone, String code, String type,
                             String verifCode) {
        Intent intent = new Intent(context, LoginVerifEditPhoneActivity.class);
        intent.putExtra(INTENT_KEY_IN_PHONE, phone);
        intent.putExtra(VERIF_CODE, code);
        intent.putExtra(VERIF_TYPE, type);
        intent.putExtra(OPTIONAL_TYPE, verifCode);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Launcher for the wx flow: the same extras as start plus the wx token and openid, which
     * initData reads back when the type is "2".
     */
    public static void start2(Context context, String phone, String code, String type,
                              String wx_token, String wx_openid) {
        Intent intent = new Intent(context, LoginVerifEditPhoneActivity.class);
        intent.putExtra(INTENT_KEY_IN_PHONE, phone);
        intent.putExtra(VERIF_CODE, code);
        intent.putExtra(VERIF_TYPE, type);
        intent.putExtra(WX_TOKEN, wx_token);
        intent.putExtra(WX_OPENID, wx_openid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("WrongViewCast")
    @Override
    protected void initView() {
        // The light status bar flag gives dark status icons, and the fullscreen layout flag lets
        // content draw under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mTvLoginReg = (AppCompatTextView) findViewById(R.id.tv_login_reg);
        mVcivCode1 = (VerificationCodeInputView) findViewById(R.id.vciv_code1);
        mTvLoginVerifyTips = (AppCompatTextView) findViewById(R.id.tv_login_verify_tips);
        mBtnLoginVerifyCommit = (TextView) findViewById(R.id.btn_login_verify_commit);
        LinearLayout ll_ = findViewById(R.id.height_view);
        setOnClickListener(mBtnLoginVerifyCommit);
        mVcivCode1.setOnInputListener(this);
        // The timer field is initialised when the object is constructed, before initView runs. It
        // is therefore non-null here, and the 60-second wait begins as soon as the views exist.
        if (countDownTimer != null) {
            countDownTimer.start();
        }
        // The back view finishes directly. The timer is cancelled later in onDestroy.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Looks up the platform dimension status_bar_height by name. getIdentifier returns 0 when no
     * such resource exists, so the result stays 0 in that case.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;

    }

    @Override
    protected void initData() {
        // Reads back the extras put by start or start2. The wx values are read only for type "2".
        mobile = getString(INTENT_KEY_IN_PHONE);
        code = getString(VERIF_CODE);
        verifyType = getString(VERIF_TYPE);
        optionalType = getString(OPTIONAL_TYPE);
        if (TextUtils.equals(verifyType, "2")) {
            wxLoginOpenid = getString(WX_OPENID);
            wxLoginToken = getString(WX_TOKEN);
        }
        mTvLoginVerifyTips.append("请输入发送至");
        // Masks the middle digits. For "13800001111", substring(0,3) gives "138" and
        // substring(7,11) gives "1111", so the tip shows "+86138****1111". mobile must be at least
        // 11 characters long, or substring throws StringIndexOutOfBoundsException.
        String s = "+86" + mobile.substring(0, 3) + "****" + mobile.substring(7, 11);
        String source = s;
        SpannableString spannableString = new SpannableString(source);
        // The span's click handler is empty; the span is used for updateDrawState, which colors
        // the masked number and removes the link underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_333333));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvLoginVerifyTips.append(spannableString);
        mTvLoginVerifyTips.append("的4位验证码，有效期10分钟");
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The commit button doubles as the resend button. A new code is requested only when its
        // text equals the retry string that onFinish sets, so taps during the countdown do
        // nothing.
        if (view == mBtnLoginVerifyCommit) {
            if (TextUtils.equals(getResources().getString(R.string.login_verify_retry),
                    mBtnLoginVerifyCommit.getText().toString())) {
                getVerifCode(mobile);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled after the base back handling so ticks stop writing to the button
        // once the screen closes. onDestroy cancels it again for every other exit.
        super.onBackPressed();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        // Routes the title-bar left button through onBackPressed so the timer is cancelled on that
        // path too.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Keeps the base status-bar settings and only adds a white navigation bar.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }

    @Override
    public void onComplete(String code) {
        // Drops the callback while a phone-change request is in flight or after one has succeeded.
        if (isCanLogin) {
            return;
        }
        inputCode = code;
        if (TextUtils.isEmpty(inputCode) || TextUtils.isEmpty(mobile)) {
            return;
        }

        // Type "1" changes the mobile and type "2" binds the wx account. Any other type does
        // nothing.
        if (TextUtils.equals(verifyType, "1")) {
            isCanLogin = true;
            login(mobile, inputCode);
        } else if (TextUtils.equals(verifyType, "2")) {
            wechatSetOpenid(wxLoginToken, wxLoginOpenid, mobile);
        }
    }

    @Override
    public void onInput() {

    }

    /**
     * modifyMobile receives only the code and the "change" action. The mobile parameter is used
     * for local storage and the chat login after success.
     */
    private void login(final String mobile, String code) {
        AppNetApi.modifyMobile(code, "change", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                isCanLogin = false;
                ToastUtils.showToast("网络异常，请重试");
            }

            @Override
            public void onResponse(String response) {

                ModifyMobileBean modifyMobileBean = GsonUtils.jsonToBean(response, ModifyMobileBean.class);
                // On code 200 the local token, mobile and wx bind state are updated first. The
                // chat client is then logged out and logged back in with the new number. The
                // logout call returns at once, so the deleteBean calls, the toast and the
                // NotifyPhoneActivity launch below run without waiting for the chat re-login.
                if (modifyMobileBean.code == 200) {

                    //重新设置用户第三方绑定信息
                    UserHelper.editWxBindState(LoginVerifEditPhoneActivity.this, "");
                    //更新用户token
                    UserHelper.editUserToken(LoginVerifEditPhoneActivity.this, modifyMobileBean.token);
                    //变更用户手机号
                    UserHelper.editUserMobile(LoginVerifEditPhoneActivity.this, mobile);
                    //更新环信id
                    EMClient.getInstance().logout(true, new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            LogUtils.e("退出聊天服务器成功！");

                            // The chat login uses the new mobile as user id and its MD5 digest as
                            // password, the same scheme LoginHX uses.
                            EMClient.getInstance().login(mobile, MD5.encrypt2md5(mobile), new EMCallBack() {//回调
                                @Override
                                public void onSuccess() {
                                    // Loads the stored groups and conversations for the newly
                                    // signed-in account before its profile is updated.
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                    LogUtils.e("登录聊天服务器成功！");
                                    //更换聊天信息 1.退出当前环信账号 2、重新登录环信账号
                                    EMUserInfo userInfo = new EMUserInfo();
                                    userInfo.setUserId(EMClient.getInstance().getCurrentUser());
                                    userInfo.setNickname(UserHelper.getUserName(LoginVerifEditPhoneActivity.this));
                                    userInfo.setAvatarUrl("" + UserHelper.getUserBean(LoginVerifEditPhoneActivity.this).user.avatar);
                                    userInfo.setPhoneNumber(mobile);
                                    EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {
                                        @Override
                                        public void onSuccess(String value) {
                                            // Once the chat profile is saved, the chat helper
                                            // refreshes its cached info for this number.
                                            com.bw.diary.im.chat.DemoHelper.getInstance().updateUserInfo(mobile);
                                            LogUtils.e("登录聊天头像设置成功！");
                                        }

                                        @Override
                                        public void onError(int error, String errorMsg) {

                                        }
                                    });

                                }

                                @Override
                                public void onProgress(int progress, String status) {

                                }

                                @Override
                                public void onError(int code, String message) {
                                    LogUtils.e("登录聊天服务器失败！");
                                }
                            });
                        }

                        @Override
                        public void onError(int code, String error) {
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                    });
                    EvaUtils.deleteBean(LoginVerifEditPhoneActivity.this, "29");
                    EvaUtils.deleteBean(LoginVerifEditPhoneActivity.this, "33");
                    ToastUtils.showToast("更换成功");
                    startActivity(new Intent(LoginVerifEditPhoneActivity.this, NotifyPhoneActivity.class));
                } else {
                    // Re-allows onComplete so the user can enter the code again.
                    isCanLogin = false;
                    ToastUtils.showToast("" + modifyMobileBean.msg);
                }
            }
        });
    }

    //登录
    public void LoginHX(UserBean uBean) {

        //输入账号
        //密码需要MD5加密
        Log.d("main", MD5.encrypt2md5("13000000000"));
        final UserBean uBean_ = uBean;
        // Signs the chat client in with the account's mobile as user id and its MD5 digest as
        // password. It then copies name, avatar and mobile into the chat profile.
        EMClient.getInstance().login(uBean.user.mobile, MD5.encrypt2md5(uBean.user.mobile), new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("main", "登录聊天服务器成功！");
                //更换聊天信息 1.退出当前环信账号 2、重新登录环信账号
                EMUserInfo userInfo = new EMUserInfo();
                userInfo.setUserId(EMClient.getInstance().getCurrentUser());
                userInfo.setNickname(uBean_.user.name);
                userInfo.setAvatarUrl(uBean_.user.avatar);
                userInfo.setPhoneNumber(uBean_.user.mobile);
                EMClient.getInstance().userInfoManager().updateOwnInfo(userInfo, new EMValueCallBack<String>() {
                    @Override
                    public void onSuccess(String value) {
                        com.bw.diary.im.chat.DemoHelper.getInstance().updateUserInfo(uBean_.user.mobile);
                        LogUtils.e("登录聊天头像设置成功！");
                    }

                    @Override
                    public void onError(int error, String errorMsg) {

                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("登录聊天服务器失败！");
            }
        });
    }


    /**
     * Requests a new SMS code. The countdown restarts only when the reply is non-empty, contains
     * "result" and parses; any other reply leaves the retry button active.
     */
    private void getVerifCode(final String phone) {
        AppNetApi.getVerifCode(phone, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtils.showToast("网络异常，请重试");
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (response.contains("result")) {
                } else {
                    return;
                }
                VerifCodeBean verifCodeBean = GsonUtils.jsonToBean(response, VerifCodeBean.class);
                if (verifCodeBean == null) {
                    return;
                }
                if (countDownTimer != null) {
                    // cancel drops pending ticks before start, so the count restarts from the full
                    // 60 seconds.
                    countDownTimer.cancel();
                    countDownTimer.start();
                }
            }
        });
    }

    private void wechatSetOpenid(String token, String openid, String podcast_number) {
        // Sends the wx openid and token with the phone and the code held in inputCode. onComplete
        // sets inputCode before calling this.
        AppNetApi.wechatSetOpenid(openid, token, podcast_number, inputCode, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // Reports a failed wx login to analytics. No toast is shown on this path.
                PointEvent.sdk_login_click("wx", false);

            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (response.contains("result")) {
                } else {
                    return;
                }
                UserBean userBean = GsonUtils.jsonToBean(response, UserBean.class);
                if (userBean == null) {
                    return;
                }
                // For a rejected code this shows the server message and reports the failure. It
                // also clears the input boxes, so onComplete fires again on fresh input.
                if (!userBean.result) {
                    toast(userBean.errormsg);

                    mVcivCode1.clearCode();
                    PointEvent.sdk_login_click("wx", false);
                    return;
                }
                // The type tag is stored before setMessagePush, which reads it back when building
                // the push registration.
                PreferenceManager.getInstance().setTypeTag("indiary_Login");
                setMessagePush();
                LogUtils.e("111111111111111111111111111111" + "222222222222222222222222222222222222222222222222222222222");
                PointEvent.sdk_login_click("wx", true);
                // The local session is saved from the raw response and the login flags are set
                // before other screens are told through UpdateUserInfoEvent.
                UserHelper.loginSuccess(LoginVerifEditPhoneActivity.this, response);
                PreferenceManager.getInstance().setLoginState(true);
                PreferenceManager.getInstance().setBAN_JIA(true);
                EventBus.getDefault().post(new UpdateUserInfoEvent());

                // isGiveCoupon is passed as a string built by concatenation.
                startActivity(new Intent(LoginVerifEditPhoneActivity.this, BetterCareActivity.class).
                        putExtra("isGiveCoupon", "" + userBean.user.isGiveCoupon)
                );
                customViewModel.setMsg_count(1);
                // Closes the login screen and this one, so back does not return into the login
                // flow.
                ActivityManager.getInstance().finishActivity(LoginActivity.class);
                finish();
            }

            @Override
            public void onResponseDataError(String response) {
                super.onResponseDataError(response);
                Timber.i("onResponse2" + response.toString());
            }
        });
    }

    /**
     * Fills paramsMap with the device oaid from UmengClient, the device brand and source "1".
     * Nothing is sent from here.
     */
    public void 归因上报_up() {
        paramsMap = new HashMap<>();
        paramsMap.put("userId", "" + UmengClient.getDeviceOaid());
        paramsMap.put("manufacturer", "" + Build.BRAND);
        paramsMap.put("source", "1");
    }

    private void requestOaidPermission() {
        if (demoHelper.getIsSupported() && demoHelper.getIsLimited()) {
            if (demoHelper.getIsSupportRequestOAIDPermission()) {
                demoHelper.requestOAIDPermission(this, new IPermissionCallbackListener() {
                    @Override
                    public void onGranted(String[] grPermission) {
                        demoHelper.getDeviceIds(LoginVerifEditPhoneActivity.this);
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
    }

    /**
     * Callback with the device oaid. It rebuilds paramsMap and, only when the value is non-empty,
     * saves it as the device tag that setMessagePush sends.
     */
    @Override
    public void onIdsValid(String oaidVal) {
        paramsMap = new HashMap<>();
        paramsMap.put("userId", "" + oaidVal);
        paramsMap.put("manufacturer", "" + Build.BRAND);
        paramsMap.put("source", "1");
        if (!TextUtils.isEmpty(oaidVal)) {
            PreferenceManager.getInstance().setDeviceTag(oaidVal);
        }
    }

    /**
     * Registers push info from the stored regid, device tag and type tag plus the lowercased
     * device brand. Prefixing "" turns any null preference value into the text "null". Both
     * callbacks are empty, so the outcome is ignored.
     */
    public void setMessagePush() {
        AppNetApi.setUserPushMessage("" + PreferenceManager.getInstance().getRegid(), "" + PreferenceManager.getInstance().getDeviceTag(),
                "" + PreferenceManager.getInstance().getTypeTag(), "" + AppUtils.getDeviceBrand().toLowerCase(),
                new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {


                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_verify_activity;
    }

    //重新获取验证码的一分钟倒计时
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mBtnLoginVerifyCommit.setEnabled(false);
            mBtnLoginVerifyCommit.setTextColor(0xff999999);
            mBtnLoginVerifyCommit.
                    setText(millisUntilFinished / 1000 + " 秒后重新获取验证码");
        }

        @Override
        public void onFinish() {
            // Re-enables the button and sets the retry text that onClick checks before requesting
            // a new code.
            mBtnLoginVerifyCommit.setEnabled(true);
            mBtnLoginVerifyCommit.setText(getResources().getString(R.string.login_verify_retry));
            mBtnLoginVerifyCommit.setTextColor(0xff31c5ca);
        }
    };

}
