/*
 * Stand-in for the Umeng vendor push channels (org.android.agoo.huawei), a plain stand-in written
 * for this project: there is no Huawei push service here, so nothing is registered.
 */
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
