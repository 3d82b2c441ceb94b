package com.bw.diary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;

import com.bw.diary.ui.activity.LoginOneClckActivity;

import java.util.Locale;

/**
 * App and device facts, the login prompt and the store link.
 */
public class AppUtils {

    /**
     * Sends a logged-out user to the login screen.
     */
    public static void getLogin(Activity activity) {
        LoginOneClckActivity.start(activity);
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Milliseconds since the app was first installed; 0 when unknown.
     */
    public static long getInstalledTime(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : System.currentTimeMillis() - info.firstInstallTime;
    }

    /**
     * The device language, e.g. "zh" or "en".
     */
    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The app's language tag, e.g. "zh-CN".
     */
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.toLanguageTag();
    }

    public static int getAppScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Dims the window: 0.0 transparent to 1.0 opaque.
     */
    public static void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Opens the app's page in the phone maker's store.
     */
    public static void OpenAppStore(Activity activity) {
        MarketUtils.getTools().startMarket(activity);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
