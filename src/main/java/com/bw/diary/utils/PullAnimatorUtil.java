package com.bw.diary.utils;

import android.view.View;

/**
 * Pull-down effects of a refresh header: the header image grows, the refresh icon follows.
 */
public class PullAnimatorUtil {

    /**
     * Scales header (measured headerWidth x headerHeight) from its top edge so it grows by the
     * pulled offset, at most to maxHeight.
     */
    public static void pullAnimator(View header, int headerHeight, int headerWidth, int offset, int maxHeight) {
        if (header == null || headerHeight <= 0 || headerWidth <= 0) {
            return;
        }
        float scale = (float) Math.min(headerHeight + Math.max(offset, 0), maxHeight) / headerHeight;
        header.setPivotX(headerWidth / 2f);
        header.setPivotY(0);
        header.setScaleX(Math.max(scale, 1f));
        header.setScaleY(Math.max(scale, 1f));
    }

    /**
     * Moves the refresh icon (size px) down with the pull, at most maxPull px, and turns it.
     */
    public static void pullRefreshAnimator(View refresh, int offset, int size, int maxPull) {
        if (refresh == null) {
            return;
        }
        int pulled = Math.min(Math.max(offset, 0), maxPull);
        refresh.setTranslationY(pulled - size);
        refresh.setRotation(pulled * 360f / Math.max(maxPull, 1));
    }
}
