/*
 * Builds a bottom-animated, non-cancelable two-action sheet from top_delete_dialog3 for the item
 * at a position the caller gives. topInblog reports code "1" and deleteInblog code "2", each with
 * the stored position, to an optional listener, and then dismisses. The first row's label comes
 * from isTop in loadView, so code "1" stands for pin or unpin depending on the state passed in.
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
public final class TopOrDelete3Dialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private Context mContext;
        private boolean mIsTop = false;
        /**
         * The String is an action code, not an item id; the int is the position passed to the
         * constructor.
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

        public Builder(int pos, Context context, boolean isTop) {
            super(context);
            mContext = context;
            mIsTop = isTop;

            this.pos = pos;

            setContentView(R.layout.top_delete_dialog3);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            // With cancel turned off, back press does not close the sheet, so it closes only
            // through one of the two rows.
            setCancelable(false);

            loadView();

            loadData();

            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.topInblog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional; without one, the tap only closes the sheet.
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
        }

        private void loadView() {
            TextView t = findViewById(R.id.topInblog);
            // The label is set once at construction and is not updated if the caller's pin state
            // changes later.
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
