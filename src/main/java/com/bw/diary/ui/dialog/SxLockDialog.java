/*
 * Builds a bottom-animated yes/no dialog from the sx_lock_dialog layout. The constructor inflates
 * the layout, keeps back-button cancel but blocks outside-touch cancel, and then wires two
 * buttons. no_circle only dismisses, while yes_circle reports the fixed id "1" to the optional
 * listener and then dismisses. The listener is read at tap time, so setPOSClickListener may be
 * chained at any point before the user taps.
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
public final class SxLockDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private Context mContext;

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

            setContentView(R.layout.sx_lock_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            setCanceledOnTouchOutside(false);
            loadView();
            loadData();
            loadListener();

        }

        private void loadListener() {
            // Declining never reaches the listener, so a caller hears only about a confirmation.
            findViewById(R.id.no_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            findViewById(R.id.yes_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets the dialog be used without a listener; in that case the
                    // tap simply closes it.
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
