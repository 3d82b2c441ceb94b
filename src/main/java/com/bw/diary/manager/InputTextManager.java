/*
 * Keeps a main view, such as a submit button, enabled only while every registered TextView has
 * text. The Builder collects the fields and the main view. The constructor attaches itself as a
 * TextWatcher to each field and sets the state at once, and afterTextChanged checks all fields
 * again after every edit.
 */
package com.bw.diary.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a main view (e.g. a submit button) only while every watched text field has text.
 */
public final class InputTextManager implements TextWatcher {

    private final View mMainView;
    private final List<TextView> mViews;

    private InputTextManager(View mainView, List<TextView> views) {
        mMainView = mainView;
        mViews = views;
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
        notifyChanged();
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    private void notifyChanged() {
        for (TextView view : mViews) {
            // The first empty field disables the main view and ends the check; with no fields
            // registered, the main view is enabled.
            if (view.getText().length() == 0) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private View mMainView;
        private final List<TextView> mViews = new ArrayList<>();

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        /**
         * setMain must come first, since the constructor at once calls setEnabled on the main
         * view.
         */
        public InputTextManager build() {
            return new InputTextManager(mMainView, mViews);
        }
    }
}
