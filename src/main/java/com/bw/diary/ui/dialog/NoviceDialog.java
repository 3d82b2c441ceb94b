/*
 * Shows a step-by-step guide over a NoviceBackgroundView, with a logo, a tip view and a message
 * that moves to the next step on each tap of view_message. setMessage stores the steps and shows
 * the first one, and each later click calls loadItem with the next index. loadItem shows the text,
 * creates a new TiaoZiUtil for it, and hides the next arrow on the last step. OnListener.onConfirm
 * is reached in two ways: by a touch inside the background view's location while the last step is
 * shown, or, when setMessageDismiss(true) was set, by tapping past the last step. setMessage must
 * run before any touch, because the touch handler reads messages.length.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.utils.other.TiaoZiUtil;
import com.bw.diary.widget.NoviceBackgroundView;

/**
 * desc   : 新手引导提示框
 */
public final class NoviceDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final NoviceBackgroundView mNoviceView;
        private final AppCompatImageView ivLogo;
        private final AppCompatImageView ivNext;
        private final AppCompatTextView tvMessage;
        private final View viewTip;

        private String[] messages;
        private int index;

        private OnListener mListener;
        TiaoZiUtil guideTiaoZiUtil;
        public Builder(Context context) {
            super(context);

            setContentView(R.layout.novice_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);

            mNoviceView = findViewById(R.id.noviceView);
            ivLogo = findViewById(R.id.iv_logo);
            ivNext = findViewById(R.id.iv_next);
            tvMessage = findViewById(R.id.tv_message);
            viewTip = findViewById(R.id.view_tip);


            setOnClickListener(R.id.view_message);
            mNoviceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Confirms only on ACTION_DOWN, only once index has reached the last message
                    // (with 3 messages, index 2), and only when isLocation accepts the touch point
                    // inside the area given to setLocation.
                    if ((index >= messages.length - 1) && (event.getAction() == MotionEvent.ACTION_DOWN ) && mNoviceView.isLocation(event.getX(), event.getY()) ) {

                        if (mListener != null) {
                            mListener.onConfirm(getDialog());
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the event still reaches the
                    // view's other handling.
                    return false;
                }
            });
        }

        /**
         * 设置透明布局位置
         */
        public Builder setLocation(int[] location, int width, int height) {
            mNoviceView.setLocation(location, width, height);
            return this;
        }

        /**
         * 设置提示图片
         */
        public Builder setLogo(int id) {
            ivLogo.setImageResource(id);
            return this;
        }

        public Builder setMessage(String... messages) {
            this.messages = messages;
            loadItem(0);
            return this;
        }

        public Builder setTipGravity(int gravity) {
            // The cast requires tip_view's parent to be a FrameLayout. Gravity is written into the
            // view's existing params object.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewTip.getLayoutParams();
            layoutParams.gravity = gravity;
            return this;
        }
        /**
         * Defaults to false, so tapping past the last message does nothing unless
         * setMessageDismiss(true) was called.
         */
        private boolean isMessageDismiss;
        private void loadItem(int num) {
            // With 3 messages, clicks move index 0→1→2, and the next click arrives here with num
            // 3. When isMessageDismiss is true, mListener is called without a null check, so a
            // listener must be set.
            if ( num >= messages.length ) {
                if (isMessageDismiss)
                mListener.onConfirm(getDialog());
                return;
            }
            if (guideTiaoZiUtil != null){
                // The static TiaoZiUtil.removeThread runs before a TiaoZiUtil is created for the
                // new message, but only if one was created earlier.
                TiaoZiUtil.removeThread();
            }
            if (num == messages.length-1){
                ivNext.setVisibility(View.INVISIBLE);
            }

            // setText shows the whole message at once, and then a TiaoZiUtil is started on the
            // same view with the same text and 100.
            index = num;
            tvMessage.setText(messages[index]);
             guideTiaoZiUtil = new TiaoZiUtil(tvMessage, messages[index],100);


        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {

            return super.create();
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            // messages is null until setMessage is called, and taps are ignored until then. The
            // pre-increment advances index before loadItem checks it against the length.
            if (v.getId() == R.id.view_message) {
                if (messages == null) {
                    return;
                }
                loadItem(++index);
            }
        }

        /**
         * Controls whether a tap past the last message calls OnListener.onConfirm.
         */
        public Builder setMessageDismiss(boolean b) {
            isMessageDismiss = b;
            return this;
        }
    }

    public interface OnListener {

        /**
         * 对话框确认
         */
        void onConfirm(BaseDialog dialog);

    }
}
