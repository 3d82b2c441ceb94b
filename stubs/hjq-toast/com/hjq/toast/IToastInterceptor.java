/*
 * Stand-in for hjq ToastUtils' interceptor interface (com.hjq.toast), a replacement written for
 * this project: sees every text before it is shown.
 */
package com.hjq.toast;

public interface IToastInterceptor {

    /** Returns true to drop the toast. */
    boolean intercept(CharSequence text);
}
