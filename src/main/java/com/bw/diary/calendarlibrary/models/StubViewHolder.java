/*
 * Provides an AbstractViewHolder whose animation and finish callbacks do nothing.
 */
package com.bw.diary.calendarlibrary.models;

public class StubViewHolder extends AbstractViewHolder{
    @Override
    protected void onAnimate(float mAnimationFactor) {

    }

    @Override
    public void onFinish(boolean mAnimateCollapse) {

    }
}
