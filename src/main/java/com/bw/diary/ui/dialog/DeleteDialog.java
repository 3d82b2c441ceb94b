/*
 * Builds a dialog on the shared BaseDialog builder with a close control and two actions, pin
 * toggle and delete. The constructor's boolean picks the pin label. Each action reports a code to
 * POSClickListener.Delete before dismissing, while close dismisses without a callback.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class DeleteDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private POSClickListener mPOSClickListener;
        private boolean mIsTop = false;
        private Context mContext;
        private String mId;

        public Builder(Context context, boolean type) {
            super(context);

            mContext = context;
            mIsTop = type;
            // loadView runs after the layout is set and reads mIsTop, so the assignment above has
            // to come first.
            setContentView(R.layout.delete_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            setCanceledOnTouchOutside(false);
            loadView();
            loadData();
            loadListener();
        }

        public Builder setPOSClickListener(POSClickListener listener) {
            mPOSClickListener = listener;
            return this;
        }

        private void loadListener() {
            findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Sends "1" whichever label is shown, so the caller has to track the current pinned
            // state itself; deleteInblog sends "2".
            findViewById(R.id.topInblog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("1");
                    }
                    dismiss();
                }
            });
            findViewById(R.id.deleteInblog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("2");
                    }
                    dismiss();
                }
            });
        }

        private void loadView(){
            TextView textView = findViewById(R.id.topInblog);
            // true shows "取消置顶" (unpin), false shows "置顶" (pin).
            textView.setText(mIsTop ? "取消置顶" : "置顶");
        }

        private void loadData(){

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        public interface POSClickListener {
            /**
             * 操作时回调
             */
            void Delete(String type);
        }
    }
}
