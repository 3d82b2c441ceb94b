/*
 * Shows a delete-confirmation dialog that slides in from the bottom with a no row and a yes row.
 * No just closes. Yes reports Delete("1") to the optional listener and then closes. The back key
 * can cancel it, but taps outside cannot.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * description : 删除圈子
 */
public final class CircleDeleteDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private Context mContext;
        private POSClickListener mPOSClickListener;
        /**
         * The setter returns the builder, so it can be chained after the constructor.
         */
        public Builder setPOSClickListener( POSClickListener l){
            mPOSClickListener=l;
            return this;
        }

        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.delete_circle_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);
            // This pairs with setCancelable(true): the back key still closes the dialog, but a
            // stray tap outside it does not.
            setCanceledOnTouchOutside(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {

            findViewById(R.id.no_circle).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            findViewById(R.id.yes_circle).setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mPOSClickListener!=null){
                        // The callback always receives the fixed string "1", not the id of any
                        // circle. The caller has to know which circle is being deleted.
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

        @Override
        public BaseDialog create() {
            return super.create();
        }


        public interface POSClickListener {
          void Delete(String id);
        }
    }
}
