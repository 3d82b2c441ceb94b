/*
 * Shows a delete confirmation with a bottom animation. Cancel only closes the dialog; confirm
 * calls the registered POSClickListener's Delete with "1" and then closes it.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 底部删除确定dialog
 */
public final class MsgDeleteDialog {


    public static final class Builder
            extends BaseDialog.Builder<Builder>{
    public interface POSClickListener {
        /**
         * 确定回调
         */

        void Delete(String str);
    }
        public Builder(Context context) {
            super(context);
            mContext = context;

            setContentView(R.layout.delete_msg_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            // The back key can close the dialog, but touches outside it do not.
            setCanceledOnTouchOutside(false);
            loadView();
            loadData();
            loadListener();

        }
        private POSClickListener mPOSClickListener;
        private Context mContext;

        private void loadListener() {

            findViewById(R.id.tv_ui_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            findViewById(R.id.tv_ui_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete is skipped when no listener is set, but the dialog still closes. The
                    // argument is always the fixed string "1".
                    if(mPOSClickListener!=null)
                    mPOSClickListener.Delete("1");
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

        /**
         * Returns this, so the call can be chained after the constructor before create.
         */
        public Builder setPOSClickListener(POSClickListener pos) {

            mPOSClickListener=pos;
            return this;
        }

    }
}
