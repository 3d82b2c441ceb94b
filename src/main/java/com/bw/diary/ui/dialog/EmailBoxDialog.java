/*
 * Shows a centered confirm/cancel prompt whose message, button texts, gift image and
 * confirm-button selected state are set through chainable setters before the dialog is built. Both
 * buttons route to the builder's own onClick, which dismisses the dialog first and then reports to
 * the optional OnListener with the dialog instance. Views are looked up once in the constructor
 * and kept in final fields, so every setter writes straight to the inflated layout.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.utils.CommonUtils;

/**
 *    desc   : 提示对话框
 */
public final class EmailBoxDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>   {
        /**
         * Fixed margin of 60 that setCancel gives the confirm button on both sides when the cancel
         * text is empty; otherwise both margins are set to 0.
         */
        private final int dp30;
        private final View mIvGift;
        private final View mIvNoGift;

        private final TextView dialogMessage;
        private final TextView mCancelView;
        private final TextView mConfirmView;

        private OnListener mListener;



        public Builder(Context context) {
            super(context);
            setContentView(R.layout.email_box_dialog);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);

            dp30 = 60;

            mIvGift = findViewById(R.id.iv_gift);
            mIvNoGift = findViewById(R.id.iv_no_gift);
            // 设置点击事件监听
            setOnClickListener(mCancelView = findViewById(R.id.tv_ui_cancel),
                    mConfirmView = findViewById(R.id.tv_ui_confirm));

            dialogMessage = findViewById(R.id.dialog_message);
        }

        public Builder setMessage(CharSequence text) {
            dialogMessage.setText(CommonUtils.getStr(text));
            return this;
        }



        //设置确认按钮文本
        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(CommonUtils.getStr(text));
            return this;
        }
        //设置取消按钮文本
        public Builder setCancel(CharSequence text) {
            // Empty or null text pads the confirm button by dp30 on both sides, so setCancel("")
            // gives left and right margins of 60; any non-empty text resets both margins to 0. The
            // cancel view itself is not hidden here, it only receives the text.
            mCancelView.setText(text);
            ((LinearLayout.LayoutParams) mConfirmView.getLayoutParams()).leftMargin = TextUtils.isEmpty(text)?dp30:0;
            ((LinearLayout.LayoutParams) mConfirmView.getLayoutParams()).rightMargin = TextUtils.isEmpty(text)?dp30:0;
            return this;
        }

        /**
         * Shows exactly one of the two gift images: iv_gift when hasGift is true, iv_no_gift
         * otherwise.
         */
        public Builder setGift(boolean hasGift) {
            mIvGift.setVisibility(hasGift?View.VISIBLE:View.GONE);
            mIvNoGift.setVisibility(hasGift?View.GONE:View.VISIBLE);
            return this;
        }

        /**
         * Only toggles the confirm button's selected state; its text and click handling are
         * unchanged.
         */
        public Builder setVip(boolean openVip) {
            mConfirmView.setSelected(openVip);//开通vip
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
            // The dialog is dismissed before the callback runs, and clicks on any other view are
            // ignored.
            if (v == mCancelView) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            } else if (v == mConfirmView) {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }
            }
        }


    }

    public interface OnListener {

        void onConfirm(BaseDialog dialog);
        /**
         * Callers that only need confirmation can omit onCancel, which defaults to doing nothing.
         */
        default void onCancel(BaseDialog dialog) {}

    }
}
