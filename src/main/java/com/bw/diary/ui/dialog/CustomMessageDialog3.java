/*
 * Shows a message dialog whose confirm and cancel controls are layouts with separate label views,
 * plus an optional close text. Builder fills the dialog's fields, show() lets Dialog run onCreate
 * to look up the views, and showDialog() then attaches the click handlers, fills the labels and
 * hides empty controls. Each click dismisses first and then calls the listener: confirm calls
 * onConfirm, cancel calls onCancel with its label, and close calls onExit.
 */
package com.bw.diary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;

import pl.droidsonroids.gif.GifImageView;

public class CustomMessageDialog3 extends Dialog {

    private OnListener mOnListener;
    private CharSequence mContentText;
    private TextView mContentTextView;
    private CharSequence mConfirmText;
    private CharSequence mCancleText;
    private RelativeLayout mCancleButton;
    private RelativeLayout mConfirmButton;
    private TextView mConfirmTv;
    private TextView mCancleTv;
    private TextView mCloseTv;
    private GifImageView mGifTips;
    private Boolean mShowCloseView = false;

    public CustomMessageDialog3(Context context, int id) {
        super(context, id);
        // Touch-outside cancel stays off because no Builder option changes it. With no key
        // handling here, the back key goes through Dialog's default handling and no listener
        // callback runs.
        setCanceledOnTouchOutside(false);
    }

    public CustomMessageDialog3(Context context) {
        this(context, R.style.customDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside the first show(), so the view fields are null before that.
        setContentView(R.layout.dialog_custom3);
        mContentTextView = (TextView) findViewById(R.id.tv_content);
        mConfirmButton = (RelativeLayout) findViewById(R.id.bt_confirm);
        mCancleButton = (RelativeLayout) findViewById(R.id.bt_cancle);
        mConfirmTv = (TextView)findViewById(R.id.tv_confirm);
        mCancleTv = (TextView) findViewById(R.id.tv_cancle);
        mCloseTv = (TextView) findViewById(R.id.tv_close);
        mGifTips = (GifImageView) findViewById(R.id.iv_tips);
    }

    /**
     * Returns the cancel label given to the Builder, or null if none was set.
     */
    public CharSequence getCancleText(){
        return mCancleText;
    }

    @Override
    public void show() {
        // Must come before showDialog so that onCreate has filled the view fields on the first
        // show.
        super.show();
        showDialog();
    }

    private void showDialog() {
        if (mConfirmButton != null && mOnListener != null) {
            mConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    mOnListener.onConfirm();
                }
            });
        }

        if (mCancleButton != null && mOnListener != null) {
            mCancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // Passes the current cancel label, read when the click happens, to the
                    // listener.
                    mOnListener.onCancel(mCancleText);
                }
            });
        }

        if (mCloseTv != null && mOnListener != null){
            mCloseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    mOnListener.onExit();
                }
            });

        }

        if (mContentTextView != null && mContentText != null) {
            mContentTextView.setText(mContentText);
        }

        if (mCloseTv != null) {
            // The close control's visibility comes from the Builder flag, which is hidden by
            // default.
            mCloseTv.setVisibility(mShowCloseView ? View.VISIBLE : View.GONE);
        }

        if (mConfirmButton != null) {
            // Null or empty confirm text hides the whole confirm layout; otherwise the label goes
            // on its inner TextView.
            if (!TextUtils.isEmpty(mConfirmText)) {
                mConfirmButton.setVisibility(View.VISIBLE);
                mConfirmTv.setText(mConfirmText);
            }else {
                mConfirmButton.setVisibility(View.GONE);
            }
        }
        if (mCancleButton != null) {
            // The cancel layout follows the same rule, using its own label view.
            if (!TextUtils.isEmpty(mCancleText)) {
                mCancleButton.setVisibility(View.VISIBLE);
                mCancleTv.setText(mCancleText);
            }else {
                mCancleButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only onConfirm is required; onCancel and onExit default to doing nothing.
     */
    public interface OnListener {
        void onConfirm();

        default void onCancel(CharSequence mCancleText) {}

        default void onExit() {}
    }

    public static class Builder {
        private Context context;
        private CustomMessageDialog3 mDialog;

        public Builder(Context context) {
            this.context = context;
            // The dialog exists from construction on; setters write its fields and create() hands
            // back that same instance.
            mDialog = new CustomMessageDialog3(context);
        }

        /**
         * 设置按钮的监听
         */
        public Builder setOnListener(OnListener listener) {
            mDialog.mOnListener = listener;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            mDialog.mContentText = contentText;
            return this;
        }

        public Builder setContentText(int id) {
            mDialog.mContentText = context.getResources().getString(id);
            return this;
        }

        public Builder setConfirmText(CharSequence title) {
            mDialog.mConfirmText = title;
            return this;
        }

        public Builder setConfirmText(int id) {
            mDialog.mConfirmText = context.getResources().getString(id);
            return this;
        }

        public Builder setCancleText(CharSequence title) {
            mDialog.mCancleText = title;
            return this;
        }

        public Builder setCancleText(int id) {
            mDialog.mCancleText = context.getResources().getString(id);
            return this;
        }

        public Builder setShowCloseView(boolean isShow) {
            mDialog.mShowCloseView = isShow;
            return this;
        }

        public CustomMessageDialog3 create() {
            return mDialog;
        }

        public void show() {
            mDialog.show();
        }

    }
}
