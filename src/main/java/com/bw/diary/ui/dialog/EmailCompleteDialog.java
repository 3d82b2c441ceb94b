/*
 * Shows a bottom-sliding, non-cancelable notice with a tip text supplied at construction and a
 * single submit button. Pressing the button dismisses the notice and then calls the optional
 * OnListener. Because cancelable is turned off, tapping submit is the dismissal path wired here.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;

/**
 *    desc   : 完成提示弹窗
 */
public final class EmailCompleteDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private final TextView btnSubmit ;
        private OnListener mListener;
        private String mTitleName = "";


        public Builder(Context context,String title) {
            super(context);

            setContentView(R.layout.email_complete_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);

            mTitleName = title;

            btnSubmit = findViewById(R.id.btn_submit);
            AppCompatTextView tvTip = findViewById(R.id.tv_tip);
            // The title is written to tv_tip once here, so later changes to mTitleName do not
            // update the view.
            tvTip.setText(mTitleName);

            setOnClickListener(btnSubmit);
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
             // Dismisses first and then returns early when no listener is registered, so the
             // dialog still closes without one.
             if (v == btnSubmit) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onConfirm(getDialog());
            }
        }
    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);

    }
}
