/*
 * Shows or hides the soft keyboard through InputMethodManager, falling back to the window's decor
 * view when nothing has focus. Whether the keyboard is visible is judged from how much of the
 * window the visible frame leaves uncovered.
 */
package com.bw.diary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows, hides and checks the soft keyboard.
 */
public class KeyboardUtils {

    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // hideSoftInputFromWindow needs a window token; the decor view supplies one when no view
        // is focused.
        hideSoftInput(view != null ? view : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The keyboard counts as shown when it hides more than a quarter of the window.
     */
    public static boolean isSoftInputVisible(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        int rootHeight = decor.getRootView().getHeight();
        // Example: a root height of 2000 with the visible frame's bottom at 1200 hides 800, which
        // is more than 500, so the keyboard counts as visible. A 100 px navigation bar alone stays
        // under the threshold.
        return rootHeight - r.bottom > rootHeight / 4;
    }
}
