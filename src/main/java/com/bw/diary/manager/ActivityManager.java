package com.bw.diary.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bw.diary.ui.activity.BaseCbtActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities in start order, learned from the Application's lifecycle callbacks
 * once init has run. The last resumed one is the top activity.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager sInstance = new ActivityManager();

    private Application mApplication;
    private final List<Activity> mActivities = new ArrayList<>();
    private Activity mTopActivity;

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        // a new Application (each test of the Robolectric host makes one) has no screens yet
        if (mApplication != application) {
            mActivities.clear();
            mTopActivity = null;
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    public Activity getTopActivity() {
        return mTopActivity;
    }

    /**
     * The most recently started live activity of this class, or null.
     */
    @SuppressWarnings("unchecked")
    public <A extends Activity> A getActivity(Class<A> clazz) {
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).getClass() == clazz) {
                return (A) mActivities.get(i);
            }
        }
        return null;
    }

    public void finishActivity(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every screen of the CBT flow.
     */
    public void finishAllCbtActivities() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity instanceof BaseCbtActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
        mTopActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mTopActivity = activity;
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
        mActivities.remove(activity);
        if (mTopActivity == activity) {
            mTopActivity = mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
    }
}
