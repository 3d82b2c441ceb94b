/*
 * Builds a bottom-sliding, non-cancelable option sheet with three tappable rows. Each row reports
 * a fixed code string through one callback and then closes the sheet. The constructor inflates the
 * layout and wires the rows, while the listener field is read only at tap time, so
 * setPOSClickListener may be called after construction.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 *    desc   : 选项弹窗，底部显示
 */
public final class EditOrDeleteDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>  {


        private Context mContext;


        public Builder setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
            return this;
        }

        private POSClickListener mPOSClickListener;

        private String mId;


        /**
         * Layout, animation and the non-cancelable flag are applied before loadListener looks up
         * views, because findViewById only finds the rows once the content view is set.
         */
        public Builder(Context  context) {
            super(context);
            mContext = context;
            setContentView(R.layout.edit_delete_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            // Each row maps to one code passed to Delete: topInblog sends "1", deleteInblog sends
            // "2" and tv_visible sends "3". The receiver must branch on this code whatever the
            // method name suggests.
            findViewById(R.id.topInblog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the Delete call is guarded by the null check; dismiss runs whether or
                    // not a listener was registered.
                    if (mPOSClickListener!=null)
                        mPOSClickListener.Delete("1");
                        dismiss();
                }
            });
            findViewById(R.id.deleteInblog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener!=null)
                        mPOSClickListener.Delete("2");
                    dismiss();
                }
            });
            findViewById(R.id.tv_visible).setOnClickListener(view -> {
                if (mPOSClickListener!=null)
                    mPOSClickListener.Delete("3");
                dismiss();
            });
        }

        private void loadData() {}

        private void loadView() {
            TextView  mTopInblog =  findViewById(R.id.topInblog);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }



        public interface  POSClickListener{
            void Delete(String posi);
        }
    }
}
