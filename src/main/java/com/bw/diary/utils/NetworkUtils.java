/*
 * Answers connectivity questions through the platform ConnectivityManager and its NetworkInfo
 * snapshots, each method querying the system service afresh with no shared state.
 * getNetConnectType classifies WiFi and mobile together into the type constants, isNetConnected
 * builds on it, getNetConnectSubType maps the active network to WiFi, 3G or other mobile, and the
 * remaining checks test the active network or a single transport. All methods are static except
 * isNetworkAvailable, which needs an instance.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * Codes returned by getNetConnectType (0 to 3) and getNetConnectSubType (0, 1, 10 and 12); no
     * method here returns 11.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_MOBILE = 2;
    public static final int NETWORK_TYPE_ALL = 3;
    public static final int NETWORK_TYPE_MOBILE_3G = 10;
    public static final int NETWORK_TYPE_MOBILE_4G = 11;
    public static final int NETWORK_TYPE_MOBILE_OTHER = 12;


    /**
     * True only for an active, connected network whose type is WiFi or mobile; any other
     * transport, or no active network, gives false.
     */
    public static boolean getNetworkStatus(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }

    public static int getNetConnectType(Context ctx) {
        int ConnectType = 0;
        ConnectivityManager connectivity = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Either lookup can be null on a device without that transport, hence the null checks
        // below.
        NetworkInfo wifiNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A connecting network counts as well as a connected one. Both transports up gives
        // NETWORK_TYPE_ALL (3); otherwise WiFi wins over mobile, and neither gives 0.
        if (wifiNetInfo != null && wifiNetInfo.isAvailable() && wifiNetInfo.isConnectedOrConnecting() &&
                mobileNetInfo != null && mobileNetInfo.isAvailable() && mobileNetInfo.isConnectedOrConnecting()) {
            ConnectType = NETWORK_TYPE_ALL;
            LogUtils.e("getNetConnectType:----- ConnectType = ------NETWORK_TYPE_ALL");
        } else if (wifiNetInfo != null && wifiNetInfo.isAvailable() && wifiNetInfo.isConnectedOrConnecting()) {
            ConnectType = NETWORK_TYPE_WIFI;
            LogUtils.e("getNetConnectType:----- ConnectType = ------NETWORK_TYPE_WIFI");
        } else if (mobileNetInfo != null && mobileNetInfo.isAvailable() && mobileNetInfo.isConnectedOrConnecting()) {
            ConnectType = NETWORK_TYPE_MOBILE;
            LogUtils.e("getNetConnectType:----- ConnectType = ------NETWORK_TYPE_MOBILE");
        } else {
            ConnectType = NETWORK_TYPE_UNKNOWN;
            LogUtils.e("getNetConnectType:----- ConnectType = ------NETWORK_TYPE_UNKNOWN");
        }

        LogUtils.e("getNsdetConnectType:----- end ------");

        return ConnectType;
    }

    /**
     * 0: 未连接或未知
     * 1:WIFI
     * 10:数据流量_3G
     * 12:数据流量_其他
     */
    public static int getNetConnectSubType(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
        // Starts as 0 and stays so for an active network that is neither WiFi nor mobile.
        int subtype = NETWORK_TYPE_UNKNOWN;
        if (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) {
            int type = activeNetInfo.getType();
            LogUtils.e("getNetConnectSubType: activeNetInfo.getType() = " + type);
            if (type == ConnectivityManager.TYPE_WIFI) {
                subtype = NETWORK_TYPE_WIFI;
                LogUtils.e("getNetConnectSubType: subtype = NETWORK_TYPE_WIFI");
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // The radio subtype decides the code: the listed 2G technologies and any unlisted
                // one, LTE included, give 12, and the listed 3G ones give 10.
                switch (activeNetInfo.getSubtype()) {
                    // 2G network
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        subtype = NETWORK_TYPE_MOBILE_OTHER;
                        LogUtils.e("getNetConnectSubType: subtype = NETWORK_TYPE_MOBILE_OTHER");
                        break;
                    // 3G network
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        subtype = NETWORK_TYPE_MOBILE_3G;
                        LogUtils.e("getNetConnectSubType: subtype = NETWORK_TYPE_MOBILE_3G");
                        break;
                    // Other mobile, including LTE
                    default:
                        subtype = NETWORK_TYPE_MOBILE_OTHER;
                        LogUtils.e("getNetConnectSubType: subtype = NETWORK_TYPE_MOBILE_OTHER");
                        break;
                }
            }
        } else {
            subtype = NETWORK_TYPE_UNKNOWN;
        }
        LogUtils.e("getNetConnectSubType:----- end ------");
        return subtype;
    }


    public static boolean isNetConnected(Context ctx) {
        // True for codes 1, 2 and 3, so a network that is only connecting still counts.
        if (getNetConnectType(ctx) == NETWORK_TYPE_UNKNOWN) {
            return false;
        }
        return true;
    }


    /**
     * 是否有打开移动数据
     */
    public static boolean isMobileDataEnabled(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Looks only at the mobile transport: connected gives true, while a null lookup or a
        // network still connecting gives false.
        return mNetworkInfo != null && mNetworkInfo.isConnected();
    }

    /**
     * 判断是否为WIFI
     * 判断是否打开移动网络
     */
    public static boolean areWiFiAndMobileDataActive(Context ctx) {
        final ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo[] allNetworkInfo = connMgr.getAllNetworkInfo();
        boolean isAvail_wf_legacy = false;
        boolean isAvail_mb_legacy = false;
        // If several entries share a type, the last one seen decides that flag; the result needs
        // WiFi and mobile both connected at once.
        for (NetworkInfo single : allNetworkInfo) {
            if (single.getType() == ConnectivityManager.TYPE_WIFI) {
                isAvail_wf_legacy = single.isConnected();
            } else if (single.getType() == ConnectivityManager.TYPE_MOBILE) {
                isAvail_mb_legacy = single.isConnected();
            }
        }
        return isAvail_wf_legacy && isAvail_mb_legacy;
    }


    /**
     * 判断网络是否可以
     */
    public boolean isNetworkAvailable(Context context) {
        // Unlike the static checks this one guards against a null manager; any connected active
        // network counts, whatever its type.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }
}
