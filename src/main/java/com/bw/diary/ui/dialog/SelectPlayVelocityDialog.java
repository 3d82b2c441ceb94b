/*
 * Shows a cancelable dialog of four playback speeds, 0.75, 1.0, 1.25 and 1.5, marks the current
 * one with a check image and reports a new choice. The constructor copies the current speed into
 * num, loadView finds the four check images and calls setSelect to draw the mark, and loadListener
 * makes each row set num and call setSelect again. setSelect both redraws the marks and, once a
 * listener is set, dismisses and reports num, so a row tap closes the dialog with the chosen
 * speed.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class SelectPlayVelocityDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>   {

        private ImageView select_yes1,  select_yes2, select_yes3,   select_yes4;
        public float num=1.0f;
        private Context mContext;
        private POSClickListener mPOSClickListener;

        public void setPOSClickListener( POSClickListener listener){
            mPOSClickListener = listener;
        }

        /**
         * num should be one of the four listed speeds; any other value leaves every check image
         * hidden.
         */
        public Builder(Context context,float num  ) {
            super(context);
            mContext=context;
            this.num=num;
            setContentView(R.layout.select_play_velocity_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // setSelect runs inside loadView while mPOSClickListener is still null, so at
            // construction it only draws the initial mark and neither reports nor dismisses.
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.select_rlyt1).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    num=0.75f;
                    setSelect();
                }
            });
            findViewById(R.id.select_rlyt2).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    num=1.0f;
                    setSelect();
                }
            });
            findViewById(R.id.select_rlyt3).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    num=1.25f;
                    setSelect();
                }
            });
            findViewById(R.id.select_rlyt4).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    num=1.5f;
                    setSelect();
                }
            });
        }

        private void loadView() {

            select_yes1 = findViewById(R.id.select_yes1);

            select_yes2 = findViewById(R.id.select_yes2);

            select_yes3 = findViewById(R.id.select_yes3);

            select_yes4 = findViewById(R.id.select_yes4);


            setSelect();
        }

        private void loadData() {

        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            return dialog;
        }


        /**
         * Hides all four marks, then shows only the one whose speed equals num exactly. The row
         * handlers assign the same float literals compared here, so a tapped speed always matches
         * its own mark.
         */
        private void setSelect() {
            select_yes1.setVisibility(View.GONE);
            select_yes2.setVisibility(View.GONE);
            select_yes3.setVisibility(View.GONE);
            select_yes4.setVisibility(View.GONE);
            if (num==0.75f) {

                select_yes1.setVisibility(View.VISIBLE);
            }
            if (num==1.0f) {
                select_yes2.setVisibility(View.VISIBLE);

            }
            if (num==1.25f)  {
                select_yes3.setVisibility(View.VISIBLE);

            }
            if (num==1.5f)  {
                select_yes4.setVisibility(View.VISIBLE);
            }

            // Reached on every row tap once a listener is set, even when the tapped speed was
            // already selected.
            if(mPOSClickListener!=null) {
                dismiss();
                mPOSClickListener.Pos(num);
            }
        }


        /**
         * Callback with the chosen playback speed.
         */
        public interface POSClickListener {

            void Pos(float num);
        }
    }
}
