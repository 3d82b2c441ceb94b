package com.bw.diary.action;

import com.bw.diary.widget.StatusLayout;

/**
 * Loading, error and done states shown in a screen's StatusLayout.
 */
public interface StatusAction {

    StatusLayout getStatusLayout();

    default void showLoading() {
        StatusLayout layout = getStatusLayout();
        layout.setRetryListener(null);
        layout.show();
        layout.setText("加载中...");
    }

    default void showComplete() {
        getStatusLayout().hide();
    }

    /**
     * Shows the error state; a tap on retry calls listener.
     */
    default void showError(StatusLayout.RetryListener listener) {
        StatusLayout layout = getStatusLayout();
        layout.setRetryListener(listener);
        layout.show();
        layout.setText("加载失败，请稍后重试");
    }
}
