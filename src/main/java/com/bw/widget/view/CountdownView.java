/*
 * Counts down on the view's own message queue. start cancels any pending tick, resets the count
 * and runs the first tick at once; each tick shows the count with its unit, decrements it and
 * reposts itself one second later. When a tick finds the count at zero it calls the stop listener
 * and posts nothing more.
 */
package com.bw.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 倒计时文本: after start it shows the seconds left followed by the unit, one less each second,
 * and calls the stop listener when it reaches zero.
 */
public class CountdownView extends AppCompatTextView implements Runnable {

    private int mTotalTime = 60;
    private int mLeft;
    private CharSequence mTimeUnit = "";
    private OnStopListener mListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(int seconds) {
        mTotalTime = seconds;
    }

    public void setTimeUnit(CharSequence unit) {
        mTimeUnit = unit;
    }

    public void setOnStopListener(OnStopListener listener) {
        mListener = listener;
    }

    public void start() {
        removeCallbacks(this);
        // With a total of 3 the text shows 3, 2, 1 a second apart and onStop follows one second
        // after 1; zero is never shown, and a total of 0 or less calls onStop at once.
        mLeft = mTotalTime;
        run();
    }

    @Override
    public void run() {
        if (mLeft <= 0) {
            if (mListener != null) {
                mListener.onStop();
            }
            return;
        }
        setText(mLeft + "" + mTimeUnit);
        mLeft--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending tick when the view leaves the window, so the countdown stops there
        // and onStop is not called.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    public interface OnStopListener {
        void onStop();
    }
}
