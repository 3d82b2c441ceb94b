/*
 * Build settings returned as constants: debug logging and the test environment are off, and the
 * package name, version name and code, build type, API base URL and crash-report app id are fixed
 * values.
 */
package app.ui.widget;

public final class AppConfig {

    public static boolean isDebugLogEnabled() {
        return false;
    }

    public static boolean isTestEnvironment() {
        return false;
    }

    public static String getPackageName() {
        return "com.bw.diary";
    }

    public static String getVersionName() {
        return "1.0.0";
    }

    public static int getVersionCode() {
        return 2;
    }

    public static String getBuildType() {
        return "release";
    }

    public static String getBaseUrl() {
        return "http://203.0.113.10/api/v1/";
    }

    public static String getBuglyAppId() {
        return "请自行替换 Bugly 上面的 AppID";
    }
}
