/*
 * Wraps a phone-number authentication SDK helper to offer an environment check, one-tap login and
 * local number verification. SDK result codes are turned into MNOResult objects that are passed to
 * an MNOCallback. getPhoneNum and verifyPhoneNum each replace the shared helper field with one
 * bound to a new TokenResultListener, set the SDK secret and start an environment check. The
 * check's outcome returns through that listener, which then requests a token and reports the final
 * result. The static checkBoxIsChecked flag tracks the privacy checkbox during login.
 */
package com.valmeza.mno;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmeza.mno.bean.MNOBizContent;
import com.valmeza.mno.bean.MNOResult;
import com.valmeza.mno.utils.CommUtil;
import com.valmeza.mno.utils.LogManager;
import com.valmeza.core.utils.MyLog;
import com.valmeza.core.utils.StringUtil;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.HashMap;

public class MNOManager {

    private Context mContext;
    /**
     * Static, so it is shared by every MNOManager; getPhoneNum resets it to false, then it follows
     * the UI config's privacy state and later checkbox clicks.
     */
    public static boolean checkBoxIsChecked = false;
    /**
     * Reassigned by the constructor, getPhoneNum and verifyPhoneNum, so it holds the helper from
     * whichever of those ran last.
     */
    public PhoneNumberAuthHelper phoneNumberAuthHelper;

    public MNOManager(Context context) {
        mContext = context;
        // Starts with a listener whose callbacks do nothing, so results arriving before
        // getPhoneNum or verifyPhoneNum registers its own listener produce no callback.
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String resultJson) {
            }

            @Override
            public void onTokenFailed(String resultJson) {
            }
        });
    }

    /**
     * 检查当前设备环境是否支持
     *
     * @return Map(String,String)
     */
    public HashMap<String, String> checkEnv() {
        // A local helper obtained with a null listener; it shadows the field and is used only to
        // read the carrier name.
        PhoneNumberAuthHelper phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, null);
        HashMap<String, String> retMap = new HashMap<>();
        retMap.put("Version", "2.11.1");
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // Reported as "true" only when the telephony service exists and its data state is
        // DATA_CONNECTED, otherwise "false".
        retMap.put("CellularData", String.valueOf(telephonyManager != null
                && telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED));
        String  carrierName = "";
        switch (phoneNumberAuthHelper.getCurrentCarrierName()) {
            case "CMCC":
                carrierName = "中国移动";
                break;
            case "CUCC":
                carrierName = "中国联通";
                break;
            case "CTCC":
                carrierName = "中国电信";
                break;
            default:
                // For any carrier code other than the three listed, the map is returned with only
                // Version and CellularData, so callers must treat a missing CarrierName key as
                // unknown.
                return retMap;
        }

        retMap.put("CarrierName", carrierName);
        return retMap;
    }

    /**
     * 一键登录接口
     *
     * @param secretInfo     SDK密钥信息
     * @param authUIConfig   AuthUIConfig
     * @param mnoInterface   回调，实现onResult方法
     */
    public void getPhoneNum(final String secretInfo, final AuthUIConfig authUIConfig, final MNOCallback mnoInterface) {
        MyLog.info("一键登录");
        // Cleared before each login so a checkbox state from an earlier attempt does not carry
        // over.
        checkBoxIsChecked = false;
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String resultJson) {
                MyLog.info("一键登录回调：" + resultJson);
                TokenRet tokenRet = JSON.parseObject(resultJson, TokenRet.class);
                // The code the log treats as a supported environment: the login page is preloaded
                // with a 3000 ms timeout, the UI config applied, and only then is the login token
                // requested with a 5000 ms timeout.
                if ("600024".equals(tokenRet.getCode())) {
                    MyLog.info("当前环境支持一键登录");
                    phoneNumberAuthHelper.accelerateLoginPage(3000, new PreLoginResultListener() {
                        @Override
                        public void onTokenSuccess(final String vendor) {
                            MyLog.debug(">>>>>>>" + vendor);
                        }

                        @Override
                        public void onTokenFailed(final String vendor, String s1) {

                        }
                    });
                    if (authUIConfig != null) {
                        phoneNumberAuthHelper.setAuthUIConfig(authUIConfig);
                        // Seeds the flag from the configured initial privacy state; clicks handled
                        // by the UI listener below update it afterwards.
                        checkBoxIsChecked = authUIConfig.isPrivacyState();
                    }
                    phoneNumberAuthHelper.getLoginToken(mContext, 5000);
                } else if ("600001".equals(tokenRet.getCode())) {
                    // Nothing is sent to the callback here, since the page opening is not a final
                    // outcome.
                    MyLog.info("授权页唤起成功");
                } else {
                    // 终端SDK获取的TOKEN
                    String phoneNumber = CommUtil.getPhoneNumber();
                    MNOBizContent mnoBizContent = CommUtil.getData(mContext, tokenRet.getToken(), phoneNumber);
                    MNOResult mnoResult = null;
                    mnoResult = new MNOResult("0", tokenRet.getMsg(), mnoBizContent.toJson());
                    mnoInterface.onResult(mnoResult);
                    phoneNumberAuthHelper.hideLoginLoading();
                    phoneNumberAuthHelper.quitLoginPage();
                }
            }

            @Override
            public void onTokenFailed(String resultJson) {
                // 获取TOKEN失败时的回调
                MyLog.error("一键登录回调：" + resultJson);
                TokenRet tokenRet = JSON.parseObject(resultJson, TokenRet.class);
                MNOResult mnoResult = null;
                // Maps SDK failure codes to callback codes: 700000 to "2", 700001 to "3", 600017
                // to "1" with a fixed key-error tip, the 600004/600007/600008/600009/600021 group
                // to "5", and anything else to "1" with the SDK message.
                if ("700000".equals(tokenRet.getCode())) {
                    mnoResult = new MNOResult("2", tokenRet.getMsg(), null);
                } else if ("700001".equals(tokenRet.getCode())) {
                    mnoResult = new MNOResult("3", tokenRet.getMsg(), null);
                } else if ("600017".equals(tokenRet.getCode())) {
                    String tip = "SDK密钥异常，请联系BluePeak获取正确的密钥";
                    mnoResult = new MNOResult("1", tip, null);
                } else if ("600017".equals(tokenRet.getCode())) {
                    mnoResult = new MNOResult("4", tokenRet.getMsg(), null);
                } else if ("600008".equals(tokenRet.getCode()) ||
                        "600007".equals(tokenRet.getCode()) ||
                        "600004".equals(tokenRet.getCode()) ||
                        "600009".equals(tokenRet.getCode()) ||
                        "600021".equals(tokenRet.getCode())
                ) {
                    mnoResult = new MNOResult("5", tokenRet.getMsg(), null);
                } else {
                    // Only this fallback branch hides the loading indicator and closes the login
                    // page; the mapped codes above leave the page as it is.
                    phoneNumberAuthHelper.hideLoginLoading();
                    phoneNumberAuthHelper.quitLoginPage();
                    mnoResult = new MNOResult("1", tokenRet.getMsg(), null);
                }
                mnoInterface.onResult(mnoResult);
            }
        });
        // The listener is registered first, then the secret and the environment check, because
        // checkEnvAvailable reports back through that listener, which drives the rest of the flow.
        phoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
        phoneNumberAuthHelper.checkEnvAvailable(2); //检测当前网络环境
        phoneNumberAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(final String code, final Context context, String jsonString) {
                // Only the checkbox click code is handled, compared case-insensitively; a blank
                // payload leaves the flag unchanged.
                if (code.compareToIgnoreCase("700003") == 0) {// 点击协议勾选框事件
                    if (!StringUtil.isBlank(jsonString)) {
                        JSONObject jsonObject = JSON.parseObject(jsonString);
                        checkBoxIsChecked = (boolean) jsonObject.get("isChecked");
                    }
                    return;
                }
            }
        });
    }

    /**
     * 本机号码验证接口
     *
     * @param phoneNumber  手机号码
     * @param secretInfo   SDK密钥信息
     * @param mnoInterface 回调，实现onResult方法
     */
    public void verifyPhoneNum(final String phoneNumber, String secretInfo, final MNOCallback mnoInterface) {
        MyLog.info("本地号码认证");
        phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(mContext, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String resultJson) {
                MyLog.info("号码认证回调：" + resultJson);
                TokenRet tokenRet = JSON.parseObject(resultJson, TokenRet.class);
                // Unlike login, no page is shown: verification is preloaded with a 3000 ms timeout
                // and no listener, then the verify token is requested with a 5000 ms timeout.
                if ("600024".equals(tokenRet.getCode())) {
                    MyLog.info("当前环境支持号码认证");
                    phoneNumberAuthHelper.accelerateVerify(3000, null);
                    phoneNumberAuthHelper.getVerifyToken(5000);
                } else {
                    // 终端SDK获取的TOKEN
                    MNOBizContent mnoBizContent = CommUtil.getData(mContext, tokenRet.getToken(), phoneNumber);
                    MNOResult mnoResult = null;
                    mnoResult = new MNOResult("0", tokenRet.getMsg(), mnoBizContent.toJson());
                    mnoInterface.onResult(mnoResult);
                }
            }

            @Override
            public void onTokenFailed(String resultJson) {
                MyLog.error("号码认证回调：" + resultJson);
                TokenRet tokenRet = JSON.parseObject(resultJson, TokenRet.class);
                MNOResult mnoResult = null;
                // Same mapping as login without the 700000 and 700001 cases, and no page is closed
                // in any branch.
                if ("600017".equals(tokenRet.getCode())) {
                    String tip = "SDK密钥异常，请联系BluePeak获取正确的密钥";
                    mnoResult = new MNOResult("1", tip, null);
                } else if ("600017".equals(tokenRet.getCode())) {
                    mnoResult = new MNOResult("4", tokenRet.getMsg(), null);
                } else if ("600008".equals(tokenRet.getCode()) ||
                        "600007".equals(tokenRet.getCode()) ||
                        "600004".equals(tokenRet.getCode()) ||
                        "600009".equals(tokenRet.getCode()) ||
                        "600021".equals(tokenRet.getCode())
                ) {
                    mnoResult = new MNOResult("5", tokenRet.getMsg(), null);
                } else {
                    mnoResult = new MNOResult("1", tokenRet.getMsg(), null);
                }
                mnoInterface.onResult(mnoResult);
            }
        });
        phoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
        // Passes 1 where getPhoneNum passes 2; the check's result arrives through the listener
        // registered above, which continues the verify flow.
        phoneNumberAuthHelper.checkEnvAvailable(1); //检测当前网络环境
    }

    /**
     * 设置日志上传开关
     */

    public void setUploadLogFlag(boolean uploadLogFlag) {
        // Delegates to LogManager with this manager's context; the flag decides whether logs are
        // uploaded.
        LogManager.init(mContext, uploadLogFlag);
    }

    /**
     * 获取MNO接口的handler
     */
    public PhoneNumberAuthHelper getPhoneNumberAuthHelper() {
        // Returns whichever helper the constructor, getPhoneNum or verifyPhoneNum assigned last,
        // so callers should fetch it after starting the flow they want to control.
        return phoneNumberAuthHelper;
    }
}
