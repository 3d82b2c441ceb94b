/*
 * Builds a dialog that slides in from the bottom, inflated from the no_group_dialog layout, whose
 * tv_ui_cancel view closes it. The constructor sets the layout, animation and cancel rules, then
 * attaches the click handler, so a caller only has to create and show it.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class NoDeleteDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>{
        private Context mContext;
        private POSClickListener mPOSClickListener;


        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.no_group_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            // The back key may close the dialog, but a tap outside it will not.
            setCancelable(true);
            setCanceledOnTouchOutside(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.tv_ui_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        private void loadData() {
        }

        private void loadView() {

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
        /**
         * Stores the listener and returns the builder so the call can be chained before create.
         */
        public Builder setPOSClickListener(POSClickListener positiveClickListener) {
            mPOSClickListener = positiveClickListener;
            return this;
        }

        public interface POSClickListener {

            void Delete(String d);
        }
    }

}
