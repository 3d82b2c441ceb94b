/*
 * Adds a tappable list of strings to the base dialog. The Builder's create() copies the list,
 * cancel color, window animation and item listener onto a new fragment, and the base show() then
 * adds the shared settings. onCreateDialog adds the items to buildDialog's builder, and onStart
 * colors the cancel button.
 */
package com.bw.diary.im.chat.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bw.diary.im.chat.base.BaseActivity;

/**
 * A list of choices and a cancel button; a tap hands the choice's position to the listener.
 */
public class DemoListDialogFragment extends DemoDialogFragment {
    private String[] data;
    private int cancelColor;
    private int windowAnimations;
    private OnDialogItemClickListener itemListener;

    public interface OnDialogItemClickListener {
        void OnItemClick(View view, int position);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // AlertDialog closes itself after an item tap. The listener gets the dialog's ListView,
        // not the row, plus the tapped position, for example 0 for the first string.
        AlertDialog dialog = buildDialog().setItems(data, (d, which) -> {
            if (itemListener != null) {
                itemListener.OnItemClick(((AlertDialog) d).getListView(), which);
            }
        }).create();
        // A style resource id; 0 means the window keeps its default animations.
        if (windowAnimations != 0 && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(windowAnimations);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        // This must run first: the base onStart shows the dialog, which creates the buttons, and
        // wires confirm.
        super.onStart();
        Button cancel = ((AlertDialog) requireDialog()).getButton(AlertDialog.BUTTON_NEGATIVE);
        if (cancel != null && cancelColor != 0) {
            cancel.setTextColor(ContextCompat.getColor(requireContext(), cancelColor));
        }
    }

    public static class Builder extends DemoDialogFragment.Builder<Builder> {
        private String[] data;
        private int cancelColor;
        private int windowAnimations;
        private OnDialogItemClickListener itemListener;

        public Builder(BaseActivity activity) {
            super(activity);
        }

        public Builder setData(String[] data) {
            this.data = data;
            return this;
        }

        public Builder setCancelColorRes(int colorRes) {
            this.cancelColor = colorRes;
            return this;
        }

        public Builder setWindowAnimations(int styleRes) {
            this.windowAnimations = styleRes;
            return this;
        }

        public Builder setOnItemClickListener(OnDialogItemClickListener listener) {
            this.itemListener = listener;
            return this;
        }

        @Override
        protected DemoDialogFragment create() {
            // Only the list fields are set here; the base show() fills the title, confirm and
            // cancel settings afterwards.
            DemoListDialogFragment fragment = new DemoListDialogFragment();
            fragment.data = data;
            fragment.cancelColor = cancelColor;
            fragment.windowAnimations = windowAnimations;
            fragment.itemListener = itemListener;
            return fragment;
        }
    }
}
