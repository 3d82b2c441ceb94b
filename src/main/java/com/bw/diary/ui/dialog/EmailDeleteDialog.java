/*
 * Builds a non-cancelable confirmation dialog for deleting an email. The constructor inflates the
 * layout, looks up the message view and wires both buttons, so setMessage and setPOSClickListener
 * work right after construction. Confirming calls the listener and then closes the dialog.
 * Cancelling only closes it.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.utils.CommonUtils;

/**
 *    desc   : 删除
 */
public final class EmailDeleteDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>  {


        private Activity mContext;

        /**
         * The click handler reads this field only when the confirm button is tapped, so the
         * listener may be set before or after the builder is created.
         */
        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }

        private POSClickListener mPOSClickListener;

        private  TextView dialogMessage;

        /**
         * The layout must be set before loadView, because the views are looked up in the inflated
         * content.
         */
        public Builder(Activity context) {
            super(context);
            mContext = context;
            setContentView(R.layout.email_delete_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.iv_off).setOnClickListener(view -> dismiss());
            // With no listener set, confirming behaves like cancelling. Otherwise Pos runs before
            // dismiss, so it runs while the dialog is still showing.
            findViewById(R.id.iv_yes).setOnClickListener(view -> {
                if (mPOSClickListener != null)
                    mPOSClickListener.Pos();
                dismiss();
            });
        }

        private void loadData() {}

        private void loadView() {
            dialogMessage = findViewById(R.id.dialog_message);
        }


        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * This relies on loadView having already run in the constructor to find the message view.
         */
        public EmailDeleteDialog.Builder setMessage(CharSequence text) {
            dialogMessage.setText(CommonUtils.getStr(text));
            return this;
        }


        public interface  POSClickListener{
            void Pos();
        }
    }
}
