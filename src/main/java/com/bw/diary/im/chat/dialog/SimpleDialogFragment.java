package com.bw.diary.im.chat.dialog;

import com.bw.diary.im.chat.base.BaseActivity;

/**
 * A question with a confirm button (and a cancel button unless turned off).
 */
public class SimpleDialogFragment extends DemoDialogFragment {

    public static class Builder extends DemoDialogFragment.Builder<Builder> {
        public Builder(BaseActivity activity) {
            super(activity);
        }

        @Override
        protected DemoDialogFragment create() {
            return new SimpleDialogFragment();
        }
    }
}
