/*
 * Stand-in for the vivo push SDK (com.vivo.push), a plain stand-in written for this project: there
 * is no vivo push service here, so switching push on reports failure and there is no registration
 * id.
 */
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {

    /** The state reported for every request: push is unavailable. */
    public static final int STATE_UNAVAILABLE = -1;
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    /** Nothing to set up. */
    public void initialize() throws VivoPushException {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_UNAVAILABLE);
        }
    }

    public String getRegId() {
        return null;
    }
}
