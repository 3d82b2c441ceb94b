/*
 * Watches the root view's global layouts and compares the bottom of the visible window frame with
 * the root view's height. It calls every added listener only when the keyboard state flips from
 * closed to open or back. isSoftKeyboardOpened holds the last reported state, so repeated layouts
 * in the same state report nothing.
 */
package com.bw.diary.utils;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the soft keyboard opens or closes over rootView's window.
 */
public class SoftKeyboardStateHelper {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStateHelper(View rootView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getRootView().getHeight();
            // Height hidden below the visible frame: with a 2000 px root and a visible bottom of
            // 1200, heightDiff is 800, above 2000/4 = 500, so opened(800) fires.
            int heightDiff = screenHeight - r.bottom;
            // The keyboard counts as open when it covers more than a quarter of the window.
            if (!isSoftKeyboardOpened && heightDiff > screenHeight / 4) {
                isSoftKeyboardOpened = true;
                // Iterates a copy, so a listener may add listeners while being notified without a
                // ConcurrentModificationException.
                for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                    listener.onSoftKeyboardOpened(heightDiff);
                }
            } else if (isSoftKeyboardOpened && heightDiff <= screenHeight / 4) {
                isSoftKeyboardOpened = false;
                for (SoftKeyboardStateListener listener : new ArrayList<>(listeners)) {
                    listener.onSoftKeyboardClosed();
                }
            }
        });
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }
}
