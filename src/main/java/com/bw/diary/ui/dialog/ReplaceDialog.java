/*
 * Shows a dialog that slides in from the bottom and offers two choices. A tap on the head view
 * reports 1 and a tap on the guajian view reports 2 to an optional ReplaceClickListener, and
 * either tap then closes the dialog. Each click handler reads the listener field when it runs, so
 * the setter can be called at any point before the tap.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class ReplaceDialog {


    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private ReplaceClickListener replaceClickListener;
        private Context mContext;

        public Builder setReplaceClickListener(ReplaceClickListener replaceClickListener) {
            this.replaceClickListener = replaceClickListener;
            return this;
        }

        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.replace_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            // Cancel is turned off, so within this builder only the two click handlers close the
            // dialog.
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }


        private void loadView() {
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadData() {

        }

        private void loadListener() {
            findViewById(R.id.head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is optional. Without it, a tap still closes the dialog but
                    // reports no choice.
                    if (replaceClickListener != null) {
                        replaceClickListener.choice(1);
                    }
                    dismiss();
                }
            });
            findViewById(R.id.guajian).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (replaceClickListener != null) {
                        replaceClickListener.choice(2);
                    }
                    dismiss();
                }
            });
        }

        /**
         * choice receives 1 for the head view and 2 for the guajian view.
         */
        public interface ReplaceClickListener {
            void choice(int position);
        }
    }
}
