/*
 * Picks one platform at class load by probing for android.os.Build: on Android, callbacks run on
 * the main thread through a looper handler, otherwise on a cached thread pool.
 */
package net.jalvovia.platform;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Platform {

    private static final Platform PLATFORM = findPlatform();

    private static Platform findPlatform() {
        try {
            Class.forName("android.os.Build");
            return new AndroidPlatform();
        } catch (ClassNotFoundException ignored) {
        }
        return new Platform();
    }

    public static Platform get() {
        DebugLog.log(PLATFORM.getClass().toString());
        return PLATFORM;
    }


    /**
     * The base version builds a new cached pool on every call, so each execute2 call runs on a
     * separate pool.
     */
    public Executor defaultCallbackExecutor() {
        return Executors.newCachedThreadPool();
    }

    public void execute2(Runnable runnable) {
        defaultCallbackExecutor().execute(runnable);
    }


    public static class AndroidPlatform extends Platform {


        @Override
        public Executor defaultCallbackExecutor() {
            return new MainThreadExecutor();
        }


        public static class MainThreadExecutor implements Executor {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                // Queues the task on the main looper, so it runs later, never inline, even when
                // called from the main thread.
                handler.post(r);
            }
        }
    }


}
