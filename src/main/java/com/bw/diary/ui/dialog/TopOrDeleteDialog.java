/*
 * Builds a bottom-sliding dialog that cannot be cancelled, with two choices. Each choice reports a
 * string code to an optional listener and then closes the dialog. The constructor inflates the
 * layout first and wires the clicks last. Each click reads the listener field at tap time, so a
 * listener set after construction is still used.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 置顶或删除对话框
 *
 */
@SuppressWarnings("ALL")
public final class TopOrDeleteDialog {

    /**
     * Builder that wires the two buttons. Callers get the dialog from create().
     */
    public static final class Builder
            extends BaseDialog.Builder<Builder>{
        private Context mContext;
        private boolean mIsTop=false;

        private String mId;

        private POSClickListener mPOSClickListener;

        public Builder(Context context) {
            super(context);
            mContext=context;
            setContentView(R.layout.top_delete_dialog);
            setAnimStyle(ANIM_BOTTOM);
            // Back press and outside touches do not close it, so in this code only the two buttons
            // dismiss it.
            setCancelable(false);

            loadView();
            loadData();
            loadListener();

        }

        /**
         * Returns this so the call can be chained with other builder setters before create().
         */
        public Builder setPOSClickListener(POSClickListener mListener){
            mPOSClickListener = mListener;
            return this;
        }

        private void loadListener() {

            // The top button also reports through the Delete callback, with tag "1". The listener
            // can tell the two choices apart only by the tag.
            findViewById(R.id.topInblog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPOSClickListener!=null){
                        mPOSClickListener.Delete("1");
                    }
                    // Dismisses whether or not a listener is set, so a tap always closes the
                    // dialog.
                    dismiss();
                }
            });

            findViewById(R.id.deleteInblog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPOSClickListener!=null){
                        // The delete button reports tag "2".
                        mPOSClickListener.Delete("2");
                    }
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
            void Delete(String tag);
        }

    }

}
