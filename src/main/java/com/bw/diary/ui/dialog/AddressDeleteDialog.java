/*
 * Asks the user to confirm deleting an address in a bottom-animated dialog that the back key can
 * cancel but a touch outside cannot. The constructor sets up the layout and listeners, and callers
 * then attach a POSClickListener through the chained setter. Cancel only dismisses. Confirm first
 * reports to the listener, if one is set, and then dismisses.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class AddressDeleteDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;
        private POSClickListener mPOSClickListener;

        public Builder(Context context) {
            super(context);

            mContext = context;
            setContentView(R.layout.delete_address_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            setCanceledOnTouchOutside(false);

            loadView();
            loadData();
            loadListener();
        }


        /**
         * Returns this so the call can be chained. Setting the listener after construction works
         * because the confirm click reads the field only when tapped.
         */
        public Builder setPOSClickListener(POSClickListener pOSClickListener) {
            mPOSClickListener = pOSClickListener;
            return this;
        }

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
                    // A null listener is allowed; confirm then just closes the dialog.
                    if (mPOSClickListener != null) {
                        // Always passes the fixed string "1" and no address data, so the caller
                        // must track which address was meant.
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

        private void loadData() {
        }

        private void loadView() {
        }

        public interface POSClickListener {
            void Delete(String type);
        }
    }
}
