package com.bw.diary.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Alipay, which can't be had here: every payment answers payFail, and the payUrl is
 * never opened, so no order is ever paid through it.
 */
public class AliPay {

    public interface OnAliPayCallBack {
        void paySuccess();

        void payCannel();

        void payFail();
    }

    /**
     * Answers callBack.payFail on the main thread.
     */
    public static void pay(Activity activity, String payUrl, OnAliPayCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(callBack::payFail);
    }
}
