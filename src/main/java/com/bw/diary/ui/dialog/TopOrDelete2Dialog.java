/*
 * Builds a bottom-animated, non-cancelable action sheet from top_delete_dialog2 for the item at a
 * position the caller gives. Three rows report to an optional listener with a fixed code plus that
 * position: topInblog sends "1", deleteInblog "2" and tv_quanxian "3", and each then dismisses.
 * loadView labels the first row from isTop, so the same code "1" means pin or unpin depending on
 * the state passed in.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/*
 *    dialog弹窗
 *
 */
public final class TopOrDelete2Dialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private Context mContext;
        private boolean mIsTop = false;
        /**
         * id is the action code, not an item id; pos is the constructor value, passed back so the
         * caller can tell which item the sheet was opened for.
         */
        public interface POSClickListener {
            void Delete(String id, int pos);
        }

        private POSClickListener mPOSClickListener;

        public Builder setPOSClickListener(POSClickListener posClickListener) {
            this.mPOSClickListener = posClickListener;
            return this;
        }

        private String mId;
        private int pos;

        /**
         * pos is stored unchanged and returned in every callback; isTop affects only the label.
         */
        public Builder(int pos, Context context, boolean isTop) {
            super(context);
            mContext = context;
            mIsTop = isTop;

            this.pos = pos;

            setContentView(R.layout.top_delete_dialog2);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);

            loadView();

            loadData();

            loadListener();
        }
        /**
         * Hides the tv_quanxian row so only the top and delete actions remain. Call it after
         * construction, because the views exist only once setContentView has run.
         */
        public void setVisible(){
            findViewById(R.id.tv_quanxian).setVisibility(View.GONE);
        }
        private void loadListener() {
            findViewById(R.id.topInblog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("1", pos);
                    }
                    dismiss();
                }
            });

            findViewById(R.id.deleteInblog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("2", pos);
                    }
                    dismiss();
                }
            });
            // The third row follows the same pattern as the other two: notify the listener if one
            // is set, then dismiss.
            findViewById(R.id.tv_quanxian).setOnClickListener(view -> {
                if (mPOSClickListener != null) {
                    mPOSClickListener.Delete("3", pos);
                }
                dismiss();
            });
        }

        private void loadView() {
            TextView t = findViewById(R.id.topInblog);
            t.setText(mIsTop ? "取消置顶" : "置顶");
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadData() {

        }

    }
}
