/*
 * Builds a reusable bottom-sliding dialog with a message and two buttons whose texts are set by
 * chained setters, and reports which button was tapped to an OnListener. The constructor binds the
 * three text views once, so every setter writes straight into its view. create then checks the
 * message, and button taps arrive in onClick. Because the dialog is not cancelable, the back key
 * does not close it and only the two buttons do.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;

public final class BwDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TextView mContentView;
        private final TextView mClose;
        private final TextView mOk;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.diary_wirte_sel_mood_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);

            mContentView = findViewById(R.id.tv_content);
            mOk = findViewById(R.id.tv_sel_ok);
            mClose = findViewById(R.id.tv_sel_close);

            // Registers both buttons so their taps reach the onClick override below, which tells
            // them apart by identity.
            setOnClickListener(mClose, mOk);
        }

        public Builder setOkText(String text) {
            mOk.setText(text);
            return this;
        }

        public Builder setCloseText(String text) {
            mClose.setText(text);
            return this;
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
            // Building fails with IllegalArgumentException when the message view is empty, so a
            // non-empty setContentText call, or text from the layout, must come before create.
            if ("".equals(mContentView
                    .getText()
                    .toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }

            return super.create();
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            if (v == mOk) {
                // The dialog is dismissed first and the listener is called afterwards with that
                // dialog; with no listener set, the tap only closes it.
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onConfirm(getDialog());
            } else if (v == mClose) {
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
