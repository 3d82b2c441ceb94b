/*
 * Static getters over the generated build constants; each returns a value fixed when the app was
 * built, so it cannot change at run time.
 */
package com.bw.diary.other;

import com.bw.diary.BuildConfig;

/**
 * App settings read from BuildConfig.
 */
public final class AppConfig {

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static String getBuildType() {
        return BuildConfig.BUILD_TYPE;
    }

    public static boolean isLogEnable() {
        return BuildConfig.LOG_ENABLE;
    }
}
