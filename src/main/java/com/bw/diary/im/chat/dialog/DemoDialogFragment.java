/*
 * Builds chat dialogs in two phases. A Builder gathers title, confirm text and color, the cancel
 * flag and a listener; show() gets the concrete fragment from the create() hook, copies those
 * settings onto it and shows it. onCreateDialog then builds an AlertDialog around createContent's
 * view, and onStart rewires the confirm button to run onConfirm before dismissing.
 */
package com.bw.diary.im.chat.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bw.diary.im.chat.base.BaseActivity;

/**
 * Base of the chat screens' dialogs: a title, the content of a subclass, a confirm button and,
 * unless turned off, a cancel button. Made and shown by a Builder.
 */
public class DemoDialogFragment extends DialogFragment {
    protected String title;
    protected String confirmText;
    /**
     * A color resource id; 0, the default, means the theme's color is kept, since resource ids are
     * never 0.
     */
    protected int confirmColor;
    protected boolean showCancel = true;
    protected OnConfirmClickListener confirmListener;

    public interface OnConfirmClickListener {
        void onConfirmClick(View view);
    }

    /** The view between title and buttons; none here. */
    protected View createContent() {
        return null;
    }

    /** What confirm does; here it tells the listener. */
    protected void onConfirm(View button) {
        if (confirmListener != null) {
            confirmListener.onConfirmClick(button);
        }
    }

    protected AlertDialog.Builder buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(title).setView(createContent());
        if (confirmText != null) {
            // No listener is passed here; onStart sets its own on the button. With confirmText
            // null the dialog gets no confirm button.
            builder.setPositiveButton(confirmText, null);
        }
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog().create();
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, and only then do its buttons exist, so this call must
        // come first.
        super.onStart();
        Button confirm = ((AlertDialog) requireDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        if (confirm != null) {
            if (confirmColor != 0) {
                confirm.setTextColor(ContextCompat.getColor(requireContext(), confirmColor));
            }
            // A listener set on the Button replaces AlertDialog's own, so the dialog stays open
            // until dismiss() runs after onConfirm.
            confirm.setOnClickListener(v -> {
                onConfirm(v);
                dismiss();
            });
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B>> {
        protected final BaseActivity activity;
        protected String title;
        protected String confirmText;
        protected int confirmColor;
        protected boolean showCancel = true;
        protected OnConfirmClickListener confirmListener;

        public Builder(BaseActivity activity) {
            this.activity = activity;
        }

        public B setTitle(String title) {
            this.title = title;
            return (B) this;
        }

        public B setTitle(int titleRes) {
            return setTitle(activity.getString(titleRes));
        }

        public B setConfirmColor(int colorRes) {
            this.confirmColor = colorRes;
            return (B) this;
        }

        public B setOnConfirmClickListener(String text, OnConfirmClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return (B) this;
        }

        public B showCancelButton(boolean show) {
            this.showCancel = show;
            return (B) this;
        }

        protected DemoDialogFragment create() {
            return new DemoDialogFragment();
        }

        public DemoDialogFragment show() {
            DemoDialogFragment fragment = create();
            fragment.title = title;
            fragment.confirmText = confirmText;
            fragment.confirmColor = confirmColor;
            fragment.showCancel = showCancel;
            fragment.confirmListener = confirmListener;
            // Settings are copied after create(), so subclass hooks only set their own fields. The
            // dialog appears once the fragment transaction runs, not on return.
            fragment.show(activity.getSupportFragmentManager(), fragment.getClass().getSimpleName());
            return fragment;
        }
    }
}
