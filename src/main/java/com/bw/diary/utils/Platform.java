package com.bw.diary.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The share and login targets: the Umeng platform and the package of the app that serves it.
 */
public enum Platform {

    WECHAT(SHARE_MEDIA.WEIXIN, "com.tencent.mm"),
    CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE, "com.tencent.mm");

    private final SHARE_MEDIA thirdParty;
    private final String packageName;

    Platform(SHARE_MEDIA thirdParty, String packageName) {
        this.thirdParty = thirdParty;
        this.packageName = packageName;
    }

    public SHARE_MEDIA getThirdParty() {
        return thirdParty;
    }

    public String getPackageName() {
        return packageName;
    }

    static Platform of(SHARE_MEDIA media) {
        for (Platform platform : values()) {
            if (platform.thirdParty == media) {
                return platform;
            }
        }
        return null;
    }
}
