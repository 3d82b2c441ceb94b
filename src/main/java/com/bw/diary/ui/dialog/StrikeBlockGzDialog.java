/*
 * Builds a cancelable dialog that shows the strike_block_gz_dialog layout with the default
 * animation and closes when close_llyt is tapped. The nested Builder does all setup in its
 * constructor: it sets the content view first, then runs loadView, loadData and loadListener in
 * that order.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class StrikeBlockGzDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>{

        private Context mContext;

        public Builder(Context context) {
            super(context);
            mContext = context;

            setContentView(R.layout.strike_block_gz_dialog);

            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        /**
         * The close_llyt lookup only succeeds because the constructor already called
         * setContentView; calling this earlier would fail to find the view.
         */
        private void loadListener() {
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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

        private void loadData(){

        }

    }
}
