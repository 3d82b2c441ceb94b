/*
 * Shows a cancelable dialog that plays a Lottie animation fetched by URL and shows a coupon
 * message. is7Day picks the pair: the seven-day animation with a ¥100 coupon text, or the four-day
 * one with a ¥50 text. The close area and the OK button both just dismiss, and nothing is reported
 * back to the caller.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bw.base.BaseDialog;
import com.bw.diary.R;

public final class StrikeBlockDkqDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private Context mContext;
        private boolean is7Day = false;
        private LottieAnimationView animation;
        private TextView content;

        public Builder(Context context, boolean is7Day) {
            super(context);
            mContext = context;

            // is7Day must be assigned before loadView, because loadView reads it to choose the
            // animation and the text.
            this.is7Day = is7Day;
            setContentView(R.layout.strike_block_dkq_dialog);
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

            findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        private void loadData() {

        }

        private void loadView() {
            animation = findViewById(R.id.animation);
            // The animation file is fetched over the network from one of two URLs chosen by
            // is7Day, and playback is requested right away.
            animation.setAnimationFromUrl(is7Day ?  "https://media.example/media/ae/dkq7.zip" : "https://media.example/media/ae/dkq.zip") ;
            animation.playAnimation();
            content = findViewById(R.id.content);
            // The text says that finishing the 7-day plan earns a ¥100 coupon, or that finishing
            // the 4-day plan earns a ¥50 coupon.
            content.setText(is7Day ? "完成7天计划，即可获得￥100优惠券" : "完成4天计划，即可获得￥50优惠券");
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

    }

}
