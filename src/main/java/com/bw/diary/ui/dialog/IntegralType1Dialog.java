/*
 * Shows a cancelable dialog announcing points earned, writing the caller's points string into one
 * text view and closing when the close area is tapped. loadView must precede loadData because the
 * text view has to be bound before it is filled.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 获取积分(有积分)
 */
public final class IntegralType1Dialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;
        /**
         * Shown exactly as given, with no formatting; passing "20" displays 20.
         */
        private String mIntegral;

        private TextView integral_tv;

        public Builder(Context context, String integral) {
            super(context);
            mContext = context;
            mIntegral = integral;
            setContentView(R.layout.integral_type1_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);

            setCancelable(true);

            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.close_llyt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        private void loadData() {
            // Runs inside the constructor, so the string is visible as soon as the dialog is
            // created.
            integral_tv.setText(mIntegral);
        }

        private void loadView() {
            integral_tv = findViewById(R.id.integral_tv);

        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
    }
}
