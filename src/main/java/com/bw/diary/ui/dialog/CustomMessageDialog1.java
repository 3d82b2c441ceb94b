/*
 * Shows a simple message dialog with an optional title, content, confirm and cancel buttons and a
 * close icon, configured through a Builder that writes the dialog's fields directly. The layout is
 * bound in onCreate, and each show() then applies the stored texts, visibilities and click
 * handlers to the existing views. Confirm, cancel and close all dismiss the dialog before calling
 * OnListener, and cancel and close both go to onCancel.
 */
package com.bw.diary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bw.diary.R;

/**
 * 自定义快捷弹窗
 */
public class CustomMessageDialog1 extends Dialog {


    private OnListener mOnListener;
    private TextView mConfirmButton, mCancleButton;
    private TextView mTitleTextView, mContentTextView;
    private CharSequence mConfirmText, mCancleText;
    private CharSequence mTitleText, mContentText;
    private Boolean mShowCloseView = false;

    private ImageView mCloseIv;
    private View mIntervalView;


    /**
     * Touches outside the dialog do not dismiss it.
     */
    public CustomMessageDialog1(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Uses the customDialog style.
     */
    public CustomMessageDialog1(@NonNull Context context) {
        this(context, R.style.customDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom1);


        mTitleTextView = findViewById(R.id.tv_title);
        mContentTextView = findViewById(R.id.tv_content);
        mConfirmButton = findViewById(R.id.bt_confirm);
        mCancleButton = findViewById(R.id.bt_cancle);
        mIntervalView = findViewById(R.id.view_interval);
        mCloseIv = findViewById(R.id.tv_close);
    }

    public CharSequence getTitleText() {
        return mTitleText;
    }

    public CharSequence getContentText() {
        return mContentText;
    }

    @Override
    public void show() {
        super.show();
        showDialog();
    }

    private void showDialog() {
        // Click handlers are attached only when a listener is set; without one the buttons do
        // nothing, not even dismiss.
        if (mConfirmButton != null && mOnListener != null) {
            mConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mOnListener.onConfirm();
                }
            });
        }
        if (mCancleButton != null && mOnListener != null) {

            mCancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mOnListener.onCancel();
                }
            });
        }
        if (mCloseIv != null && mOnListener != null) {

            mCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mOnListener.onCancel();
                }
            });
        }

        // A null content or confirm text leaves whatever text the layout supplies.
        if (mContentTextView != null && mContentText != null) {
            mContentTextView.setText(mContentText);
        }
        if (mConfirmButton != null && mConfirmText != null) {
            mConfirmButton.setText(mConfirmText);
        }
        // The cancel button and its divider hide together when the cancel text is null or empty,
        // leaving only the confirm button.
        if (mCancleButton != null) {
            if (!TextUtils.isEmpty(mCancleText)) {
                mCancleButton.setVisibility(View.VISIBLE);
                mIntervalView.setVisibility(View.VISIBLE);
                mCancleButton.setText(mCancleText);
            } else {
                mCancleButton.setVisibility(View.GONE);
                mIntervalView.setVisibility(View.GONE);
            }

        }
        // A null or empty title hides the title view.
        if (mTitleTextView != null) {
            if (!TextUtils.isEmpty(mTitleText)) {
                mTitleTextView.setVisibility(View.VISIBLE);
                mTitleTextView.setText(mTitleText);
            } else {
                mTitleTextView.setVisibility(View.GONE);
            }
        }
        // The close icon stays hidden unless setShowCloseView(true) was called.
        if (mShowCloseView) {
            mCloseIv.setVisibility(View.VISIBLE);
        } else {
            mCloseIv.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the dialog up front and fills its fields; create() returns that same instance each
     * time, so one Builder configures exactly one dialog.
     */
    public static class Builder {

        private CustomMessageDialog1 mDialog;

        private Context context;

        public Builder(@NonNull Context context) {
            mDialog = new CustomMessageDialog1(context);
            this.context = context;
        }

        public Builder setOnListener(OnListener listener) {
            mDialog.mOnListener = listener;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            mDialog.mContentText = text;
            return this;
        }

        /**
         * The resource-id overloads resolve the string at once through the Builder's context.
         */
        public Builder setContentText(int textRes) {
            mDialog.mContentText = context.getResources().getString(textRes);
            return this;
        }


        public Builder setConfirmText(CharSequence text) {
            mDialog.mConfirmText = text;
            return this;
        }

        public Builder setConfirmText(int textRes) {
            mDialog.mConfirmText = context.getResources().getString(textRes);
            return this;
        }

        public Builder setCancleText(CharSequence text) {
            mDialog.mCancleText = text;
            return this;
        }

        public Builder setCancleText(int textRes) {
            mDialog.mCancleText = context.getResources().getString(textRes);
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            mDialog.mTitleText = text;
            return this;
        }

        public Builder setTitleText(int textRes) {
            mDialog.mTitleText = context.getResources().getString(textRes);
            return this;
        }

        public Builder setShowCloseView(boolean flag) {
            mDialog.mShowCloseView = flag;
            return this;
        }

        public CustomMessageDialog1 create() {
            return mDialog;
        }

        public void show() {
            mDialog.show();
        }
    }

    public interface OnListener {

        void onConfirm();

        /**
         * A default no-op, so callers need only implement onConfirm; both the cancel button and
         * the close icon call this.
         */
        default void onCancel() {
        }
    }
}
