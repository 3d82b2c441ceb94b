/*
 * Stand-in for JVerification (cn.jiguang.verifysdk.api), the one-click login SDK, a plain stand-in
 * written for this project: no operator gateway is reachable here, so initialisation reports
 * failure, verification is never enabled and a login attempt reports that one-click login is
 * unavailable.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public final class JVerificationInterface {

    /** The code every request answers with: one-click login is unavailable. */
    public static final int CODE_UNAVAILABLE = -1;
    private static final String UNAVAILABLE = "one-click login unavailable";

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** Whether the SDK may collect device data; nothing is collected here. */
    public static void setAuth(Context context, boolean auth) {
    }

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_UNAVAILABLE, UNAVAILABLE);
        }
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    /** The page is never shown, so its look is not kept. */
    public static void setCustomUIWithConfig(JVerifyUIConfig portrait) {
    }

    /** The page is never shown, so its look is not kept. */
    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        if (listener != null) {
            listener.onResult(CODE_UNAVAILABLE, UNAVAILABLE, null, null);
        }
    }

    /** No login page is open. */
    public static void dismissLoginAuthActivity() {
    }
}
