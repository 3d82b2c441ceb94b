/*
 * Shows a cancelable explanation dialog whose content comes entirely from its layout. The
 * constructor only inflates the layout and wires the close area to dismiss it, since the view and
 * data steps have nothing to load.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 积分说明
 */
public final class IntegralExplainDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;

        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.integral_explain_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);

            setCancelable(true);

            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            // Besides this close area, the dialog's cancelable setting lets the usual cancel
            // gestures close it too.
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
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
    }
}
