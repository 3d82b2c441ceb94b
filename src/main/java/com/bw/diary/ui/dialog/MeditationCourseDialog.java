/*
 * Builds a cancelable course dialog from its layout with the default animation. The constructor
 * wires only the close button, which dismisses the dialog; loadView and loadData contain no steps.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class MeditationCourseDialog {


    public static final class Builder extends BaseDialog.Builder<Builder> {

        private POSClickListener mPOSClickListener;

        private Context mContext;


        String agreeTip2;
        String agreeTip3;


        /**
         * Callback taking a single boolean; setPOSClickListener stores it in mPOSClickListener.
         */
        public interface POSClickListener {
            void Pos(boolean b);
        }

        public void setPOSClickListener(POSClickListener POSClickListener) {
            mPOSClickListener = POSClickListener;
        }


        public Builder(Context context) {
            super(context);
            mContext = context;
            setContentView(R.layout.meditation_course_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            loadView();
            loadData();
            loadListener();
        }

        private void loadView() {



        }

        private void loadData() {

        }

        private void loadListener() {
            findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Builder.this is required here because a plain this would refer to the
                    // anonymous click listener.
                    Builder.this.dismiss();
                }
            });
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

    }


}
