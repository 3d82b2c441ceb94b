/*
 * Gives implementing classes default toast methods for text, a resource id or any object, each
 * passed straight to ToastUtils.show.
 */
package com.bw.diary.action;

import com.hjq.toast.ToastUtils;

/**
 * desc   : 显示 Toast 意图交互
 */
public interface ToastAction {

    default void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    default void toast(int id) {
        ToastUtils.show(id);
    }

    default void toast(Object object) {
        ToastUtils.show(object);
    }
}
