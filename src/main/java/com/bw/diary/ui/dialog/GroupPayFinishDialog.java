/*
 * Shows a short success notice with the start time and a confirm button. The headline depends on
 * type: a null or empty value shows the purchase-success text, and any other value shows the
 * sign-up text. Confirming calls the optional PayFinishClickListener first and then dismisses the
 * dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;

/**
 * desc : 完成购买
 */

public final class GroupPayFinishDialog {

    public static final class Builder
            extends BaseDialog.Builder<Builder>{

        private Context mContext;
        private String time;

        private PayFinishClickListener payFinishClickListener;
        /**
         * The "" default is always replaced by the constructor argument, so null can arrive here;
         * TextUtils.isEmpty treats null the same as empty.
         */
        private String type = "";
        private LinearLayout layout_baoming_success;
        private TextView tv_show, tv_time;

        public Builder(Context context,  String time,String type) {
            super(context);
            this.mContext = context;
            this.time = time;
            this.type = type;
            setContentView(R.layout.group_pay_finish_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(true);
            // loadView must run before loadData, because loadData writes to tv_time, which
            // loadView looks up.
            loadView();
            loadData();
            loadListener();
        }

        public void setPayFinishListener(PayFinishClickListener payFinishClickListener) {
            this.payFinishClickListener = payFinishClickListener;
        }

        private void loadListener() {
            findViewById(R.id.determine_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is optional; without one, the button only closes the dialog.
                    if (payFinishClickListener != null) {
                        payFinishClickListener.payFinish();
                    }
                    dismiss();
                }
            });
        }

        private void loadData() {
            tv_time.setText("开场时间：" + time);
        }

        private void loadView() {
            tv_show = findViewById(R.id.tv_show);
            layout_baoming_success = findViewById(R.id.layout_baoming_success);
            tv_time = findViewById(R.id.time);
            if (TextUtils.isEmpty(type)) {
                tv_show.setText("购买成功！");
            } else {
                tv_show.setText("报名成功！");
            }

        }

        @Override
        public BaseDialog create() {

            return super.create();
        }

        // implements 自定义Dialog接口回调
        public interface PayFinishClickListener {
            void payFinish();
        }
    }
}
