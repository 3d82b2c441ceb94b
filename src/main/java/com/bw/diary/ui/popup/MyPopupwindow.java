/*
 * Wraps a full-screen, focusable PopupWindow around a given content view and shows it as soon as
 * it is built, and show() repeats the same display steps later. The popup is placed over the decor
 * view of the Activity that hosts the content view, and it is also shown as a drop-down under the
 * optional anchor when one is given.
 */
package com.bw.diary.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class MyPopupwindow {
    public PopupWindow popupWindow;
    private View view;
    private View down;

    /**
     * layoutResID is the content View itself, not a resource ID; ddown may be null.
     */
    public MyPopupwindow(View layoutResID, View ddown) {
        down = ddown;
        view = layoutResID;
        popupWindow = new PopupWindow(layoutResID, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(parentOf(layoutResID), Gravity.CENTER, 0, 0);
        popupWindow.setClippingEnabled(false);
        if (ddown != null) {
            popupWindow.showAsDropDown(ddown);
        }
    }

    public PopupWindow getInstance() {
        return popupWindow;
    }

    /**
     * Unwraps the ContextWrapper chain until an Activity is found and returns its decor view as
     * the parent for showAtLocation; if no Activity is in the chain, the content view itself is
     * returned.
     */
    private static View parentOf(View content) {
        Context context = content.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return content;
    }

    public void show() {
        popupWindow.showAtLocation(parentOf(view), Gravity.CENTER, 0, 0);
        if (down != null) {
            popupWindow.showAsDropDown(down, 0, 0);
        }
    }
}
