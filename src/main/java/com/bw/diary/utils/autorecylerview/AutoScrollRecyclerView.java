/*
 * Extends the parent's auto-polling list with a switch that can forbid touch. canTouch reports
 * true only when both this flag and the parent's own check allow it, and openAutoScroll starts the
 * parent's scrolling.
 */
package com.bw.diary.utils.autorecylerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.bw.diary.ui.adapter.AutoPollRecyclerView;

/**
 * The radio page's barrage list: an AutoPollRecyclerView whose dragging is switched by
 * setCanTouch.
 */
public class AutoScrollRecyclerView extends AutoPollRecyclerView {

    /**
     * Starts true, so by default touch follows only the parent's rule.
     */
    private boolean mCanTouch = true;

    public AutoScrollRecyclerView(Context context) {
        super(context);
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanTouch(boolean canTouch) {
        mCanTouch = canTouch;
    }

    public void openAutoScroll() {
        start();
    }

    @Override
    protected boolean canTouch() {
        return mCanTouch && super.canTouch();
    }
}
