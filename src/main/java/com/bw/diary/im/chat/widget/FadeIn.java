package com.bw.diary.im.chat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;

/**
 * Fades a player's volume from one level to another over one second, then calls back.
 */
public class FadeIn {
    private static final long DURATION = 1000;

    public static void volumeGradient(MediaPlayer player, float from, float to, MusicDoneCallBack callBack) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(DURATION);
        animator.addUpdateListener(a -> {
            float volume = (float) a.getAnimatedValue();
            try {
                player.setVolume(volume, volume);
            } catch (IllegalStateException ignored) {
                // the player was released during the fade
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callBack != null) {
                    callBack.onComplete();
                }
            }
        });
        animator.start();
    }
}
