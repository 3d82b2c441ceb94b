/*
 * Declares one static helper that accepts an action listener and a dialog and returns nothing.
 */
package app.diary.dialog;

import c.d.a.f_2;

public final class DialogHelper {

    public static void attachListener(ActionDispatcher.ActionListener listener, f_2 dialog) {
    }
}
