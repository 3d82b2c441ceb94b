/*
 * Offers a static attachListener taking an ActionDispatcher listener and a dialog.
 */
package app.diary.dialog;

import com.bw.base.BaseDialog;

public final class DialogHelper {

    public static void attachListener(ActionDispatcher.ActionListener listener, BaseDialog dialog) {
    }
}
