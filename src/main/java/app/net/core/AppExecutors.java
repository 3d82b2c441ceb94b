/*
 * Provides one shared set of executors: a single background thread for tasks that must run one
 * after another, a pool of three threads, a main-thread executor, and a scheduled pool with five
 * core threads. getInstance creates the set lazily, and every caller then shares the same pools
 * and threads. Each thread is named by its pool's prefix and a running count, so the second
 * fixed-pool thread is named fixed-2-Thread.
 */
package app.net.core;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public class AppExecutors {

    private static AppExecutors instance;
    private static Object lock = new Object();
    /**
     * 顺序执行子线程处理耗时操作
     */
    private final Executor singleThreadExecutor;
    /**
     * 固定3个子线程处理耗时操作
     */
    private final Executor fixedThreadExecutor;
    /**
     * 主线程执行某个操作
     */
    private final Executor mainThreadExecutor;
    /**
     * 定时类任务使用的
     */
    private final ScheduledThreadPoolExecutor scheduledExecutor;

    private AppExecutors() {

        this.singleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("single"));
        this.fixedThreadExecutor = Executors.newFixedThreadPool(3, new NamedThreadFactory("fixed"));
        this.mainThreadExecutor = new MainThreadExecutor();
        // AbortPolicy makes a refused task throw RejectedExecutionException. This executor's queue
        // is unbounded, so a task is refused only after shutdown.
        scheduledExecutor = new ScheduledThreadPoolExecutor(5, new NamedThreadFactory("sc"), new ThreadPoolExecutor.AbortPolicy());
    }

    public static AppExecutors getInstance() {

        if (instance == null) {
            synchronized (lock) {
                // The second check runs inside the lock, so two first callers racing each other
                // can't both build an instance.
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }

        return instance;
    }

    public Executor getSingleThreadExecutor() {
        return singleThreadExecutor;
    }


    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }


    public Executor getFixedThreadExecutor() {
        return fixedThreadExecutor;
    }

    public ScheduledThreadPoolExecutor getScheduledExecutor() {
        return scheduledExecutor;
    }


    /**
     * Runs each command later on the main thread by posting it to a Handler bound to the main
     * Looper. execute therefore returns at once, even when it is called on the main thread.
     */
    public static class MainThreadExecutor implements Executor {

        private Handler  handler;

        private MainThreadExecutor() {
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }

    /**
     * A non-static inner class, so each factory keeps a reference to its AppExecutors. Each
     * factory has its own counter, so thread names start at 1 for every prefix.
     */
    public class NamedThreadFactory implements ThreadFactory {

        private int        threadCount = 0;
        private final String namePrefix;

        public NamedThreadFactory(String prefix) {
            namePrefix = prefix;
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            threadCount++;
            return new Thread(r, namePrefix + "-" + threadCount + "-Thread");
        }
    }
}
