// Stand-in for EaseCallKit's EaseCallEndReason: a replacement written for this project.
package com.hyphenate.easecallkit.base;

public enum EaseCallEndReason {
    EaseCallEndReasonHangup(0), EaseCallEndReasonCancel(1), EaseCallEndReasonRemoteCancel(2),
    EaseCallEndReasonRefuse(3), EaseCallEndReasonBusy(4), EaseCallEndReasonNoResponse(5),
    EaseCallEndReasonRemoteNoResponse(6), EaseCallEndReasonHandleOnOtherDevice(7);

    public final int code;

    EaseCallEndReason(int code) {
        this.code = code;
    }
}
