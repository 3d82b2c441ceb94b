/*
 * Builds a centered, scale-animated message dialog with cancel and confirm buttons, plus optional
 * decorations chosen by type. The constructor hides all four decoration views and registers both
 * buttons with the base builder's click routing. Callers then chain setMessage, setConfirm,
 * setCancel, setType, setVip and setListener before showing it. A button click first dismisses the
 * dialog and then reports to the listener, if one is set, passing the dialog object.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.aop.SingleClick;
import com.bw.diary.utils.CommonUtils;

public final class EvaluationMessageDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * These decoration views start INVISIBLE, so they keep their layout space while hidden.
         * Only setType makes them visible.
         */
        private final View mIvPrince;
        private final View mIvMoney;
        private final View mTvQuit;
        private final View mQuit;

        private final TextView mDialogMessage;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final int dp30;
        private OnListener mListener;
        /**
         * Type codes for setType. Any other value falls to the default branch and shows no
         * decoration.
         */
        public static final int TYPE_BUY_EVALUATION = 1;
        public static final int TYPE_MONEY_DEFICIENCY = 2;
        //退出
        public static final int TYPE_QUIT = 3;
        public Builder(Context context) {
            super(context);
            setContentView(R.layout.evaluation_message_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);

            dp30 = 60;
            mIvPrince = findViewById(R.id.iv_prince);
            mIvMoney = findViewById(R.id.iv_money);
            mTvQuit = findViewById(R.id.tv_quit);
            mQuit = findViewById(R.id.quit);
            mDialogMessage = (TextView) findViewById(R.id.dialog_message);
            mCancelView = (TextView) findViewById(R.id.tv_ui_cancel);
            mConfirmView = (TextView) findViewById(R.id.tv_ui_confirm);
            mTvQuit.setVisibility(View.INVISIBLE);
            mQuit.setVisibility(View.INVISIBLE);
            mIvPrince.setVisibility(View.INVISIBLE);
            mIvMoney.setVisibility(View.INVISIBLE);
            // Registers both buttons so that their clicks reach the onClick override below.
            setOnClickListener(mCancelView, mConfirmView);
        }

        /**
         * 设置消息内容
         */
        public Builder setMessage(CharSequence text) {
            // Message and confirm text pass through CommonUtils.getStr. setCancel, by contrast,
            // sets its text exactly as given.
            mDialogMessage.setText(CommonUtils.getStr(text));
            return this;
        }

        /**
         * 设置确定按钮文本
         */
        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(CommonUtils.getStr(text));
            return this;
        }


        /**
         * 设置取消按钮文本
         */
        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        /**
         * Decorations are only ever revealed, never hidden again. Calling setType with two
         * different types leaves both sets visible. TYPE_QUIT also sets the message size to 16,
         * which TextView reads as scaled sp units.
         */
        public Builder setType(int type) {
            switch (type) {
                case TYPE_BUY_EVALUATION:
                    mIvMoney.setVisibility(View.VISIBLE);
                    break;
                case TYPE_MONEY_DEFICIENCY:
                    mIvPrince.setVisibility(View.VISIBLE);
                    break;
                case TYPE_QUIT:
                    mDialogMessage.setTextSize(16);
                    mTvQuit.setVisibility(View.VISIBLE);
                    mQuit.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return this;
        }

        /**
         * Only toggles the confirm view's selected state. Any visual change comes from a
         * state-based drawable or color on that view.
         */
        public Builder setVip(boolean openVip) {
            mConfirmView.setSelected(openVip);
            return this;
        }


        /**
         * 设置事件监听
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        @Override
        @SingleClick // 给这个 View 的点击事件加上过滤器
        public void onClick(View v) {
            // Each button dismisses the dialog before calling the listener. The callback therefore
            // receives a dialog that has already been dismissed. A missing listener still lets
            // either button close the dialog.
            switch (v.getId()) {
                case R.id.tv_ui_cancel:
                    dismiss();
                    if (mListener != null) {
                        mListener.onCancel(getDialog());
                    }
                    break;
                case R.id.tv_ui_confirm:
                    dismiss();
                    if (mListener != null) {
                        mListener.onConfirm(getDialog());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onConfirm is the only abstract method, because onCancel defaults to doing nothing. A lambda
     * can therefore serve as the listener.
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         *
         * @param dialog        对话框对象
         */
        void onConfirm(BaseDialog dialog);

        /**
         * 点击取消时回调
         *
         * @param dialog        对话框对象
         */
        default void onCancel(BaseDialog dialog) {}
    }
}
