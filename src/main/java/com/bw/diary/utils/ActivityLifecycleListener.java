/*
 * Writes one info log line for each activity lifecycle step, such as "MainActivity - onResume",
 * tagged with the activity's simple class name. Saving instance state is the only callback that
 * logs nothing. Lines appear only when the app is registered for these callbacks and Timber has a
 * tree planted.
 */
package com.bw.diary.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import timber.log.Timber;

/**
 * Logs each activity's lifecycle steps (only where a Timber tree is planted).
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The simple name drops the package, so same-named activities in different packages log
        // identical lines.
        Timber.i("%s - onCreate", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.i("%s - onStart", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.i("%s - onResume", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.i("%s - onPause", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.i("%s - onStop", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.i("%s - onDestroy", activity.getClass().getSimpleName());
    }
}
