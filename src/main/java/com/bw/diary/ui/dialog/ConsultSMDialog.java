/*
 * Shows a cancellable dialog whose only content is the text passed to the constructor, placed in
 * the brief view; it has no buttons or callbacks.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class ConsultSMDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private Context mContext;
        private TextView mBrief;
        private String brief;

        public Builder(Context context, String data) {
            super(context);
            mContext = context;
            brief = data;
            setContentView(R.layout.use_sm_dialog);// 布局
            setAnimStyle(BaseDialog.ANIM_DEFAULT);// 动画
            setCancelable(true);
            // loadView must run before loadData, which writes brief into the view that loadView
            // finds; loadListener adds nothing.
            loadView();
            loadData();
            loadListener();

        }

        private void loadData() {
            mBrief.setText(brief);
        }

        private void loadView() {
            mBrief=findViewById(R.id.brief);
        }

        @Override
        public BaseDialog create() {

            return super.create();
        }
        private void loadListener() {

        }


    }
}
