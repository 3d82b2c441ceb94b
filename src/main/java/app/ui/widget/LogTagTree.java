package app.ui.widget;

import android.os.Build;

import f.d.a.e_2;

import h.a.b_2;

public final class LogTagTree extends b_2.b_3 {

    private static final int maxTagLength = 23;

    @Override
    public String C(@e_2 StackTraceElement element) {
        final String tag = "(" +
                element.getFileName() +
                ":" +
                element.getLineNumber() +
                ")";
        if (tag.length() > maxTagLength && Build.VERSION.SDK_INT < 24) {
            return tag.substring(0, maxTagLength);
        }
        return tag;
    }
}
