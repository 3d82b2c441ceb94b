/*
 * Shows a guide tip that slides in from the left and moves to the next message on each tap of
 * view_tip. setMessage stores the messages and shows the first one. Each tap calls
 * TiaoZiUtil.removeThread, then loadItem with the next index, which shows that text and creates a
 * new TiaoZiUtil for it. After the last message, the next tap calls OnListener.onConfirm, which
 * loadItem calls without a null check, so setListener must be called first. setLocation places the
 * tip relative to a given screen point.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.other.TiaoZiUtil;

/**
 * desc   : 新手引导提示框
 */
public final class NoviceTodayDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final AppCompatImageView ivNext;
        private final AppCompatTextView tvMessage;
        private final View viewTip;

        private String[] messages;
        private int index;

        private OnListener mListener;
        TiaoZiUtil guideTiaoZiUtil;
        public Builder(Context context) {
            super(context);

            setContentView(R.layout.novice_today_dialog);
            setAnimStyle(BaseDialog.ANIM_LEFT);
            setCancelable(false);


            ivNext = findViewById(R.id.iv_next);
            tvMessage = findViewById(R.id.tv_message);
            viewTip = findViewById(R.id.view_tip);


            setOnClickListener(R.id.view_tip);
        }



        /**
         * 设置透明布局位置
         */
        public Builder setLocation(int[] location) {

            // location[0] becomes the left margin, and location[1] minus 98 dp, converted by
            // DensityUtils.dp2px, becomes the top margin. For example, if dp2px returns 196, a y
            // of 500 gives a top margin of 304.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewTip.getLayoutParams();

            layoutParams.leftMargin= location[0];
            layoutParams.topMargin= location[1]- DensityUtils.dp2px(getContext(), 98f);


            viewTip.setLayoutParams(layoutParams);

            return this;
        }


        public Builder setMessage(String... messages) {
            this.messages = messages;
            loadItem(0);
            return this;
        }

        private void loadItem(int num) {
            // With 2 messages, the second tap calls loadItem(2), which confirms here instead of
            // indexing past the array.
            if ( num >= messages.length ) {
                mListener.onConfirm(getDialog());
                return;
            }
            // The next arrow is hidden on the last message, the step after which a tap confirms.
            if (num == messages.length-1){
                ivNext.setVisibility(View.INVISIBLE);
            }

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
            if (v.getId() == R.id.view_tip) {
                if (messages == null) {
                    return;
                }
                // Stops the previous TiaoZiUtil work before the next message starts one.
                if (guideTiaoZiUtil != null){
                    TiaoZiUtil.removeThread();
                }
                loadItem(++index);
            }
        }
    }

    public interface OnListener {

        /**
         * 对话框确认
         */
        void onConfirm(BaseDialog dialog);

    }
}
