package com.bw.diary.im.chat.interfaceOrImplement;

/**
 * What BaseActivity.parseResource does with a Resource. hideErrorMsg keeps errors from being
 * toasted.
 */
public abstract class OnResourceParseCallback<T> {
    public final boolean hideErrorMsg;

    public OnResourceParseCallback() {
        this(false);
    }

    public OnResourceParseCallback(boolean hideErrorMsg) {
        this.hideErrorMsg = hideErrorMsg;
    }

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onLoading(T data) {
    }

    public void hideLoading() {
    }
}
