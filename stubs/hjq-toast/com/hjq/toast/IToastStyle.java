/*
 * Stand-in for hjq ToastUtils' style interface (com.hjq.toast), a replacement written for this
 * project: where a toast appears.
 */
package com.hjq.toast;

import android.view.Gravity;

public interface IToastStyle {

    default int getGravity() {
        return Gravity.CENTER;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }
}
