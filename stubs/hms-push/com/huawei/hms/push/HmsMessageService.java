/*
 * Stand-in for the Huawei HMS push SDK (com.huawei.hms.push), a plain stand-in written for this
 * project: a service that would receive push tokens; there is no HMS here, so none arrives.
 */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    /** Called with a new push token. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
