/*
 * Builds a bottom-animated confirmation dialog from the subscribe_yes_dialog layout that reports
 * one fixed action to an optional caller listener. The constructor inflates the layout and turns
 * off closing by an outside touch while keeping back-button cancel. It then wires the tv_ui_cancel
 * view. setPOSClickListener can be chained, and the field is read only when the tap happens, so it
 * may be set any time before then.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/*
 *    dialog弹窗
 *
 */
public final class SubscribeYesDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private Context mContext;

        /**
         * Callback for the single button; the id argument is always the literal "1" in this class.
         */
        public interface POSClickListener {
            void Delete(String id);
        }

        private POSClickListener mPOSClickListener;

        public Builder setPOSClickListener(POSClickListener posClickListener) {
            this.mPOSClickListener = posClickListener;
            return this;
        }

        public Builder(Context context) {
            super(context);
            mContext = context;

            setContentView(R.layout.subscribe_yes_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            setCanceledOnTouchOutside(false);
            loadView();
            loadData();
            loadListener();

        }

        private void loadListener() {
            // This tap notifies the listener with "1", if one is set, and then dismisses, in that
            // order, so the listener runs while the dialog is still showing.
            findViewById(R.id.tv_ui_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("1");
                    }
                    dismiss();
                }
            });
        }

        private void loadView() {

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadData() {

        }

    }
}
