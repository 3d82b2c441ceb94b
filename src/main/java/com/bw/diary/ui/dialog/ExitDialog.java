/*
 * Shows a non-cancelable dialog whose close control opens the login screen and then dismisses the
 * dialog, so that control is the only wired way out.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.app.App;
import com.bw.diary.ui.activity.LoginActivity;

public final class ExitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {


        private Context mContext;

        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.exit_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The login screen is started from App.context rather than the dialog's own
                    // context, and the dialog is dismissed only after that call.
                    LoginActivity.start(App.context, true);
                    dismiss();
                }
            });
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


        private void loadData() {

        }


        private void loadView() {
        }
    }


}
