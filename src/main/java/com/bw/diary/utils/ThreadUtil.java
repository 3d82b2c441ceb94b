/*
 * Runs Runnables on the main thread through a Handler created on first use, on a shared pool of
 * seven scheduled threads with an optional delay, or one after another on a single background
 * thread. Both executors are created when the class loads.
 */
package com.bw.diary.utils;

import android.os.Handler;

import com.bw.diary.app.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 线程工具类
 */
public class ThreadUtil {

    private static Handler handler;
    private static ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(7);
    private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();


    private ThreadUtil() {
    }

    /**
     * 主线程中执行，不带延迟
     */
    public static void runUIThread(Runnable action) {
        // The Handler is built on first use, so App's context is read only then; both runUIThread
        // overloads share it.
        if (handler == null) {
            handler = new Handler(App.context.getMainLooper());
        }
        handler.post(action);
    }

    /**
     * 主线程中执行，带延迟
     */
    public static void runUIThread(Runnable action, long delayMillis) {
        if (handler == null) {
            handler = new Handler(App.getContext().getMainLooper());
        }
        handler.postDelayed(action, delayMillis);
    }

    /**
     * 非主线程中执行，不带延迟
     */
    public static void runSubThread(Runnable action) {
        // A zero delay starts the task as soon as a pool thread is free.
        runSubThread(action, 0);
    }

    /**
     * 非主线程中执行，默认线程池数量为7
     * 注：如果在此方法中使用消息队列，必须先调用Looper.prepare()，再调Looper.loop()
     */
    public static void runSubThread(Runnable action, long delayMillis) {
        scheduledThreadPool.schedule(action, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * 非主线程中单线程执行
     * 注：如果在此方法中使用消息队列，必须先调用Looper.prepare()，再调Looper.loop()
     */
    public static void runSingleThread(Runnable action) {
        // Tasks run one at a time in submission order, so each waits for the ones before it.
        singleThreadExecutor.execute(action);
    }
}
