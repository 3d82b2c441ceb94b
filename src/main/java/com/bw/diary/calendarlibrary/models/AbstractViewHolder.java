package com.bw.diary.calendarlibrary.models;

/**
 * A part of the calendar that follows the fold animation between week and month.
 */
public abstract class AbstractViewHolder {

    /** mAnimationFactor runs from 0 to 1 while the calendar folds or unfolds. */
    protected abstract void onAnimate(float mAnimationFactor);

    public abstract void onFinish(boolean mAnimateCollapse);
}
