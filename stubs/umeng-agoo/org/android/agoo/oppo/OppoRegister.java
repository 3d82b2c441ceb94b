/*
 * Stand-in for the Umeng vendor push channels (org.android.agoo.oppo), a plain stand-in written for
 * this project: there is no OPPO push service here, so nothing is registered.
 */
package org.android.agoo.oppo;

import android.content.Context;

public final class OppoRegister {

    private OppoRegister() {
    }

    public static void register(Context context, String appKey, String appSecret) {
    }
}
