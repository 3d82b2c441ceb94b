/*
 * Swaps two views with a two-stage flip around the Y axis: the first view turns edge-on and is
 * hidden, then the second view turns in from the opposite edge.
 */
package com.bw.diary.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class AnimUtil {

    /**
     * 带有翻转动画的隐藏与呈现view
     *
     * @param viewHide 被隐藏的view
     * @param viewShow 呈现的view
     * @param time     执行翻转动画的时间
     */
    public static void FlipAnimatorXViewShow(final View viewHide, final View viewShow, final long time) {
        // The hide stage ends at 90 degrees and the show stage starts at -90, so each view is
        // edge-on, and so not visible, at the moment of the swap.
        final ObjectAnimator animHide = ObjectAnimator.ofFloat(viewHide, "rotationY", new float[]{0f, 90f});
        final ObjectAnimator animShow = ObjectAnimator.ofFloat(viewShow, "rotationY", new float[]{-90f, 0f});
        // Tension 2 makes the incoming view swing past 0 degrees before it settles. Total running
        // time is twice time, so 300 ms gives 600 ms.
        animShow.setInterpolator(new OvershootInterpolator(2f));
        animHide.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                viewHide.setVisibility(View.GONE);
                animShow.setDuration(time).start();
                viewShow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animHide.setDuration(time).start();
    }

}
