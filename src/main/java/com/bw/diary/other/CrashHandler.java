/*
 * register wraps whatever default handler exists at that moment. The throwable is logged through
 * Timber first and then still reaches the earlier handler, which keeps its usual crash behaviour.
 */
package com.bw.diary.other;

import android.app.Application;

import timber.log.Timber;

/**
 * Logs an uncaught throwable, then hands it to the handler that was installed before.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mNextHandler;

    public static void register(Application application) {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    private CrashHandler(Thread.UncaughtExceptionHandler nextHandler) {
        mNextHandler = nextHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Timber.e(throwable, "uncaught in %s", thread.getName());
        // With no earlier handler, the throwable is only logged.
        if (mNextHandler != null) {
            mNextHandler.uncaughtException(thread, throwable);
        }
    }
}
