/*
 * Shows a cancelable dialog announcing a reward of both money and points. It copies the two
 * caller-supplied strings into their text views and closes when the close area is tapped.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * 获取积分(有积分和金额)
 */
public final class IntegralType2Dialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private Context mContext;

        /**
         * Stored before loadView and loadData run; loadData copies them unchanged into price_tv
         * and integral_tv, which loadView must have bound first.
         */
        private String mPrice, mIntegral;

        public Builder(Context context, String price, String integral) {
            super(context);
            mContext = context;
            mPrice = price;
            mIntegral = integral;
            setContentView(R.layout.integral_type2_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);

            // Cancelable, so the dialog can also be closed without tapping the close area.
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
            price_tv.setText(mPrice);
            integral_tv.setText(mIntegral);
        }

        private TextView price_tv, integral_tv;

        private void loadView() {
            price_tv = findViewById(R.id.price_tv);
            integral_tv = findViewById(R.id.integral_tv);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
    }
}
