/*
 * Sensor listener that turns the device angle into a portrait or landscape Configuration value and
 * calls the listener only when that value differs from the last one; the starting value comes from
 * the current configuration, and initOrientation can resync it.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Reads how the device is held from the sensor and reports each change between portrait and
 * landscape as a Configuration.ORIENTATION_* value.
 */
public class ScreenOrientationDetector extends OrientationEventListener {

    private final Context mContext;
    private OrientationChangeListener mListener;
    private int mOrientation;

    public ScreenOrientationDetector(Context context, int rate) {
        super(context, rate);
        mContext = context;
        initOrientation();
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        mListener = listener;
    }

    /** Takes the current screen orientation as the starting point. */
    public void initOrientation() {
        mOrientation = mContext.getResources().getConfiguration().orientation;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        // Portrait within 30 degrees of 0 or 180, landscape within 30 of 90 or 270; angles in the
        // bands between return without change, so a device held near 45 degrees does not flip back
        // and forth, e.g. 100 gives landscape and 45 keeps the previous value.
        if (degrees < 30 || degrees > 330 || (degrees > 150 && degrees < 210)) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else if ((degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300)) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (orientation != mOrientation) {
            mOrientation = orientation;
            if (mListener != null) {
                mListener.onOrientationChanged(orientation);
            }
        }
    }

    public interface OrientationChangeListener {
        void onOrientationChanged(int screenOrientation);
    }
}
