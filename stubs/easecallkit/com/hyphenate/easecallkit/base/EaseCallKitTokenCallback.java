// Stand-in for EaseCallKit's EaseCallKitTokenCallback: a replacement written for this project.
package com.hyphenate.easecallkit.base;

public interface EaseCallKitTokenCallback {
    void onSetToken(String token, int uId);

    void onGetTokenError(int error, String errorMsg);
}
