/*
 * Content observer for the auto-rotate system setting: the constructor registers it on the given
 * resolver at once, so each instance observes until stopObserver unregisters it.
 */
package com.bw.diary.widget;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

/**
 * Watches the system auto-rotate switch from creation until stopObserver and tells the listener
 * when it is flipped.
 */
public class ScreenRotationSettingObserver extends ContentObserver {

    private final ContentResolver mResolver;
    private ScreenRotationSettingListener mListener;

    public ScreenRotationSettingObserver(Handler handler, ContentResolver resolver) {
        super(handler);
        mResolver = resolver;
        // With notifyForDescendants false, only this exact setting's URI triggers onChange.
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
    }

    public void setSystemOrientationSettingListener(ScreenRotationSettingListener listener) {
        mListener = listener;
    }

    public void stopObserver() {
        mResolver.unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        // The callback carries no value, so a listener must read the setting itself.
        if (mListener != null) {
            mListener.onRotationSettingChanged();
        }
    }

    public interface ScreenRotationSettingListener {
        void onRotationSettingChanged();
    }
}
