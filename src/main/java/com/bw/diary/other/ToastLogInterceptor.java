package com.bw.diary.other;

import com.hjq.toast.IToastInterceptor;

import timber.log.Timber;

/**
 * Logs every toast text; none is dropped.
 */
public class ToastLogInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(CharSequence text) {
        Timber.tag("ToastUtils").i("%s", text);
        return false;
    }
}
