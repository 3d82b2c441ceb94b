/*
 * Builds and shows app dialogs through a fluent builder whose type parameter B lets subclass
 * builders keep their own type across chained setters. Settings are stored on the builder, and
 * create() copies them onto a new BaseDialog and its window. The content view, animation and
 * cancel setters also push straight to a dialog that already exists. The dialog makes itself its
 * own platform dismiss listener and fans each dismiss out to the listeners added to it, so several
 * parties can watch one dismiss.
 */
package com.bw.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.bw.base.action.AnimAction;
import com.bw.base.action.ClickAction;
import com.bw.base.action.KeyboardAction;
import com.bw.base.action.ResourcesAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog base. A Builder holds the content view and window settings; create() makes the dialog
 * and show() creates it on first use.
 */
public class BaseDialog extends AppCompatDialog implements AnimAction, DialogInterface.OnDismissListener {

    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog takes the single platform dismiss slot for itself, and onDismiss then calls
        // every listener given to addOnDismissListener. A later setOnDismissListener on this
        // dialog would replace that slot, and those listeners would no longer be called.
        super.setOnDismissListener(this);
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Iterates a copy, so a listener may add or remove listeners during dispatch without a
        // ConcurrentModificationException.
        for (OnDismissListener listener : new ArrayList<>(mDismissListeners)) {
            listener.onDismiss(this);
        }
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements AnimAction, ClickAction, KeyboardAction, ResourcesAction {

        private final Context mContext;
        private final Activity mActivity;
        private BaseDialog mDialog;
        private View mContentView;

        private int mAnimStyle = ANIM_DEFAULT;
        private int mGravity = Gravity.CENTER;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mXOffset;
        private int mYOffset;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private boolean mBackgroundDimEnabled = true;
        private float mBackgroundDimAmount = 0.5f;
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
            Context base = context;
            // Unwraps ContextWrapper layers until an Activity appears. A plain application context
            // ends with mActivity null, which show(), dismiss() and startActivity all check.
            while (!(base instanceof Activity) && base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            mActivity = base instanceof Activity ? (Activity) base : null;
        }

        public B setContentView(int id) {
            // The throwaway FrameLayout parent gives the inflated root FrameLayout.LayoutParams,
            // so its layout_width, layout_height and layout_gravity reach the builder through
            // setContentView(View). The root is not attached to that parent.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        /**
         * The view's own layout size and gravity are used unless set on the builder.
         */
        public B setContentView(View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                mWidth = params.width;
                mHeight = params.height;
                // -1 is FrameLayout's unspecified gravity, so a view without layout_gravity keeps
                // the builder's gravity (CENTER by default). Call setGravity, setWidth or
                // setHeight after setContentView, since this method overwrites them.
                if (params instanceof FrameLayout.LayoutParams && ((FrameLayout.LayoutParams) params).gravity != -1) {
                    mGravity = ((FrameLayout.LayoutParams) params).gravity;
                }
            }
            if (isCreated()) {
                mDialog.setContentView(view);
            }
            return (B) this;
        }

        public B setAnimStyle(int id) {
            mAnimStyle = id;
            if (isCreated()) {
                mDialog.getWindow().setWindowAnimations(id);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            // This setting, like the width, height, offsets and dim settings, is read only in
            // create(), so it has no effect on a dialog that already exists.
            mGravity = gravity;
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setXOffset(int offset) {
            mXOffset = offset;
            return (B) this;
        }

        public B setYOffset(int offset) {
            mYOffset = offset;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (isCreated()) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (isCreated()) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            return (B) this;
        }

        public B setBackgroundDimAmount(float amount) {
            mBackgroundDimAmount = amount;
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            // Before create() the listener waits in the builder's list, which create() copies to
            // each new dialog. After that it goes straight to the current dialog only.
            if (isCreated()) {
                mDialog.addOnDismissListener(listener);
            } else {
                mDismissListeners.add(listener);
            }
            return (B) this;
        }

        /**
         * Makes the dialog from the settings given so far. A content view must be set first.
         */
        public BaseDialog create() {
            if (mContentView == null) {
                throw new IllegalArgumentException("are you ok?");
            }
            // Each call makes a fresh dialog and replaces mDialog. Listeners added straight to the
            // previous dialog are not carried over.
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            for (OnDismissListener listener : mDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                // A transparent window background leaves only the content view's own background
                // visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                if (mAnimStyle != ANIM_DEFAULT) {
                    window.setWindowAnimations(mAnimStyle);
                }
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                params.gravity = mGravity;
                params.x = mXOffset;
                params.y = mYOffset;
                // Stored even when dimming is off; the amount, from 0 (no dim) to 1 (full black),
                // only shows while FLAG_DIM_BEHIND is set below.
                params.dimAmount = mBackgroundDimAmount;
                window.setAttributes(params);
                if (mBackgroundDimEnabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            return mDialog;
        }

        /**
         * Shows the dialog, creating it first; nothing happens once the activity is finishing.
         */
        public BaseDialog show() {
            // Returns the current dialog unchanged, which is null if create() never ran, so
            // callers must allow null here.
            if (mActivity != null && (mActivity.isFinishing() || mActivity.isDestroyed())) {
                return mDialog;
            }
            if (!isCreated()) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            // Skipped once the activity is destroyed. With no activity (mActivity null) the dialog
            // is always dismissed when it exists.
            if (mDialog != null && (mActivity == null || !mActivity.isDestroyed())) {
                mDialog.dismiss();
            }
        }

        public boolean isCreated() {
            return mDialog != null;
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public View getContentView() {
            return mContentView;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        public Activity getActivity() {
            return mActivity;
        }

        /**
         * A context that is no activity starts the screen in a new task.
         */
        public void startActivity(Intent intent) {
            if (mActivity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }

        @Override
        public <V extends View> V findViewById(int id) {
            // Looks up views in the content view, so setContentView must run first. ClickAction's
            // setOnClickListener(int...) depends on this lookup.
            return mContentView.findViewById(id);
        }
    }
}
