/*
 * Shows a cancellable dialog with two actions: the close area only dismisses it, while the open
 * text first notifies the optional POSClickListener and then dismisses. The dialog holds no data,
 * and loadView and loadData do nothing.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class ConversationDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {


        private POSClickListener mPOSClickListener;
        private Context mContext;

        /**
         * Set the listener before the user taps open; if it is null, open only dismisses the
         * dialog, just as close does.
         */
        public void setPOSClickListener(POSClickListener listener) {
            mPOSClickListener = listener;
        }

        public Builder(Context context) {

            super(context);
            mContext = context;
            setContentView(R.layout.conversation_dialog);// 布局
            setAnimStyle(BaseDialog.ANIM_DEFAULT);// 动画
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }



        private void loadListener() {
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.open_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPOSClickListener != null){
                        mPOSClickListener.Pos();
                    }

                    dismiss();
                }
            });


        }


        private void loadData() {

        }

        private void loadView() {


        }

        @Override
        public BaseDialog create() {


            return super.create();
        }

        /**
         * Pos takes no arguments and is called only from the open action, never on close or when
         * the dialog is cancelled.
         */
        public interface POSClickListener {
            void Pos();
        }

    }
}
