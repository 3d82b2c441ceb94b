/*
 * One executor for the whole process, created with the class, with three fixed threads. execute
 * hands each runnable to it.
 */
package com.bw.diary.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared pool of background threads for short jobs.
 */
public final class ThreadPoolManager {

    private static final ThreadPoolManager sInstance = new ThreadPoolManager();

    /**
     * A fixed pool queues jobs beyond three until a thread is free.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    public static ThreadPoolManager getInstance() {
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
