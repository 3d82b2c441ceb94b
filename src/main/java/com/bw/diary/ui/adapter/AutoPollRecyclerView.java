package com.bw.diary.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动列表: after start it scrolls on by itself a little every frame (for endless adapters);
 * while disabled the user can't drag it. The top edge can fade out.
 */
public class AutoPollRecyclerView extends RecyclerView {

    private static final long FRAME = 16;

    private boolean mRunning;
    private boolean mTopFade;

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                scrollBy(2, 2);
                postDelayed(this, FRAME);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            postDelayed(mPoll, FRAME);
        }
    }

    private void stop() {
        mRunning = false;
        removeCallbacks(mPoll);
    }

    /** Fades the items out over the top `length` px. */
    public void doTopGradualEffect(int length) {
        mTopFade = true;
        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength(length);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return mTopFade ? 0 : super.getBottomFadingEdgeStrength();
    }

    /** Whether the user may drag the list. */
    protected boolean canTouch() {
        return isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return canTouch() && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return canTouch() && super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
