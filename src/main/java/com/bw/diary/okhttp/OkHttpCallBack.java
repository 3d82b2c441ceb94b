package com.bw.diary.okhttp;

/**
 * Outcome of a raw upload: onSuccess with the reply's code (as T) and message, or onError.
 */
public interface OkHttpCallBack<T> {

    void onSuccess(T data, String msg);

    void onError(int code, String msg);
}
