/*
 * Shows a message dialog with optional confirm, cancel and close controls, and reports user
 * actions to an OnListener. Builder writes the texts, flags and listener straight into a new
 * dialog's fields, and nothing reads them until show(). show() first lets Dialog run onCreate,
 * which inflates the layout and looks up the views. showDialog() then wires the handlers, sets the
 * texts and hides any control whose label is empty. Each action dismisses the dialog before
 * calling back, and touches outside the window are reported through onTouchOutside.
 */
package com.bw.diary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.App;

import pl.droidsonroids.gif.GifImageView;

public class CustomMessageDialog2 extends Dialog {

    private OnListener mOnListener;
    private CharSequence mContentText;
    private TextView mContentTextView;
    private CharSequence mConfirmText;
    private CharSequence mCancleText;
    private Button mCancleButton;
    private Button mConfirmButton;
    private View mIntervalView;
    private ImageView mCloseIv;
    private RelativeLayout mCloseRl;
    private GifImageView mGifTips;
    private LinearLayout mRootLl;
    /**
     * Boxed flags that showDialog reads by auto-unboxing; both stay false unless the Builder sets
     * them.
     */
    private Boolean mFinishOnTouchOutside = false;
    private Boolean mShowCloseView = false;

    public CustomMessageDialog2(Context context, int id) {
        super(context, id);
        // Starts with touch-outside cancel off; showDialog reapplies it from mFinishOnTouchOutside
        // on every show.
        setCanceledOnTouchOutside(false);
    }

    public CustomMessageDialog2(Context context) {
        this(context, R.style.customDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog calls onCreate once, during the first show(), so the view fields stay null until
        // then.
        setContentView(R.layout.dialog_custom2);
        mContentTextView = (TextView) findViewById(R.id.tv_content);
        mConfirmButton = (Button) findViewById(R.id.bt_confirm);
        mCancleButton = (Button) findViewById(R.id.bt_cancle);
        mIntervalView = findViewById(R.id.view_interval);
        mCloseIv = (ImageView) findViewById(R.id.tv_close);
        mCloseRl = (RelativeLayout) findViewById(R.id.rl_close);
        mGifTips = (GifImageView) findViewById(R.id.iv_tips);
        mRootLl = (LinearLayout) findViewById(R.id.ll_root);
    }

    @Override
    public void show() {
        // super.show() must come first: on the first call it triggers onCreate, and without that
        // every null check in showDialog would skip its view. showDialog runs on each show, so
        // fields changed in between take effect the next time the dialog is shown.
        super.show();
        showDialog();
    }

    private void showDialog() {
        setCanceledOnTouchOutside(mFinishOnTouchOutside);
        OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Only the back key is consumed. It dismisses, reports onRootVewClick and returns
                // true so Dialog's own back handling does not run; any other key returns false and
                // keeps the default handling.
                boolean bReturn = false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        if(mOnListener != null){
                            mOnListener.onRootVewClick();
                        }
                        bReturn = true;
                        break;
                    default:
                        break;

                }
                return bReturn;
            }
        };
        setOnKeyListener(keylistener);
        // Handlers are attached only when a listener was set by show time; each one reads
        // mOnListener when it is clicked.
        if (mRootLl != null && mOnListener != null) {
            mRootLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    mOnListener.onRootVewClick();
                }
            });
        }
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
                    mOnListener.onCancel();
                }
            });
        }

        // The close icon reports onCancel, the same callback as the cancel button, so the listener
        // receives the same call for both.
        if (mCloseIv != null && mOnListener != null){
            mCloseIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    mOnListener.onCancel();
                }
            });
        }
        
        // The empty handler makes the GIF clickable, so taps on it stop there instead of reaching
        // the root layout's dismiss handler.
        if (mGifTips != null && App.getContext() != null){
            mGifTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        if (mContentTextView != null && mContentText != null) {
            mContentTextView.setText(mContentText);
        }
        if (mConfirmButton != null) {
            // TextUtils.isEmpty treats null and "" alike, so a confirm label that was never set
            // hides the button.
            if (!TextUtils.isEmpty(mConfirmText)) {
                mConfirmButton.setVisibility(View.VISIBLE);
                mConfirmButton.setText(mConfirmText);
            }else {
                mConfirmButton.setVisibility(View.GONE);
            }
        }
        if (mCancleButton != null) {
            // The interval view follows the cancel button and is shown and hidden together with
            // it.
            if (!TextUtils.isEmpty(mCancleText)) {
                mCancleButton.setVisibility(View.VISIBLE);
                mIntervalView.setVisibility(View.VISIBLE);
                mCancleButton.setText(mCancleText);
            }else {
                mCancleButton.setVisibility(View.GONE);
                mIntervalView.setVisibility(View.GONE);
            }
        }
        // The close icon and its container are toggled together from the Builder flag, which is
        // false by default.
        if (mShowCloseView){
            mCloseIv.setVisibility(View.VISIBLE);
            mCloseRl.setVisibility(View.VISIBLE);
        }else {
            mCloseIv.setVisibility(View.GONE);
            mCloseRl.setVisibility(View.GONE);
        }
    }

   @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs for touches the window's views did not consume. onTouchOutside is reported even
        // when touch-outside cancel is off, and super.onTouchEvent then decides whether to cancel.
        if (isOutOfBounds(getContext(), event) && mOnListener != null) {
            mOnListener.onTouchOutside();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Tests the touch against the decor view's size, widened by the window touch slop on every
     * side. With a slop of 8 and a width of 300, x = -8 and x = 308 count as inside, while x = -9
     * and x = 309 count as outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    /**
     * Only onConfirm must be implemented; the other callbacks default to doing nothing.
     */
    public interface OnListener {
        void onConfirm();

        default void onCancel() {}

        default void onTouchOutside() {}

        default void onRootVewClick() {
        }
    }

    public static class Builder {
        private Context context;
        private CustomMessageDialog2 mDialog;

        public Builder(Context context) {
            this.context = context;
            // The dialog is built at once and every setter writes into its fields, so create()
            // returns this same instance on every call.
            mDialog = new CustomMessageDialog2(context);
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
            // Resource ids are resolved to strings immediately, using the Builder's context.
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

        /**
         * Stored here and applied through setCanceledOnTouchOutside in showDialog.
         */
        public Builder setFinishOnTouchOutside(boolean isCanccel) {
            mDialog.mFinishOnTouchOutside = isCanccel;
            return this;
        }

        public CustomMessageDialog2 create() {
            return mDialog;
        }

        public void show() {
            mDialog.show();
        }

    }
}
