package com.bw.diary.utils;

import android.content.Context;
import android.view.View;

/**
 * Slides bottom panels in and out.
 */
public class ViewUtils {

    private static final long DURATION = 300;

    /**
     * Shows view, sliding it up from below its place.
     */
    public static void view_in(View view, Context context) {
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels);
        view.animate().translationY(0).setDuration(DURATION).setListener(null).start();
    }

    /**
     * Slides view down out of sight, then hides it (GONE).
     */
    public static void view_out(View view, Context context) {
        view.animate().cancel();
        view.animate().translationY(view.getHeight()).setDuration(DURATION).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setTranslationY(0);
        }).start();
    }

    /**
     * The login panel slides in the same way.
     */
    public static void view_Login(View view, Context context) {
        view_in(view, context);
    }
}
