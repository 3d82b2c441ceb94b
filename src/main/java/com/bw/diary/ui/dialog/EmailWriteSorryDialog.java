/*
 * Shows a non-cancelable notice dialog whose only wired control, the close icon, dismisses the
 * dialog and then finishes the hosting activity, so closing it also leaves the screen that opened
 * it.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 发个人信弹出提示对话框
 */
public final class EmailWriteSorryDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Activity mContext;

        public Builder(Activity context) {
            super(context);
            mContext = context;
            setContentView(R.layout.email_write_sorry_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.iv_off).setOnClickListener(v -> {
                dismiss();
                // finish() is an Activity method, which is why the constructor takes an Activity
                // rather than a plain Context.
                mContext.finish();
            });
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


        private void loadData() {

        }


        private void loadView() {
        }
    }


}
