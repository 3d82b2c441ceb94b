/*
 * Stand-in for hjq ToastUtils (com.hjq.toast), a replacement written for this project: shows
 * android.widget.Toast on the main thread, placed by the style, after the interceptor had its say.
 * A newer toast replaces the one still showing.
 */
package com.hjq.toast;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;
    private static IToastStyle sStyle = new IToastStyle() { };
    private static IToastInterceptor sInterceptor;
    private static boolean sDebugMode;
    private static Handler sHandler;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void init(Application application, IToastStyle style) {
        init(application);
        if (style != null) {
            sStyle = style;
        }
    }

    /** In debug mode every shown text is also logged. */
    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static void setInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    /** A string resource id, or else the number itself. */
    public static void show(int id) {
        checkInit();
        try {
            show(sApplication.getResources().getText(id));
        } catch (Resources.NotFoundException e) {
            show(String.valueOf(id));
        }
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    public static void show(final CharSequence text) {
        checkInit();
        if (TextUtils.isEmpty(text) || (sInterceptor != null && sInterceptor.intercept(text))) {
            return;
        }
        if (sDebugMode) {
            Log.d("ToastUtils", text.toString());
        }
        Runnable task = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            sToast = Toast.makeText(sApplication, text,
                    text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            sToast.setGravity(sStyle.getGravity(), sStyle.getXOffset(), sStyle.getYOffset());
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sHandler.post(task);
        }
    }

    private static void checkInit() {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
    }
}
