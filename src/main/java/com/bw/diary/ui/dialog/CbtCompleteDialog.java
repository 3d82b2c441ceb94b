/*
 * Builds a dialog that rises from the bottom with a settable message and a single close area, and
 * notifies an OnListener when that area is tapped. The constructor binds both views and registers
 * only the close layout for clicks, so onClick reacts to it alone. This builder only ever calls
 * onCancel, never onConfirm. Back presses are ignored because the dialog is not cancelable.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;

/**
 * cbt模块中完成时弹出的dialog
 */
public final class CbtCompleteDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mContentView;
        private final RelativeLayout mClose;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.cbt_complete_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);

            mClose = findViewById(R.id.rl_cbt_complete_dialog_bg_close);
            mContentView = findViewById(R.id.tv_cbt_complete_dialog);

            setOnClickListener(mClose);
        }


        public Builder setContentText(String text) {
            mContentView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }
        @Override
        public BaseDialog create() {

            return super.create();
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mClose) {
                // Dismisses before notifying; with no listener set, the tap just closes the
                // dialog.
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }

    }

    /**
     *  事件监听器
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }
}
