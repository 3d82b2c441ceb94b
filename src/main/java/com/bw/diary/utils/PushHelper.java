/*
 * Registers the device with the Umeng push service through PushAgent. The result arrives
 * asynchronously in the callback and is logged under the "deviceToken" tag.
 */
package com.bw.diary.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

public class PushHelper
{
    public static void init(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(final String deviceToken) {

                Log.d("deviceToken", deviceToken);
                System.out.println();
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // Code and description are joined with no separator, so "12" and "bad" log as
                // "12bad".
                Log.d("deviceToken", errCode + errDesc);
                System.out.println();
            }
        });
    }
}
