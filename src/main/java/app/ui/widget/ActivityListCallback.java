/*
 * Bridges ActionDispatcher events to an activity and an item list. Attaching is delegated to
 * DialogHelper.attachListener, and a show-items event passes the stored activity and list to
 * c.h.e.l.u.
 */
package app.ui.widget;

import android.app.Activity;

import app.diary.dialog.ActionDispatcher;
import app.diary.dialog.DialogHelper;

import base.ActionEvent;

import java.util.List;

@SuppressWarnings("unchecked")
public final class ActivityListCallback implements ActionDispatcher.ActionListener {

    public final Activity activity;
    /**
     * This is a raw List type, which the unchecked suppression on the class covers.
     */
    public final List items;

    public ActivityListCallback(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onAttach(ActionEvent actionEvent) {
        DialogHelper.attachListener(this, actionEvent);
    }

    @Override
    public final void onShowItems(ActionEvent actionEvent) {
        c.h.e.l.u(activity, items);
    }

}
