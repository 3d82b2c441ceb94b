/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a plain stand-in written for this
 * project: no share platform is reached, so its keys are not needed.
 */
package com.umeng.socialize;

public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }

    public static void setWXFileProvider(String authority) {
    }

    public static void setQQFileProvider(String authority) {
    }
}
