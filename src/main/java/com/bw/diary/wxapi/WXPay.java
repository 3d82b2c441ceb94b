package com.bw.diary.wxapi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for WeChat Pay, which can't be had here: every payment answers onFail, so no order is
 * ever paid through it.
 */
public class WXPay {

    public interface Callback {
        void onSuccess();

        void onCancel();

        void onFail();
    }

    /**
     * The pay parameters of an order (from the get*WechatOrder routes); the stand-in reads none.
     */
    public static class DataBean {
    }

    private static WXPay instance;

    public static synchronized WXPay getInstance() {
        if (instance == null) {
            instance = new WXPay();
        }
        return instance;
    }

    /**
     * Answers callback.onFail on the main thread.
     */
    public void wxPay(Activity activity, DataBean data, Callback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onFail);
    }
}
