package com.bw.diary.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that reports the play position (ms) to a listener twice a second while playing, and
 * plays at the rate set with setPlaybackSpeed.
 */
public class VitamioManager extends VideoView {

    public interface OnVideoProgressListener {
        void onProgress(long progress);
    }

    private OnVideoProgressListener mListener;
    private MediaPlayer mPlayer;
    private float mSpeed = 1f;

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (mListener != null && isPlaying()) {
                mListener.onProgress(getCurrentPosition());
            }
            postDelayed(this, 500);
        }
    };

    public VitamioManager(Context context) {
        super(context);
        setOnPreparedListener(mp -> mPlayer = mp);
    }

    public VitamioManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(mp -> mPlayer = mp);
    }

    /**
     * Plays at this rate (1 is normal) from now on; while paused, from the next start.
     */
    public void setPlaybackSpeed(float speed) {
        mSpeed = speed;
        if (mPlayer != null && isPlaying()) {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
        }
    }

    @Override
    public void start() {
        super.start();
        setPlaybackSpeed(mSpeed);
    }

    public void setOnVideoProgress(OnVideoProgressListener listener) {
        mListener = listener;
        removeCallbacks(mTicker);
        post(mTicker);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTicker);
        super.onDetachedFromWindow();
    }
}
