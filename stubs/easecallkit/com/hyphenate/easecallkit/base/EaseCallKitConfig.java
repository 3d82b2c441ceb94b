// Stand-in for EaseCallKit's EaseCallKitConfig: a replacement written for this project.
package com.hyphenate.easecallkit.base;

import java.util.HashMap;
import java.util.Map;

public class EaseCallKitConfig {
    private final Map<String, EaseCallUserInfo> userInfos = new HashMap<>();

    public void setUserInfo(String userName, EaseCallUserInfo info) {
        userInfos.put(userName, info);
    }
}
