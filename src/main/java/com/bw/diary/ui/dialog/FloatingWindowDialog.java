/*
 * Builds a bottom-sliding two-button prompt that reports the user's choice as a string code to an
 * optional POSClickListener. Cancel sends "0" and confirm sends "1", and either one then dismisses
 * the dialog. Back can close it but an outside touch cannot, and closing by back reports nothing
 * to the listener.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class FloatingWindowDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {


        private Context mContext;

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private POSClickListener mPOSClickListener;

        public interface POSClickListener {
            void Type(String type);
        }

        /**
         * Returns the builder for chaining. Without a listener, both buttons still dismiss the
         * dialog.
         */
        public Builder setPOSClickListener(POSClickListener posClickListener) {
            mPOSClickListener = posClickListener;
            return this;
        }

        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.floating_window_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            setCanceledOnTouchOutside(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.tv_ui_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The code is reported before dismiss is called. Receivers therefore run while
                    // the dialog is still showing.
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Type("0");
                    }
                    dismiss();
                }
            });
            findViewById(R.id.tv_ui_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Type("1");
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
