/*
 * Offers three ways to run work: a single-thread executor for tasks in submission order, a
 * scheduled pool of seven threads for parallel or delayed background work, and a Handler on the
 * main looper for UI-thread work.
 */
package app.util;

import android.os.Handler;

import com.bw.diary.app.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {

    private static ScheduledExecutorService scheduledPool=Executors.newScheduledThreadPool(7);// 创建线程池

    private static ExecutorService singlePool=Executors.newSingleThreadExecutor();// 创建线程池

    private static Handler mainHandler;
    private ThreadUtils() {}

    /**
     * Tasks given here never overlap and run one after another in the order they were submitted.
     */
    public static void runSerially(Runnable run) {
        singlePool.execute(run);
    }

    public static void runInBackground(Runnable run) {
        runInBackgroundDelayed(run, 0L);
    }

    public static void runInBackgroundDelayed(Runnable run, long delayMillis) {
        scheduledPool.schedule(run, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void runOnMainThread(Runnable run) {
        // The Handler is created on first use from the context that App.getContext() returns, so
        // App must be ready before this runs.
        if (mainHandler ==null){
            mainHandler = new Handler(App.getContext().getMainLooper());
        }
        mainHandler.post(run);
    }

    public static void runOnMainThreadDelayed(Runnable run,long delayed) {
        if (mainHandler ==null){
            mainHandler = new Handler(App.getContext().getMainLooper());
        }
        mainHandler.postDelayed(run,delayed);
    }
}
