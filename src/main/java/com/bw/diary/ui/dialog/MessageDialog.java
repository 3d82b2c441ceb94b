/*
 * Builds a centred dialog from the dialog_custom1 layout with the iOS-style animation, hiding the
 * layout's close view and, until setTitle gets non-empty text, the title. The setters fill the
 * title, message and button texts and return the builder so calls can be chained. setCancel shows
 * or hides the interval view together with the cancel button. Each button click dismisses first
 * and then calls the listener set by setListener with getDialog(). create adds nothing to
 * BaseDialog.Builder.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 *    desc   : 消息对话框: an optional title, the message and a cancel and a confirm button. An
 *    empty cancel text leaves only the confirm button.
 */
public final class MessageDialog {

    /**
     * Every view field is looked up once in the constructor, so all setters write to the same
     * views.
     */
    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView mTitleView;
        private final TextView mMessageView;
        private final TextView mCancelView;
        private final TextView mConfirmView;
        private final View mIntervalView;
        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_custom1);
            setAnimStyle(BaseDialog.ANIM_IOS);
            setGravity(Gravity.CENTER);
            mTitleView = findViewById(R.id.tv_title);
            mMessageView = findViewById(R.id.tv_content);
            mCancelView = findViewById(R.id.bt_cancle);
            mConfirmView = findViewById(R.id.bt_confirm);
            mIntervalView = findViewById(R.id.view_interval);
            // tv_close is hidden on every build, and nothing in this builder shows it again.
            findViewById(R.id.tv_close).setVisibility(View.GONE);
            // The title starts hidden, so a dialog built without setTitle shows only the message
            // and the buttons.
            mTitleView.setVisibility(View.GONE);
            // Each button closes the dialog first and then tells the listener.
            mCancelView.setOnClickListener(v -> {
                dismiss();
                // mListener is null until setListener is called, and then a click only closes the
                // dialog.
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }
            });
            mConfirmView.setOnClickListener(v -> {
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(getDialog());
                }
            });
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            // Null or empty text hides the title. For example, setTitle("提示") shows it and a later
            // setTitle(null) hides it again.
            mTitleView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            int visibility = TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
            mCancelView.setVisibility(visibility);
            // mIntervalView follows the cancel button's visibility, so after setCancel("") neither
            // of them is shown.
            mIntervalView.setVisibility(visibility);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public BaseDialog create() {
            // Returns the base builder's result unchanged.
            return super.create();
        }
    }

    /**
     * onCancel has an empty default, so implementers only need onConfirm.
     */
    public interface OnListener {

        void onConfirm(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {
        }
    }
}
