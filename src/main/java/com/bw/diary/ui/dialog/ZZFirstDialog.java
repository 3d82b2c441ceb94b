/*
 * Shows the zz_first_dialog layout as a cancelable dialog whose only behaviour is closing: both
 * the close area and the confirm text dismiss it.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class ZZFirstDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>{



        /**
         * loadView and loadData do nothing. loadListener must run after setContentView because it
         * looks up both views in that layout.
         */
        public Builder(Context context) {
            super(context);
            this.mContext = context;
            setContentView(R.layout.zz_first_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private Context mContext;

        private void loadData(){

        }
        private void loadView(){

        }


        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadListener(){
            // Both handlers only dismiss, so neither button passes a result to the caller.
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.determine_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }


    }
}
