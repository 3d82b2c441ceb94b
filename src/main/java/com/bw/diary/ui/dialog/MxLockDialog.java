/*
 * Confirmation dialog that slides in with the bottom animation and is not closed by touching
 * outside it. The no button only dismisses. The yes button calls `POSClickListener.Delete` with
 * "1" when a listener is set, then dismisses. `loadView` and `loadData` are empty, so all
 * behaviour is in `loadListener`.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 确认弹窗Dialog
 */
public final class MxLockDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {


        //确认回调
        public Builder setPOSClickListener(POSClickListener posClickListener) {
            this.mPOSClickListener = posClickListener;
            return this;
        }
        public interface POSClickListener {
            void Delete(String result);
        }
        private POSClickListener mPOSClickListener;
        private Context mContext;

        public Builder(Context context) {
            super(context);
            this.mContext = context;
            setContentView(R.layout.mx_lock_dialog);
            setAnimStyle(ANIM_BOTTOM);
            setCancelable(true);
            // Outside touches are ignored, but since the dialog is cancelable the back key still
            // closes it without calling the listener.
            setCanceledOnTouchOutside(false);
            loadView();
            //数据
            loadData();
            //事件
            loadListener();
        }


        private void loadListener() {
            findViewById(R.id.no_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.yes_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("1");
                    }
                    dismiss();
                }
            });

        }

        private void loadData() {
        }

        private void loadView() {
        }

        /**
         * 创建Dialog
         */
        @Override
        public BaseDialog create() {
            return super.create();
        }
    }

}
