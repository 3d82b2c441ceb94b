/*
 * Builds a non-cancelable dialog that slides up from the bottom and closes when its close control
 * is tapped. The constructor sets the layout first, then runs view lookup, data loading and
 * listener wiring, because each findViewById call searches that content view.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 查看新剧院
 */
public final class HowNewTheatreDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;
        private boolean mIsTop = false;
        private String mId;
        private POSClickListener mPOSClickListener;

        /**
         * Returns the builder, so this setter can be chained with the other builder calls.
         */
        public Builder setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
            return this;
        }

        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.how_new_theatre_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);

            // Back press cannot close it, so the close control is what dismisses it.
            setCancelable(false);

            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Dismisses without notifying mPOSClickListener.
                    dismiss();
                }
            });
        }

        private void loadData() {


        }

        private void loadView() {

            TextView topInblog = findViewById(R.id.topInblog);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public interface POSClickListener {
            void Delete(String msg);
        }

    }
}
