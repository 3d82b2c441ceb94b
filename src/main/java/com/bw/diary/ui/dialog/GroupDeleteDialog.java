/*
 * Builds a delete confirmation dialog: cancel just closes it, while confirm notifies
 * POSClickListener and then closes it.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 删除确认弹窗
 */
public final class GroupDeleteDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private Context mContext;
        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.delete_group_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            // Touches outside the dialog do not close it, so the choice goes through the two
            // buttons or a cancel.
            setCanceledOnTouchOutside(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadView() {
        }

        private void loadData() {
        }

        /**
         * Returns this so the call can be chained with the other Builder setters.
         */
        public Builder setPOSClickListener(POSClickListener listener) {
            this.mPOSClickListener = listener;
            return this;
        }

        private POSClickListener mPOSClickListener;

        private void loadListener() {
            findViewById(R.id.tv_ui_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismiss();
                }
            });
            findViewById(R.id.tv_ui_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, confirm only closes the dialog; with one, Delete
                    // receives "1" before the dialog closes.
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("1");
                    }
                    dismiss();
                }
            });
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public interface POSClickListener {
            /**
             * Called once per confirm tap, before the dialog is dismissed.
             */
            void Delete(String mStart);
        }
    }
}
