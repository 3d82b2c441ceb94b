/*
 * Lets the user pick a 30- or 60-minute consultation for a ConsultantBean and submit it. loadView
 * caches the views, and loadData fills the avatar, name and discount and preselects the 30-minute
 * price. loadListener makes the two option layouts swap their highlight and update consultTime and
 * cost. The order button passes the chosen time and the cost formatted by df to
 * POSClickListener.PartitionId, then dismisses.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.im.chat.entity.ConsultantBean;
import com.bw.diary.utils.GlideUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class DownOrderDialog {

    public static final class Builder
            extends BaseDialog.Builder<DownOrderDialog.Builder> {

        private POSClickListener mPOSClickListener;
        private Activity mContext;
        public ConsultantBean mConsultantBean;
        private ImageView mIvAvatar;
        private TextView  leftTime,rightTime,tvName,discount,consume;
        private LinearLayout leftLlyt,rightLlyt;
        /**
         * Formats with two fixed decimals and no forced integer digit, using US symbols so the
         * separator is always '.'. For example, 25.5 gives "25.50", 0 gives ".00", and 0.004
         * rounds to ".00".
         */
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        /**
         * This field and cost are the selection state shared by the option handlers and the order
         * button. loadData sets them to the first price, so ordering without tapping an option
         * sends the 30-minute choice.
         */
        private String consultTime;
        private double cost = 0;

        public Builder(Activity context, ConsultantBean consultantBean) {
            super(context);

            mContext = context;
            mConsultantBean = consultantBean;
            setContentView(R.layout.down_order_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);
            // loadView must run first: loadData and loadListener use the view fields it assigns
            // and would throw NullPointerException on nulls.
            loadView();
            loadData();
            loadListener();
        }

        public DownOrderDialog.Builder setPOSClickListener(POSClickListener listener) {
            mPOSClickListener = listener;
            return this;
        }

        private void loadListener() {
            findViewById(R.id.iv_off).setOnClickListener(view -> dismiss());
            //30分钟
            leftLlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Highlights the left option and dims the right one by swapping backgrounds
                    // and text colors; the right handler mirrors this.
                    leftLlyt.setBackgroundResource(R.drawable.bg_radius_4_ffedd0);
                    rightLlyt.setBackgroundResource(R.drawable.bg_radius_4_f3f3f3);
                    leftTime.setTextColor(0xffffac2b);
                    rightTime.setTextColor(0xff999999);
                    consultTime = "30";
                    // Price index 0 is the 30-minute price and index 1 the 60-minute price, so the
                    // prices list needs at least two entries for the right option.
                    cost = mConsultantBean.getData().getPrices().get(0);
                    // A price that formats to ".00" is shown as "免费" (free); any other price is
                    // prefixed with "￥", e.g. 19.9 gives "￥19.90".
                    consume.setText(".00".equals(df.format(cost)) ? "免费" : "￥" + df.format(cost));
                }
            });
            //60分钟
            rightLlyt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightLlyt.setBackgroundResource(R.drawable.bg_radius_4_ffedd0);
                    leftLlyt.setBackgroundResource(R.drawable.bg_radius_4_f3f3f3);
                    leftTime.setTextColor(0xff999999);
                    rightTime.setTextColor(0xffffac2b);
                    consultTime = "60";
                    cost = mConsultantBean.getData().getPrices().get(1);
                    consume.setText(".00".equals(df.format(cost)) ? "免费" : "￥" + df.format(cost));
                }
            });
            findViewById(R.id.btn_order).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mPOSClickListener != null) {
                        // Sends the formatted cost string, so a free consultation arrives as
                        // ".00", not "0".
                        mPOSClickListener.PartitionId(consultTime,df.format(cost));
                    }
                    dismiss();
                }
            });
        }

        private void loadData() {
            // The avatar is only loaded when the image string is non-empty.
            if (!TextUtils.isEmpty(mConsultantBean.getData().getImage())) {
                GlideUtil.setImage(getContext(), mIvAvatar, mConsultantBean.getData().getImage());
            }
            // A discount of "0" shows "无优惠" (no discount); any other value is followed by "折优惠",
            // e.g. "8" gives "8折优惠".
            if ("0".equals(mConsultantBean.getData().getDiscount())) {
                discount.setText("无优惠");
            } else {
                discount.setText(mConsultantBean.getData().getDiscount() + "折优惠");
            }
            tvName.setText(mConsultantBean.getData().getName());
            consultTime = "30";
            cost = mConsultantBean.getData().getPrices().get(0);
            consume.setText(".00".equals(df.format(cost)) ? "免费" : "￥" + df.format(cost));
        }

        private void loadView(){
            mIvAvatar = findViewById(R.id.comments_head_tv);
            leftTime = findViewById(R.id.left_time);
            rightTime = findViewById(R.id.right_time);
            leftLlyt = findViewById(R.id.left_llyt);
            rightLlyt = findViewById(R.id.right_llyt);
            tvName = findViewById(R.id.tv_name);
            discount = findViewById(R.id.discount);
            consume = findViewById(R.id.consume);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }

        /**
         * Receives the time as "30" or "60" and the cost as formatted by df.
         */
        public interface POSClickListener {
            /**
             * 操作时回调
             */
            void PartitionId(String time, String cost);
        }
    }
}
