/*
 * A dialog whose middle view is a multi-line text field; confirm hands its text to an
 * OnSaveClickListener instead of the base listener.
 */
package com.bw.diary.im.chat.dialog;

import android.view.View;
import android.widget.EditText;

import com.bw.diary.im.chat.base.BaseActivity;

/**
 * A text field to fill in; confirm hands the text to the OnSaveClickListener.
 */
public class FullEditDialogFragment extends DemoDialogFragment {
    private String hint;
    private OnSaveClickListener saveListener;
    private EditText editText;

    public interface OnSaveClickListener {
        void onSaveClick(View view, String content);
    }

    @Override
    protected View createContent() {
        // Kept in a field because onConfirm reads it. onCreateDialog calls this before onStart
        // wires the button, so it exists before any tap.
        editText = new EditText(requireContext());
        editText.setHint(hint);
        editText.setMinLines(3);
        return editText;
    }

    @Override
    protected void onConfirm(View button) {
        if (saveListener != null) {
            // An empty field gives an empty string, not null.
            saveListener.onSaveClick(button, editText.getText().toString());
        }
    }

    public static class Builder extends DemoDialogFragment.Builder<Builder> {
        private String hint;
        private OnSaveClickListener saveListener;

        public Builder(BaseActivity activity) {
            super(activity);
        }

        public Builder setHint(int hintRes) {
            this.hint = activity.getString(hintRes);
            return this;
        }

        public Builder setOnConfirmClickListener(int textRes, OnSaveClickListener listener) {
            this.saveListener = listener;
            // The base overload stores the confirm text, which buildDialog needs to add a confirm
            // button. Its listener stays null because onConfirm is overridden.
            return setOnConfirmClickListener(activity.getString(textRes), (OnConfirmClickListener) null);
        }

        @Override
        protected DemoDialogFragment create() {
            FullEditDialogFragment fragment = new FullEditDialogFragment();
            fragment.hint = hint;
            fragment.saveListener = saveListener;
            return fragment;
        }
    }
}
