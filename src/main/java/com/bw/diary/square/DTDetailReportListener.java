/*
 * Routes a choice from the report dialog by its position: 0 asks the dialog to confirm, 1
 * dismisses it and calls reportUser(1) on the detail activity, and 2 dismisses it and calls
 * shieldUser(). Any other position does nothing.
 */
package com.bw.diary.square;

import com.bw.diary.dialog.ReportFragment;

class DTDetailReportListener implements ReportFragment.ReportListener {
    final DTDetailActivity activity;
    final ReportFragment reportFragment;

    DTDetailReportListener(final DTDetailActivity activity, final ReportFragment reportFragment) {
        this.activity = activity;
        this.reportFragment = reportFragment;
    }

    @Override
    public void report(int pos) {
        if (pos == 0) {
            reportFragment.setConfirm();
        } else if (pos == 1) {
            reportFragment.dismiss();
            activity.reportUser(1);
        } else if (pos == 2) {
            reportFragment.dismiss();
            activity.shieldUser();
        }
    }
}
