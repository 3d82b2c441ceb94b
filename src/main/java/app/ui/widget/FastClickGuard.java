/*
 * Flags a repeated click by keeping the two latest uptime stamps in a static array: each call
 * shifts in the current time and returns true when the previous call's stamp lies within the
 * window, which is 1500 ms by default.
 */
package app.ui.widget;

import android.os.SystemClock;

public final class FastClickGuard {
    private static final long[] clickTimes = new long[2];

    public static boolean isFastClick() {
        return isFastClickWithin(1500);
    }

    public static boolean isFastClickWithin(int milliSeconds) {
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        if (clickTimes[0] >= (SystemClock.uptimeMillis() - milliSeconds)) {
            return true;
        }
        return false;
    }
}
