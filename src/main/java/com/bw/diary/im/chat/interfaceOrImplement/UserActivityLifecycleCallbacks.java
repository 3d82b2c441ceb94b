package com.bw.diary.im.chat.interfaceOrImplement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The activity callbacks App registers and hands out through getLifecycleCallbacks. Nothing in the
 * app asks it for activity state, so it acts on none of the calls.
 */
public class UserActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
