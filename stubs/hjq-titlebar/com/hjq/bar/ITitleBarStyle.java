/*
 * Stand-in for hjq TitleBar's style interface (com.hjq.bar), a replacement written for this
 * project: the defaults every TitleBar takes.
 */
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public interface ITitleBarStyle {

    default Drawable getBackground(Context context) {
        return null;
    }

    default Drawable getLeftIcon(Context context) {
        return null;
    }

    default int getTitleColor(Context context) {
        return Color.BLACK;
    }

    default int getLineColor(Context context) {
        return 0xFFECECEC;
    }
}
