/*
 * Shows a rules text passed to the constructor in a bottom-sliding dialog with one acknowledgement
 * button. Back press cancels it, but touching outside does not. The constructor stores the text
 * before the load steps, so loadData can show it.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 使用规则对话框
 *
 */
@SuppressWarnings("ALL")
public final class UseRuleDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>{
        private Context mContext;
        private TextView briefTv;
        private String brief;

        private POSClickListener mPOSClickListener;

        /**
         * Returns this so it can be chained with other builder setters before create().
         */
        public Builder setPOSClickListener(POSClickListener mListener){
            mPOSClickListener = mListener;
            return this;
        }

        public Builder(Context context, String brief) {
            super(context);
            mContext=context;
            this.brief = brief;
            setContentView(R.layout.use_rule_dialog);
            setAnimStyle(ANIM_BOTTOM);
            setCancelable(true);
            // Keeps the dialog open on outside touches while still allowing back press to cancel
            // it.
            setCanceledOnTouchOutside(false);

            loadView();
            // loadData needs briefTv, which loadView assigns. If the two were swapped, setText
            // would be called on null.
            loadData();
            loadListener();

        }

        private void loadListener() {

            findViewById(R.id.know_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only closes the dialog; nothing is reported to any listener.
                    dismiss();

                }
            });

        }

        private void loadData() {
            // A null brief is handed straight to setText, with no substitution here.
            briefTv.setText(brief);
        }

        private void loadView() {
            briefTv = findViewById(R.id.brief);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }


        public interface POSClickListener {
            void Delete(String tag);
        }

    }

}
