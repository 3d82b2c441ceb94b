/*
 * Builds a non-cancelable dialog from tarot_dialog that shows one TarotBean fortune: its name,
 * content and star rating. loadView binds the views before loadData writes to them. The only way
 * out is dialog_close, which also finishes the host activity.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.TarotBean;
import com.xl.ratingbar.MyRatingBar;

/*
 *    dialog弹窗
 *
 */

public final class TarotDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final TarotBean mDataBean;
        private TextView mTvName;
        private TextView mTvContent;
        private MyRatingBar mBar;

        public Builder(Context context, TarotBean dataBean) {
            super(context);
            mDataBean = dataBean;

            setContentView(R.layout.tarot_dialog);

            setAnimStyle(0);
            // Back press does not close the dialog, which keeps dialog_close as its single exit.
            setCancelable(false);

            loadView();

            loadData();

            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.dialog_close).setOnClickListener(view -> {
                dismiss();
                // Finishing the activity after dismissing ends the screen together with the
                // dialog.
                getActivity().finish();
            });
        }

        /**
         * mDataBean and its getFortune() result must be non-null; the star value is passed to
         * MyRatingBar.setStar unchanged.
         */
        private void loadData() {
            mTvName.setText(mDataBean.getFortune().getName());
            mTvContent.setText(mDataBean.getFortune().getContent());
            mBar.setStar(mDataBean.getFortune().getStar());
        }

        private void loadView() {
            mTvName = findViewById(R.id.tv_name);
            mTvContent = findViewById(R.id.tv_content);
            mBar = findViewById(R.id.bar);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
    }
}
