package com.bw.diary;

/**
 * Application configuration class
 *
 */
public final class BuildConfig {

    // Bugly AppID, to be replaced with the one issued by the platform
    public static final String BUGLY_ID = "请自行替换 Bugly 上面的 AppID";
    /** Whether it is debug mode*/
    public static final boolean DEBUG = false;
    /** Package name*/
    public static final String APPLICATION_ID = "com.bw.diary";
    /** Compilation type */
    public static final String BUILD_TYPE = "release";
    /** Version name*/
    public static final String VERSION_NAME = "2.7.8";

    /** Log switch*/
    public static final boolean LOG_ENABLE = false;

    public static final int VERSION_CODE = 142;

    public static final String HOST_URL = "http://203.0.113.20/api/v1/";

}
