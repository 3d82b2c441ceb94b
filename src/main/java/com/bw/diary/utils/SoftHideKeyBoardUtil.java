/*
 * Shrinks an activity's content view to the window area left visible when the soft keyboard opens,
 * and restores it when the keyboard closes. An optional view is hidden while the keyboard is up.
 * assistActivity attaches a global-layout listener to the first child of android.R.id.content, and
 * that listener keeps the instance reachable. On each layout pass the listener compares the
 * visible display frame with the root view height.
 */
package com.bw.diary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftHideKeyBoardUtil {
    /**
     * 键盘弹出时隐藏、收起时显示的View
     */
    private View defaultView;
    private View mChildOfContent;
    /**
     * 原适应布局的可用高度
     */
    private int usableHeightPrevious;
    private int contentHeight;
    private int statusBarHeight;
    /**
     * 布局第一次初始化
     */
    private boolean isfirst = true;
    /**
     * Activity的根View属性
     */
    private FrameLayout.LayoutParams frameLayoutParams;

    private SoftHideKeyBoardUtil(Activity activity, final View view) {
        defaultView = view;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isfirst) {
                    // Captures the height from the first layout, before any keyboard has shrunk
                    // the view; closing the keyboard restores this height.
                    contentHeight = mChildOfContent.getHeight();
                    isfirst = false;
                }
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * 一切从这里开始。。。
     */
    public static void assistActivity(Activity activity, View view) {
        new SoftHideKeyBoardUtil(activity, view);
    }

    /**
     * 当键盘打开-布局高度变小
     * 当键盘关闭-布局大小还原
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Acts only when the visible height has changed, so the requestLayout below does not
        // resize the view again on every pass.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();

            int heightDifference = usableHeightSansKeyboard - usableHeightNow;

            // A keyboard counts as open when it hides more than a quarter of the root height. For
            // example, a root of 2000 with a visible 1200 gives a difference of 800, which exceeds
            // 500.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                //键盘弹出
                if (defaultView != null) {
                    defaultView.setVisibility(View.GONE);
                }
                if (Build.VERSION.SDK_INT >= 19) {
                    // Adding statusBarHeight (r.top) makes the height equal r.bottom. For example,
                    // top 60 and bottom 1260 give 2000 - 800 + 60 = 1260.
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                //键盘收起
                if (defaultView != null) {
                    defaultView.setVisibility(View.VISIBLE);
                }
                frameLayoutParams.height = contentHeight;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * 计算mChildOfContent可见高度
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Side effect: statusBarHeight is refreshed on every measurement for use in the
        // keyboard-open branch.
        statusBarHeight = r.top;//statusBarHeight是上面状态栏的高度
        return (r.bottom - r.top);
    }
}
