/*
 * Detects the soft keyboard by comparing the window's visible frame with the root view's height on
 * every global layout, and reports show and hide transitions to an optional callback. attach()
 * registers the listener on the activity's content view and for lifecycle events. When that
 * activity is destroyed, it unregisters both and drops its references.
 */
package app.ui.widget;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener, Application.ActivityLifecycleCallbacks {

    public interface KeyboardCallback {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }



    private Activity activity;
    private View contentView;

    @Nullable
    private KeyboardCallback callback;

    /**
     * Remembers the last detected state, so each callback fires once per transition rather than on
     * every layout pass.
     */
    private boolean keyboardShown;
    /**
     * Read from the platform's status_bar_height dimension. It stays 0 if that resource is
     * missing.
     */
    private int statusBarHeight;


    private SoftKeyboardListener(Activity activity) {
        this.activity = activity;
        this.contentView = activity.findViewById(android.R.id.content);
        // From Android Q onward, callbacks can be registered on the activity itself. Before that
        // they go through the Application and receive every activity's events.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.activity.registerActivityLifecycleCallbacks(this);
        } else {
            this.activity.getApplication().registerActivityLifecycleCallbacks(this);
        }

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        int resourceId = this.activity.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            statusBarHeight = this.activity.getResources().getDimensionPixelSize(resourceId);
        }


    }


    /**
     * 监听键盘状态
     */
    public static SoftKeyboardListener attach(Activity activity) {
        return new SoftKeyboardListener(activity);
    }

    public void setCallback(@Nullable KeyboardCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Activity attachedActivity = this.activity;
        // Teardown runs only for the attached activity, because the Application-level registration
        // also reports other activities.
        if (attachedActivity == activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                attachedActivity.unregisterActivityLifecycleCallbacks(this);
            } else {
                attachedActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            this.activity = null;
            this.contentView = null;
            this.callback = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        // 屏幕高度
        int screenHeight = contentView.getRootView().getHeight();

        // 根视图高度与可见区域高度之差
        int heightDifference = screenHeight - (r.bottom - r.top);

        // The keyboard counts as shown when more than a quarter of the root height is hidden. For
        // example, a root of 2000 with 1200 visible gives a difference of 800, which is above 500.
        boolean isKeyboardShown = heightDifference > screenHeight / 4;

        // The state flips even when no callback is set, so a callback added later will not hear
        // about a keyboard that is already open.
        if (!keyboardShown && isKeyboardShown) {
            keyboardShown = true;

            // 回调接口对象，判断如果没有给 SoftKeyboardListener 设置监听器则直接返回
            if (callback == null) return;

            // In a fullscreen window the difference is reported as is. Otherwise statusBarHeight
            // is subtracted, e.g. 800 - 60 = 740.
            if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                callback.onKeyboardShown(heightDifference);
            } else {
                callback.onKeyboardShown(heightDifference - statusBarHeight);
            }
        } else {
            // 软键盘隐藏
            if (keyboardShown && heightDifference < screenHeight / 4) {
                keyboardShown = false;
                if (callback == null) return;
                callback.onKeyboardHidden();
            }
        }
    }

    }
