package com.bw.diary.dialog;

/**
 * 举报/拉黑: a bottom sheet. "举报" reports report(1). "拉黑" reports shield(0) (by default
 * report(0)) and turns the sheet into the confirm step, as setConfirm does; "确定拉黑" there
 * reports shield(2) (by default report(2)).
 */
public class ReportFragment extends ActionSheetFragment {

    private ReportListener reportListener;
    private boolean mConfirm;

    public static ReportFragment newInstance() {
        return new ReportFragment();
    }

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    /** Switches the sheet to the block confirmation. */
    public void setConfirm() {
        mConfirm = true;
        showItems("拉黑后将不再收到对方的消息", "确定拉黑");
    }

    @Override
    protected String[] getItems() {
        return new String[]{"举报", "拉黑"};
    }

    @Override
    protected void onItemClick(int position) {
        if (reportListener == null) {
            return;
        }
        if (mConfirm) {
            reportListener.shield(2);
        } else if (position == 0) {
            reportListener.report(1);
        } else {
            reportListener.shield(0);
            if (!mConfirm) {
                setConfirm();
            }
        }
    }

    public interface ReportListener {

        void report(int type);

        default void shield(int type) {
            report(type);
        }
    }
}
