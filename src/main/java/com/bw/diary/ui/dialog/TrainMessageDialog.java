/*
 * Displays one message in a dialog with no buttons or listener of its own; the user closes it by
 * back press or by touching outside.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.utils.CommonUtils;

@SuppressWarnings("ALL")
public final class TrainMessageDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>{

        public Builder(Context context, String msg) {
            super(context);
            setContentView(R.layout.train_message_dialog);
            setAnimStyle(ANIM_IOS);
            setCancelable(false);

            AppCompatTextView mTvMessage = findViewById(R.id.tv_message);
            // The message passes through CommonUtils.getStr before it is shown.
            mTvMessage.setText(CommonUtils.getStr(msg));

            // These calls come after the earlier setCancelable(false), so the dialog ends up
            // cancelable.
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


    }

}
