/*
 * Two-choice dialog that slides in with the bottom animation and ignores touches outside it. Each
 * button tells the listener which was chosen, "0" for no and "1" for yes, before dismissing. A
 * missing listener just makes both buttons close the dialog. Views and data need no setup, so
 * `loadView` and `loadData` are empty.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 选择弹窗Dialog
 */
public final class NewTheatreDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {


        //选择结果回调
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
            setContentView(R.layout.new_theatre_dialog);
            setAnimStyle(ANIM_BOTTOM);
            setCancelable(true);
            // Only the two buttons report a choice; closing with the back key, allowed by
            // `setCancelable(true)`, sends nothing.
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
                    // Sending "0" lets the caller tell an explicit no apart from the dialog being
                    // closed some other way.
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("0");
                    }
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
