/*
 * Handles both buttons of a confirmation dialog from the settings screen: cancelling passes the
 * event and this listener to DialogHelper.attachListener, and confirming calls
 * SettingActivity.logoutWith with the code "2".
 */
package com.bw.diary.ui.activity;

import app.diary.dialog.ActionDispatcher;
import app.diary.dialog.DialogHelper;
import core.base.ActionEvent;

public class ClearAccountListener implements ActionDispatcher.ActionListener {

    private final SettingActivity activity;
    public ClearAccountListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(ActionEvent event) {
        DialogHelper.attachListener(this, event);
    }

    @Override
    public void onConfirm(ActionEvent event) {
        SettingActivity.logoutWith(activity, "2");
    }
}
