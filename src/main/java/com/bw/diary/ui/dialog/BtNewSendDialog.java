/*
 * Shows a bottom-sliding confirmation dialog that embeds a passed-in name in a fixed message and
 * reports a confirm tap to a listener. The constructor sets the layout and dialog flags, then
 * binds the text view, fills the message and wires the two buttons. The listener is attached after
 * construction through a chained setter, so it must be set before the user taps confirm.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class BtNewSendDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder > {
        private Context mContext;
        private TextView tvName;

        private String name;
        private POSClickListener mPOSClickListener;

        public interface POSClickListener {
            void Delete(String result);
        }
        public Builder setPOSClickListener(Builder.POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
            return this;}

        public Builder(Context context, String name) {
            super(context);
            mContext=context;
            this.name=name;
            setContentView(R.layout.bt_new_send_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            // Back press can close it, but taps outside the panel are ignored, so it is closed by
            // the back key or one of the two buttons.
            setCanceledOnTouchOutside(false);
            // loadView must run before loadData, because loadData writes into tvName, which is
            // null until findViewById assigns it.
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.no_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            findViewById(R.id.yes_circle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mPOSClickListener!=null){
                        // The listener always receives the fixed string "1", and the dialog is
                        // dismissed whether or not a listener is set.
                        mPOSClickListener.Delete("1");
                    }
                    dismiss();
                }
            });

        }

        private void loadData() {
            tvName.setText("重新表态为“"+name+"”，新的表态记录将同步到个人主页表态box，修改记录不可删除");
        }

        private void loadView() {
            tvName=findViewById(R.id.name);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
    }
}
