/*
 * Stand-in for hjq EasyHttp's OnHttpListener (com.hjq.http.listener), a replacement written for
 * this project: the events of one request.
 */
package com.hjq.http.listener;

import okhttp3.Call;

public interface OnHttpListener<T> {

    default void onStart(Call call) {
    }

    void onSucceed(T result);

    void onFail(Exception e);

    default void onEnd(Call call) {
    }
}
