/*
 * Stand-in for the Umeng vendor push channels (org.android.agoo.xiaomi), a plain stand-in written
 * for this project: there is no Xiaomi push service here, so nothing is registered.
 */
package org.android.agoo.xiaomi;

import android.content.Context;

public final class MiPushRegistar {

    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey, boolean checkManifest) {
    }
}
