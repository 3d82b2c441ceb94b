/*
 * Builds a dialog that shows the given update text with a close button and an update button. The
 * constructor sets the layout first and then puts the text into the content view. Pressing update
 * calls the registered listener with true and closes the dialog. Close only dismisses, so this
 * code never sends false to the listener.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 更新对话框
 *
 */
@SuppressWarnings("ALL")
public final class UpdateDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>{
        private Context mContext;
        private AppCompatTextView tv_update_content;
        private String text;

        private POSClickListener mPOSClickListener;

        /**
         * May be set after construction, because the update handler reads the field when it is
         * clicked.
         */
        public void setPOSClickListener(POSClickListener mListener) {
            mPOSClickListener = mListener;
        }

        public interface POSClickListener {
            void Pos(boolean tag);
        }
        public Builder(Context context,String text) {
            super(context);
            mContext=context;
            this.text=text;
            setContentView(R.layout.update_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);

            loadView();
            loadData();
            loadListener();

        }

        private void loadListener() {
            findViewById(R.id.tv_update_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.tv_update_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs before dismiss; with no listener the button just closes
                    // the dialog.
                    if (mPOSClickListener!=null) {
                        mPOSClickListener.Pos(true);
                    }
                    dismiss();
                }
            });
        }

        private void loadData() {
        }


        /**
         * Runs after setContentView in the constructor, so the text view can be found; the text is
         * shown as given.
         */
        private void loadView() {
            tv_update_content=findViewById(R.id.tv_update_content);
            tv_update_content.setText(text);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


    }

}
