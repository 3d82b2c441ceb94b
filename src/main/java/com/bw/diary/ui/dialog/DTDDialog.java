/*
 * Builds a menu dialog on the shared BaseDialog builder, animated from the bottom, with a back
 * entry and three option entries. The constructor sets the layout and animation and then wires the
 * views. Each option click reports its code to POSClickListener.Delete and dismisses, while back
 * only dismisses.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class DTDDialog {

    public static final class Builder
            extends BaseDialog.Builder<DTDDialog.Builder> {

        private POSClickListener mPOSClickListener;
        private boolean mIsTop = false;
        private Context mContext;
        private String mId;

        public Builder(Context context) {
            super(context);

            mContext = context;
            // The layout is set before loadView, loadData and loadListener, which find their views
            // by id in it.
            setContentView(R.layout.popup_bottom_menu);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }

        public DTDDialog.Builder setPOSClickListener(POSClickListener listener) {
            // The click handlers read this field when clicked, so the listener may be set after
            // construction, as long as it is set before the user taps.
            mPOSClickListener = listener;
            return this;
        }

        private void loadListener() {
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Options tv1, tv2 and tv3 send the codes "1", "2" and "3". The callback runs before
            // dismiss, and with no listener set the click just dismisses.
            findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("1");
                    }
                    dismiss();
                }
            });
            findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("2");
                    }
                    dismiss();
                }
            });
            findViewById(R.id.tv3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        mPOSClickListener.Delete("3");
                    }
                    dismiss();
                }
            });
        }

        private void loadView(){
            TextView textView = findViewById(R.id.topInblog);
        }

        private void loadData(){

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Receives the option code as a string, e.g. "2" for tv2.
         */
        public interface POSClickListener {
            /**
             * 操作时回调
             */
            void Delete(String type);
        }
    }
}
