/*
 * Stand-in for hjq TitleBar's click listener (com.hjq.bar), a replacement written for this project.
 */
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    default void onLeftClick(View view) {
    }

    default void onTitleClick(View view) {
    }

    default void onRightClick(View view) {
    }
}
