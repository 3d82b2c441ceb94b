/*
 * Robolectric test that lists the layout files relative to the working directory, maps each file
 * name to its R.layout field by reflection, and inflates it in a context themed with the app
 * theme. Failures are collected instead of stopping at the first, so one run reports every failing
 * layout.
 */
package com.bw.diary;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout of the app (those in src/main/res/layout; R.layout also holds the
 * libraries' layouts) with the app theme and lists the ones that fail.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        // A relative path, so list() returns null when the test runs from another directory.
        String[] files = new File("src/main/res/layout").list();
        assertTrue("run from the project directory", files != null && files.length > 0);
        List<String> failures = new ArrayList<>();
        for (String file : files) {
            // Cuts at the first dot: "item_chat.xml" becomes "item_chat"; a file with no matching
            // field fails with NoSuchFieldException and is listed like any other failure.
            String name = file.substring(0, file.indexOf('.'));
            try {
                Field field = R.layout.class.getField(name);
                // Passing the parent with attachToRoot false lets the root's layout params resolve
                // without adding the view.
                inflater.inflate(field.getInt(null), parent, false);
            } catch (Throwable t) {
                Throwable cause = t;
                // Reports the innermost cause, since inflation wraps the real error in outer
                // exceptions.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + cause);
            }
        }
        assertTrue(failures.size() + " of " + files.length + " layouts fail:\n" + String.join("\n", failures),
                failures.isEmpty());
    }
}
