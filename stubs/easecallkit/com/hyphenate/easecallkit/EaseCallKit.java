// Stand-in for Easemob's EaseCallKit (audio/video calls over Agora): a replacement written for this
// project. There is no call service here: a call cannot connect, and the listener is told so.
package com.hyphenate.easecallkit;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.easecallkit.base.EaseCallEndReason;
import com.hyphenate.easecallkit.base.EaseCallKitConfig;
import com.hyphenate.easecallkit.base.EaseCallKitListener;
import com.hyphenate.easecallkit.base.EaseCallType;
import com.hyphenate.easecallkit.utils.EaseCallState;

import java.util.Map;

public class EaseCallKit {
    public enum EaseCallError { PROCESS_ERROR, RTC_ERROR, IM_ERROR }

    /** The error code reported for every call: no call service can be reached. */
    public static final int CALL_UNAVAILABLE = 1;
    private static final EaseCallKit INSTANCE = new EaseCallKit();
    private final EaseCallKitConfig config = new EaseCallKitConfig();
    private EaseCallKitListener listener;

    public static EaseCallKit getInstance() {
        return INSTANCE;
    }

    public EaseCallKitConfig getCallKitConfig() {
        return config;
    }

    public void setCallKitListener(EaseCallKitListener listener) {
        this.listener = listener;
    }

    public void removeCallKitListener(EaseCallKitListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /** Calls never get through: the call ends at once as not connected. */
    public void startSingleCall(EaseCallType type, String user, Map<String, Object> ext, Class<?> callActivity) {
        EaseCallKitListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onCallError(EaseCallError.RTC_ERROR, CALL_UNAVAILABLE, "Calls are not available");
            l.onEndCallWithReason(type, null, EaseCallEndReason.EaseCallEndReasonRemoteNoResponse, 0);
        });
    }

    public EaseCallState getCallState() {
        return EaseCallState.CALL_IDLE;
    }

    public EaseCallType getCallType() {
        return EaseCallType.SINGLE_VOICE_CALL;
    }
}
