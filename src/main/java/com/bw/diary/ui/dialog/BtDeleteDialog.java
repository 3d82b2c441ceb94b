/*
 * A bottom-sliding yes/no dialog built from the `bt_circle_dialog` layout. The yes button calls
 * `Delete("1")` on the listener, if one is set, and then dismisses. The no button only dismisses.
 * Outside touches are ignored, but back still cancels.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class BtDeleteDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;

        private POSClickListener mPOSClickListener;

        /**
         * Returns the builder so that the call can be chained before `show`.
         */
        public Builder setPOSClickListener(POSClickListener posClickListener) {
            mPOSClickListener = posClickListener;
            return this;
        }

        public Builder(Context context) {
            super(context);

            mContext = context;
            setContentView(R.layout.bt_circle_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            // This disables outside-touch dismissal while `setCancelable(true)` still lets the
            // back key close the dialog.
            setCanceledOnTouchOutside(false);

            loadView();
            loadData();
            loadListener();
        }

        public interface POSClickListener {
            void Delete(String type);
        }

        @Override
        public BaseDialog create() {

            return super.create();
        }

        private void loadListener() {

            findViewById(R.id.no_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            findViewById(R.id.yes_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The listener is optional. Without one, yes behaves like no.
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("1");
                    }

                    dismiss();
                }
            });
        }


        private void loadData() {

        }

        private void loadView() {

        }
    }
}
