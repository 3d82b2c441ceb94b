package com.bw.diary.event.RefreshHeaderView;

import android.content.res.Resources;

/**
 * dp to px with the device's display density.
 */
public class Utils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
