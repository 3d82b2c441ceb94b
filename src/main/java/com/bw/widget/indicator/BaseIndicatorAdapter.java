package com.bw.widget.indicator;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a TrackIndicatorView its tabs and its bottom track, and restyles a tab when it is
 * selected or left. The text sizes (sp) and colours are the two tab states' defaults.
 */
public abstract class BaseIndicatorAdapter {

    private Runnable mObserver;

    public abstract int getCount();

    public abstract View getView(int position, ViewGroup parent);

    public void highLightIndicator(View view, int position) {
    }

    public void restoreIndicator(View view, int position) {
    }

    /** The view that slides under the selected tab, or null for none. */
    public View getBottomTrackView() {
        return null;
    }

    /** Width of a tab in px, or 0 to share the indicator's width equally. */
    public int getItemWidth(int position, boolean isCurrentItem) {
        return 0;
    }

    public float getOriginTextSize() {
        return 15;
    }

    public int getOriginTextColor() {
        return 0xFF999999;
    }

    public float getChangeTextSize() {
        return 16;
    }

    public int getChangeTextColor() {
        return 0xFF333333;
    }

    /** Rebuilds the tabs of the indicator showing this adapter. */
    public void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    void setObserver(Runnable observer) {
        mObserver = observer;
    }
}
