/*
 * Shows a cancelable success dialog whose confirm text dismisses it. The room type given to the
 * constructor is checked when the views load, and the success layout is made visible in both
 * branches.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class GroupBmcgDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private LinearLayout layout_baoming_success;
        private ImageView gif_hexiao;

        private Context mContext;
        /**
         * The empty default is always overwritten by the constructor argument, so a null roomType
         * makes the equals call in loadView throw.
         */
        private String roomType ="";
        public Builder(Context context, String roomType) {
            super(context);
            mContext = context;
            this.roomType =roomType;
            setContentView(R.layout.group_bmcg_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.determine_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }


        private void loadData() {

        }


        private void loadView() {
            layout_baoming_success = (LinearLayout) findViewById(R.id.layout_baoming_success);
            // Both branches set VISIBLE, so for example roomType "0" and "1" show the same layout.
            if(roomType.equals("0")){
                layout_baoming_success.setVisibility(View.VISIBLE);
            }else {
                layout_baoming_success.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public BaseDialog create() {
            return super.create();
        }
    }


}
