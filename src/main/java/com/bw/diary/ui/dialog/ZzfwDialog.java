/*
 * Shows the zzfl_dialog layout as a cancelable dialog that closes through its close view. The type
 * string given to the constructor only chooses a branch in loadData.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class ZzfwDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>{

        private LinearLayout bg_llyt;

        /**
         * type must not be null, since loadData calls equals on it. Its value replaces the field's
         * default of "1".
         */
        public Builder(Context context,String type) {
            super(context);
            this.mContext = context;
            mType = type;
            setContentView(R.layout.zzfl_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private Context mContext;
        private String mType = "1";

        /**
         * Compares mType with "1", "2" and "3"; any other value matches no branch.
         */
        private void loadData(){
            if(mType.equals("1")){

            }else if(mType.equals("2")){

            }else if(mType.equals("3")){

            }
        }
        private void loadView(){
            bg_llyt = findViewById(R.id.bg_llyt);
        }


        @Override
        public BaseDialog create() {
            return super.create();
        }

        private void loadListener(){
            // The close view only dismisses the dialog, so no result reaches the caller.
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }


    }
}
