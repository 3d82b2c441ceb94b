/*
 * Builds a cancelable dialog from hz_first_dialog whose only behaviour is closing: close_llyt and
 * determine_tv both dismiss it, and nothing is loaded into the layout.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class HZFirstDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private Context mContext;

        /**
         * The layout is set before loadListener because the listener setup looks up close_llyt and
         * determine_tv inside it.
         */
        public Builder(Context context) {
            super(context);
            mContext = context;

            setContentView(R.layout.hz_first_dialog);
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
            // Dismissing is all this handler does, so it has the same effect as close_llyt.
            findViewById(R.id.determine_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
