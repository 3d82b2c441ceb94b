/*
 * Timber debug tree that tags each log line as "(File.java:line)" for the calling frame. Below
 * Android N, tags longer than 23 characters are cut down.
 */
package app.ui.widget;

import android.os.Build;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public final class LogTagTree extends Timber.DebugTree {

    private static final int maxTagLength = 23;

    @Override
    public String createStackElementTag(@NotNull StackTraceElement element) {
        final String tag = "(" +
                element.getFileName() +
                ":" +
                element.getLineNumber() +
                ")";
        // Only older platforms cap the length of log tags.
        if (tag.length() > maxTagLength && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return tag.substring(0, maxTagLength);
        }
        return tag;
    }
}
