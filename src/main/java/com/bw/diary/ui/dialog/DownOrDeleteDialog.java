/*
 * Builds a two-action dialog on the shared BaseDialog builder, animated from the bottom. The top
 * entry reports "1" and the delete entry reports "2" to POSClickListener.Delete, and each then
 * dismisses the dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class DownOrDeleteDialog {

    public static final class Builder
            extends BaseDialog.Builder<DownOrDeleteDialog.Builder> {

        private POSClickListener mPOSClickListener;
        private boolean mIsTop = false;
        private Context mContext;
        private String mId;

        public Builder(Context context) {
            super(context);

            mContext = context;
            // The layout is set first because the load methods below look up their views in it.
            setContentView(R.layout.down_delete_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }

        public DownOrDeleteDialog.Builder setPOSClickListener(POSClickListener listener) {
            mPOSClickListener = listener;
            return this;
        }

        private void loadListener() {
            // The callback runs before dismiss and is skipped when no listener is set. The handler
            // reads the field at click time, so the listener can be attached after construction.
            findViewById(R.id.topInblog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("1");
                    }
                    dismiss();
                }
            });
            findViewById(R.id.deleteInblog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("2");
                    }
                    dismiss();
                }
            });
        }

        private void loadView(){
            TextView textView = findViewById(R.id.topInblog);
        }

        private void loadData(){

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public interface POSClickListener {
            /**
             * 操作时回调
             */
            void Delete(String type);
        }
    }
}
