package com.bw.base.action;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * Gives an implementing class resource, string, drawable, color and system-service lookups as
 * default methods. All of them resolve through the single abstract getContext, so the implementer
 * only supplies a context.
 */
public interface ResourcesAction {
    default Resources getResources() {
        return getContext().getResources();
    }
    default String getString(@StringRes int id) {
        return getContext().getString(id);
    }

    default String getString(@StringRes int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    default Drawable getDrawable(@DrawableRes int id) {
        // ContextCompat picks the right lookup for the running API level, so callers need no
        // version checks.
        return ContextCompat.getDrawable(getContext(), id);
    }

    default int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    default <S> S getSystemService(Class<S> serviceClass) {
        return ContextCompat.getSystemService(getContext(), serviceClass);
    }
    Context getContext();
}
