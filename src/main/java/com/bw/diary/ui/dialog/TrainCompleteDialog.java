/*
 * Shows a bottom-sliding dialog that cannot be cancelled, holding an image loaded from a given URL
 * and a submit button handled by the builder's own onClick. Building it also makes a PointEvent
 * call. Without a listener, submit just closes the dialog; with one, the listener receives the
 * dialog and decides whether to close it.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.PointEvent;

public final class TrainCompleteDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private OnListener mListener;

        public Builder(Context context,String imgUrl) {
            super(context);
            setContentView(R.layout.train_complete_dialog);
            setAnimStyle(ANIM_BOTTOM);
            setCancelable(false);

            AppCompatImageView mIvItem = findViewById(R.id.iv_item);

            // The image is loaded through GlideUtil with the builder's context into iv_item.
            GlideUtil.setImage(getContext(),mIvItem,imgUrl);

            setOnClickListener(R.id.btn_submit);

            // Called once each time a builder is constructed, not when the dialog is shown.
            PointEvent.newInstance().college_trainingending();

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
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_submit) {
                // With no listener set, submit simply closes the dialog.
                if (mListener == null) {
                    dismiss();
                } else {
                    // The dialog stays open here unless the listener dismisses it.
                    mListener.onConfirm(getDialog());
                }
            }
        }

    }

    public interface OnListener {

        /**
         * Receives the open dialog so the handler can dismiss it itself.
         */
        void onConfirm(BaseDialog dialog);
        
    }
}
