/*
 * Base fragment that passes progress-dialog calls on to its host AppActivity and also serves as
 * the default listener for HTTP requests. onStart shows the dialog, onEnd hides it, and success
 * messages and failures are shown as toasts. While no activity is attached, the dialog methods do
 * nothing and isShowDialog reports false.
 */
package com.bw.diary.app;

import com.bw.base.BaseFragment;
import com.bw.diary.action.ToastAction;
import com.bw.diary.net.http.model.HttpData;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A>
        implements ToastAction, OnHttpListener<Object> {

    /**
     * 是否显示进度框
     */
    public boolean isShowDialog() {
        AppActivity activity = getAttachActivity();
        if (activity == null) return false;

        return activity.isShowDialog();
    }

    /**
     * 显示进度框
     */
    public void showDialog(String message) {
        AppActivity activity = getAttachActivity();
        if (activity == null) return;

        activity.showDialog(message);
    }

    /**
     * 隐藏进度框
     */
    public void hideDialog() {
        AppActivity activity = getAttachActivity();
        if (activity == null) return;

        activity.hideDialog();
    }

    @Override
    public void onStart(Call call) {
        showDialog("");
    }

    @Override
    public void onSucceed(Object result) {
        // Only HttpData results carry a message to toast; any other result is ignored.
        if (!(result instanceof HttpData)) return;

        toast(((HttpData) result).getMessage());
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }
}
