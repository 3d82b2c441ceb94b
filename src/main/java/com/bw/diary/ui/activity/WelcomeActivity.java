/*
 * Acts as the launch screen: it either shows an agreement dialog or, once the agreement flag is
 * stored, runs start-up SDK setup and forwards to BetterCareActivity. initView reads the saved
 * "USER_PRIVACY" flag. When the flag is set, it schedules checkToJump after one second and sends a
 * start-page tracking event; when it is not, it fetches the agreement links and opens
 * ProtocolDialog, whose confirm handler stores the flag and calls checkToJump itself. The isGo
 * field is shared by the delayed task and the go_home button so that the jump starts only once.
 * checkToJump initializes the push, chat, verification, initWeiXin and analytics clients, then
 * starts the home screen with any launch extras and finishes this activity.
 */
package com.bw.diary.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.StringUtils;
import com.bun.miitmdid.interfaces.IPermissionCallbackListener;
import com.bw.base.BaseDialog;
import com.bw.base.SPUtils;
import com.bw.base.utils.PreferenceManager;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.app.AppActivity;
import com.bw.diary.im.chat.entity.PushBundleBean;
import com.bw.diary.im.chat.entity.UMessageBean;
import com.bw.diary.net.okhttputil.CallBackUtil;
import com.bw.diary.net.okhttputil.api.AppNetApi;
import com.bw.diary.net.okhttputil.bean.QuestionBean;
import com.bw.diary.net.okhttputil.bean.UserAgreementPrivacyBean;
import com.bw.diary.other.AppConfig;
import com.bw.diary.ui.dialog.ProtocolDialog;
import com.bw.diary.utils.AppUtils;
import com.bw.diary.utils.DemoHelper;
import com.bw.diary.utils.DeviceUtil;
import com.bw.diary.utils.GsonUtils;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.utils.LogUtils;
import com.bw.diary.utils.UmengClient;
import com.bw.diary.utils.UserHelper;
import com.bw.diary.wxapi.WXEntryActivity;
import com.heytap.mcssdk.base.Base64;
import com.hyphenate.util.EMLog;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

import java.io.File;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;

import timber.log.Timber;

public class WelcomeActivity extends AppActivity implements DemoHelper.AppIdsUpdater {

    /**
     * Set to true inside checkToJump; the delayed task and the go_home click both test it, so
     * whichever runs first performs the jump and the later one is skipped.
     */
    private boolean isGo = false;

    /**
     * Holds the "e" launch extra when the intent has extras; otherwise it keeps the empty default.
     */
    private String hx_push = "";

    /**
     * Bound to the looper of the thread that constructs the activity; onDestroy clears its pending
     * messages so the delayed jump cannot fire after the activity is gone.
     */
    private final Handler jumpHandler = new Handler();

    private LottieAnimationView animation;

    PushBundleBean pushBundleBean;

    private String salt = "YOUR_SALT";
    private String timestamp = "1571995483916";
    private String params = "{\"payAmount\":100,\"adId\":101097648,\"appType\":1,\"clientIp\":\"127.0.0.1\",\"dataType\":1,\"ascribeType\":1,\"channel\":1,\"imei\":\"XJMyaLt8fDlv4a9b8/0RNQ==\",\"type\":1,\"pkg\":\"com.oppo.test\",\"mac\":\"TEViR6jSgD/lECBl3Ah70eNy2gUQrQlekHkWqEGkZsU=\",\"timestamp\":timestamp}";
    public String md5 = params + timestamp + salt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
        //从动画到引导页的过渡动画
        overridePendingTransition(0, 0);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            hx_push = extras.getString("e");
        }

        // The flag is written true only in the dialog's confirm handler, so a first launch
        // (default false) goes to the agreement request instead of the timed jump.
        if ((boolean) SPUtils.getData(getContext(), "USER_PRIVACY", false)) {
            jumpHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isGo) {
                        checkToJump();
                    }
                }
            }, 1000L);
            //启动页面曝光-埋点
            HashMap<String, String> maiDianDefault = AppNetApi.getMaiDianDefault("bettercare_start_page");
            // Each tracking field is an empty string when no user bean is stored.
            maiDianDefault.put("registration_time", UserHelper.getUserBean(WelcomeActivity.this) == null ? "" : UserHelper.getUserBean(WelcomeActivity.this).user.burialJoinTime + "");
            // user_status picks a code in order: no user bean gives "", a non-empty burialExcode
            // gives "2", a userType other than "0" gives "1", and anything else gives "3". For
            // example, a user with an empty burialExcode and userType "0" is reported as "3".
            maiDianDefault.put("user_status", UserHelper.getUserBean(WelcomeActivity.this) == null ? "" : !TextUtils.isEmpty(UserHelper.getUserBean(WelcomeActivity.this).user.burialExcode) ? "2" : !UserHelper.getUserBean(WelcomeActivity.this).user.userType.equals("0") ? "1" : "3");
            maiDianDefault.put("invitation_code", UserHelper.getUserBean(WelcomeActivity.this) == null ? "" : UserHelper.getUserBean(WelcomeActivity.this).user.burialExcode);
            AppNetApi.getMaiDian(maiDianDefault, null);
        } else {

            // Without the stored flag no jump is scheduled here; the jump then comes from the
            // dialog's confirm or from the go_home button.
            getUserAgreementPrivacy();

        }

        // Lets the user skip the wait; the isGo check keeps this from repeating a jump the delayed
        // task already began.
        findViewById(R.id.go_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGo) {
                    checkToJump();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    Bundle bundlePush;
    String privacyLink;
    String userAgreementLink;

    @Override
    protected void initData() {
        // Kept so that checkToJump and isKechengVip can pass the launch extras on to the next
        // screen.
        bundlePush = getIntent().getExtras();
        LogUtils.e("bundlePush------------" + bundlePush);
        getLanguageConfig();
    }

    /**
     * Fetches the agreement and privacy links and opens the dialog with them. On success the
     * dialog opens only when the body is non-empty, contains "result", parses, has result true and
     * has a non-null agreementprivacy; any other response leaves both links unset and shows no
     * dialog.
     */
    private void getUserAgreementPrivacy() {
        AppNetApi.getUserAgreementPrivacy(new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                // These fallback links are shown in the dialog when the request fails.
                privacyLink = "http://www.app-host.example/api/v1/privacy.html";
                userAgreementLink = "http://www.app-host.example/api/v1/agreement.html";
                // The null check keeps a second dialog from opening if one was already built.
                if (protocolDialog == null) {
                    showProtocolDialog();
                }
            }

            @Override
            public void onResponse(String response) {
                Timber.i("onResponse2" + response.toString());
                if (!TextUtils.isEmpty(response)) {
                    if (response.contains("result")) {
                        UserAgreementPrivacyBean userAgreementPrivacyBean = GsonUtils.jsonToBean(response, UserAgreementPrivacyBean.class);
                        if (userAgreementPrivacyBean != null) {
                            if (userAgreementPrivacyBean.result) {
                                if (userAgreementPrivacyBean.agreementprivacy != null) {
                                    privacyLink = userAgreementPrivacyBean.agreementprivacy.privacyLink;
                                    userAgreementLink = userAgreementPrivacyBean.agreementprivacy.userAgreementLink;
                                    // 显示用户协议对话框
                                    if (protocolDialog == null) {
                                        showProtocolDialog();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        //从引导页到主页的过渡动画
        overridePendingTransition(0, 0);
    }

    /**
     * Non-null once showProtocolDialog has run; both network callbacks test it so the dialog is
     * built at most once.
     */
    ProtocolDialog.Builder protocolDialog;

    private void showProtocolDialog() {

        protocolDialog = new ProtocolDialog.Builder(getContext());
        // The links passed here are whatever the request callback stored, either the server values
        // or the fallback ones.
        protocolDialog.setContentText(getContext(), userAgreementLink, privacyLink).setListener(new ProtocolDialog.OnListener() {

            @Override
            public void onConfirm(BaseDialog dialog) {

                // Saving the flag first means later launches skip the dialog, and checkToJump
                // below sees the flag set and takes the full analytics init rather than preInit.
                SPUtils.saveData(getContext(), "USER_PRIVACY", true);
                //当用户同意过隐私协议后调用这个.
                UmengClient.init(App.diaryApp, AppConfig.isLogEnable(), UserHelper.getUserMobile(getContext()));
                /* onCreate的时候就不再调用init了,应该在预初始化之后的任意地方,手动调用SDK的onAppStart方法来通知,默认最好放在Application和启动页面中都要调用 */
                UmengClient.onAppStart(App.diaryApp);
                // The finish() inside checkToJump does not end this method, so the tracking,
                // device-ID and Android ID steps below still run after the home screen has been
                // started.
                checkToJump();
                //启动页面曝光-埋点
                HashMap<String, String> maiDianDefault = AppNetApi.getMaiDianDefault("bettercare_start_page");
                maiDianDefault.put("registration_time", UserHelper.getUserBean(WelcomeActivity.this) == null ? "" : UserHelper.getUserBean(WelcomeActivity.this).user.burialJoinTime + "");
                maiDianDefault.put("user_status", UserHelper.getUserBean(WelcomeActivity.this) == null ? "" : !TextUtils.isEmpty(UserHelper.getUserBean(WelcomeActivity.this).user.burialExcode) ? "2" : !UserHelper.getUserBean(WelcomeActivity.this).user.userType.equals("0") ? "1" : "3");
                maiDianDefault.put("invitation_code", UserHelper.getUserBean(WelcomeActivity.this) == null ? "" : UserHelper.getUserBean(WelcomeActivity.this).user.burialExcode);
                AppNetApi.getMaiDian(maiDianDefault, null);

                LogUtils.e("AppUtils.getDeviceBrand()------" + AppUtils.getDeviceBrand());
                // The DemoHelper device-ID lookup runs only for the four brand strings listed,
                // compared without regard to case.
                if (AppUtils.getDeviceBrand().equalsIgnoreCase("OPPO") || AppUtils.getDeviceBrand().equalsIgnoreCase("HUAWEI") || AppUtils.getDeviceBrand().equalsIgnoreCase("VIVO") || AppUtils.getDeviceBrand().equalsIgnoreCase("XIAOMI")) {
                    // The helper is kept in a field because requestOaidPermission reads it right
                    // after this.
                    demoHelper = new DemoHelper(WelcomeActivity.this, lib);
                    demoHelper.getDeviceIds(WelcomeActivity.this, true, false, false);
                    requestOaidPermission();
                    LogUtils.e("oaid0000000000000000000000000000000000000000000000000000000000");
                }

                //如果没有设备识别码,生成一个设备识别码
                if (TextUtils.isEmpty(PreferenceManager.getInstance().getAndroid_ID())) {
                    PreferenceManager.getInstance().setAndroid_ID(DeviceUtil.getAndroidId(App.getContext()) + "");
                }
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                LogUtils.e("onCancelonCancelonCancelonCancelonCancelonCancelonCancel");
                // Dismisses the dialog and closes the launch screen, so declining leaves without
                // starting the home screen.
                dialog.dismiss();
                finish();
            }

            @Override
            public void onFinish(BaseDialog dialog, int result) {
                // Only a result of 1 closes the activity; other results leave it open.
                if (result == 1) {
                    finish();
                }
            }
        });
        protocolDialog.show();
    }

    DemoHelper demoHelper;
    String lib = "msaoaidsec";

    @Override
    public void onIdsValid(String ids) {
        LogUtils.e("ids--------" + ids);
        PreferenceManager.getInstance().setDeviceTag(ids);
    }

    private void requestOaidPermission() {
        // The permission prompt is requested only when all three checks pass; after a grant the
        // IDs are read again so onIdsValid can receive them.
        if (demoHelper.getIsSupported() && demoHelper.getIsLimited() && demoHelper.getIsSupportRequestOAIDPermission()) {
            demoHelper.requestOAIDPermission(this, new IPermissionCallbackListener() {
                @Override
                public void onGranted(String[] strings) {
                    demoHelper.getDeviceIds(WelcomeActivity.this);
                    LogUtils.e("onGrantedonGrantedonGrantedonGrantedonGrantedonGranted");
                }

                @Override
                public void onDenied(List<String> list) {
                    LogUtils.e("dePermissions" + list);
                }

                @Override
                public void onAskAgain(List<String> list) {
                    LogUtils.e("asPermissions" + list);
                }
            });
        }
    }


    /**
     * Runs once per launch, guarded by isGo. Each branch below ends by starting
     * BetterCareActivity, with the saved launch extras when there were any, and then calling
     * finish().
     */
    private void checkToJump() {
        try {
            // An initialize failure is only printed; turnOnPush below still runs.
            PushClient.getInstance(getApplicationContext()).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
        PushClient.getInstance(this).turnOnPush(new IPushActionListener() {

            @Override
            public void onStateChanged(int state) {
                // 开关状态处理， 0代表成功
                if (state == 0) {
                    // The registration ID is read and saved only when the switch reports state 0.
                    String regId = PushClient.getInstance(WelcomeActivity.this).getRegId();
                    LogUtils.e("regId-----" + regId);
                    PreferenceManager.getInstance().setRegid(regId);

                }
            }
        });

        // Resets the group-quick setting to 0 on every jump.
        PreferenceManager.getInstance().setGroupQuick(0);

        initHx();
        // Set after the chat init and before the remaining setup, so a click that arrives later
        // finds the jump already taken.
        isGo = true;

        JVerificationInterface.setDebugMode(true);
        JVerificationInterface.setAuth(this, true);

        LogUtils.e("111111111111111111111111111111111111111");
        JVerificationInterface.init(this, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String result) {
                LogUtils.e("极光code = " + code + " msg = " + result);
            }
        });
        App.iwxapi = WXEntryActivity.initWeiXin(App.diaryApp);
        // Reads the flag again: after a confirm it is true and analytics is fully initialized,
        // while a go_home jump taken without agreement only pre-initializes it.
        if ((boolean) SPUtils.getData(getContext(), "USER_PRIVACY", false)) {
            UmengClient.init(App.diaryApp, AppConfig.isLogEnable(), UserHelper.getUserMobile(getContext()));
        } else {
            UmengClient.preInit(App.diaryApp, AppConfig.isLogEnable());
        }

        // A non-empty App.UMessageMsg takes priority and goes straight to the home screen without
        // touching the login-related settings.
        if (!TextUtils.isEmpty(App.UMessageMsg)) {
            UMessageBean uMessageBean = GsonUtils.jsonToBean(App.UMessageMsg, UMessageBean.class);
            if (bundlePush == null) {
                Intent homeIntent = new Intent(this, BetterCareActivity.class);
                startActivity(homeIntent);
            } else {
                Intent homeIntent = new Intent(this, BetterCareActivity.class).putExtras(bundlePush);
                startActivity(homeIntent);
            }
            finish();

        } else if (!StringUtils.isEmpty(UserHelper.getUserToken(getContext()))) {
            // With a stored token, BAN_JIA mirrors the saved login state.
            if (PreferenceManager.getInstance().getLoginState()) {
                PreferenceManager.getInstance().setBAN_JIA(true);
            } else {
                PreferenceManager.getInstance().setBAN_JIA(false);
            }

            if (bundlePush == null) {
                Intent homeIntent = new Intent(this, BetterCareActivity.class);
                startActivity(homeIntent);
            } else {
                LogUtils.e("走到这里了" + bundlePush);
                Intent homeIntent = new Intent(this, BetterCareActivity.class).putExtras(bundlePush);
                startActivity(homeIntent);
            }
            finish();
        } else {
            // Without a token the login state is cleared first, and BAN_JIA then follows it as in
            // the token branch.
            PreferenceManager.getInstance().setLoginState(false);
            //缓存登录状态
            if (PreferenceManager.getInstance().getLoginState()) {
                PreferenceManager.getInstance().setBAN_JIA(true);
            } else {
                PreferenceManager.getInstance().setBAN_JIA(false);
            }
            if (bundlePush == null) {
                Intent homeIntent = new Intent(this, BetterCareActivity.class);
                startActivity(homeIntent);
            } else {
                Intent homeIntent = new Intent(this, BetterCareActivity.class).putExtras(bundlePush);
                startActivity(homeIntent);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed jump so it cannot run against a destroyed activity.
        jumpHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //环信推送初始化
    private void initHx() {
        // Initializes PreferenceManager with this context before the chat DemoHelper; the
        // auto-login check afterwards only writes a log line.
        PreferenceManager.init(this);
        com.bw.diary.im.chat.DemoHelper.getInstance().init(this);
        if (com.bw.diary.im.chat.DemoHelper.getInstance().getAutoLogin()) {
            EMLog.i("DemoApplication", "application initHx");
        }
    }

    private void getLanguageConfig() {
        // The directory and the file name both start with the app version code. For version code
        // 12 and language "en", the directory ends in "12" plus a separator and the file name is
        // "12en.txt".
        LanguageUtils.getLanguageFail(this, LanguageUtils.getLanguageStringPath() + File.separator + AppUtils.getAppVersionCode(App.getContext()) +File.separator, AppUtils.getAppVersionCode(App.getContext()) + AppUtils.getLang() +".txt");
    }

    HashMap<String, String> paramsMap;

    /**
     * Base64-decodes key into the AES key bytes, encrypts input's bytes in the platform default
     * charset with AES/ECB/PKCS5Padding, then Base64-encodes the result and strips CR and LF so it
     * fits on one line. The decoded key must be 16, 24 or 32 bytes long, or cipher.init throws.
     */
    public static String encode(String input, String key) throws GeneralSecurityException {
        SecretKeySpec secretKey = new
                SecretKeySpec(com.heytap.mcssdk.base.Base64.decodeBase64(key), "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return com.heytap.mcssdk.base.Base64.encodeBase64String(cipher.doFinal(input.getBytes())).replaceAll("\r", "").replaceAll("\n", "");

    }

    private QuestionBean questionBean;//问卷接口返回的bean类

    /**
     * Asks the questionnaire endpoint where to send the user. A failed request goes home with the
     * launch extras. A code-200 reply sends VIP users home; non-VIP users go home if the
     * questionnaire flag is already set, and otherwise the flag is set and QuestionActivity opens.
     * Any other code leaves this screen open.
     */
    public void isKechengVip() {
        AppNetApi.questionnaireSurvey("0", "", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                Intent homeIntent = new Intent(WelcomeActivity.this, BetterCareActivity.class);
                if (bundlePush != null) {
                    homeIntent.putExtras(bundlePush);
                }
                startActivity(homeIntent);
                finish();
            }

            @Override
            public void onResponse(String response) {
                questionBean = GsonUtils.jsonToBean(response, QuestionBean.class);
                if (questionBean.getCode() == 200) {
                    if (questionBean.isvip) {
                        Intent homeIntent = new Intent(WelcomeActivity.this, BetterCareActivity.class);
                        startActivity(homeIntent);
                        finish();
                    } else {
                        if (PreferenceManager.getInstance().getQuestion()) {//进入过一次就不会再进入问券页面


                            Intent homeIntent = new Intent(WelcomeActivity.this, BetterCareActivity.class);
                            startActivity(homeIntent);
                        } else {
                            // The flag is set before the questionnaire opens, so it is shown at
                            // most once.
                            PreferenceManager.getInstance().setQuestion(true);
                            Intent homeIntent = new Intent(WelcomeActivity.this, QuestionActivity.class);

                            homeIntent.putExtra("isGiveCoupon", "");
                            startActivity(homeIntent);
                        }
                        finish();
                    }

                }
            }
        });
    }

    /*上报归因数据*/
    public void 归因上报_up() {
        // Builds a report of the device OAID, the build brand and source "0"; the reply and any
        // failure are ignored.
        paramsMap = new HashMap<>();
        paramsMap.put("userId", UmengClient.getDeviceOaid() + "");
        paramsMap.put("manufacturer", android.os.Build.BRAND + "");
        paramsMap.put("source", "0");
        AppNetApi.reportedData(paramsMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
                //启动应用数据上报信息错误
            }

            @Override
            public void onResponse(String response) {
            }
        });
    }

}
