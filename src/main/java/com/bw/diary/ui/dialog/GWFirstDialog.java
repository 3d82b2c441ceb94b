/*
 * Shows a cancelable dialog with no data of its own. Its close control and its confirm text both
 * only dismiss it, and because it is built cancelable it can also be cancelled without either.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class GWFirstDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {


        private Context mContext;

        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.gw_first_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Confirming does nothing beyond closing, so the caller gets no result that tells it
            // apart from the close control.
            findViewById(R.id.determine_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

        }


        @Override
        public BaseDialog create() {
            return super.create();
        }


        /**
         * Empty, so the dialog shows the layout exactly as inflated.
         */
        private void loadData() {

        }


        private void loadView() {
        }
    }


}
