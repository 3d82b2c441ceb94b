/*
 * A VideoView that polls its play position every 500 ms on the UI thread while attached, passing
 * it to the listener only while playing. The ticker reposts itself, so setting a listener starts
 * it and detaching stops it.
 */
package com.bw.diary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that reports the play position (ms) to a listener twice a second while playing.
 */
public class VitamioManager extends VideoView {

    public interface OnVideoProgressListener {
        void onProgress(long progress);
    }

    private OnVideoProgressListener mListener;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (mListener != null && isPlaying()) {
                mListener.onProgress(getCurrentPosition());
            }
            // Reposts even while paused, so reports resume by themselves when playback restarts.
            postDelayed(this, 500);
        }
    };

    public VitamioManager(Context context) {
        super(context);
    }

    public VitamioManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVideoProgress(OnVideoProgressListener listener) {
        mListener = listener;
        // Drops any queued tick first, so repeated calls never run two tickers.
        removeCallbacks(mTicker);
        post(mTicker);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTicker);
        super.onDetachedFromWindow();
    }
}
