/*
 * Builds a bottom-sliding dialog for writing a letter to one consultant, and only its own buttons
 * close it. The constructor inflates the layout, then finds the views, fills them from the
 * consultant bean and wires the clicks. That order matters because each step uses fields set by
 * the one before. One button opens an EmailWriteSorryDialog on top of this one. Another starts
 * EmailSettleActivity with the same bean and then dismisses. A close icon only dismisses.
 */
package com.bw.diary.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ConsultBean;
import com.bw.diary.ui.activity.EmailSettleActivity;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;

/**
 * 发个人信
 */
public final class EmailWriteLettersDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {
        private TextView mTvName,mConsignmentPrice;
        private ImageView mIvAvatar;
        /**
         * Public and kept after construction, so the click handlers hand on the same bean that
         * loadData displayed.
         */
        public ConsultBean.ConsultantProfilesBean mConsultantProfilesBean;

        private Activity mContext;

        /**
         * The bean must not be null, and in loadData it must return a cost that is not null. Its
         * avatar, name and cost are read with no null checks.
         */
        public Builder(Activity context, ConsultBean.ConsultantProfilesBean consultantProfilesBean) {
            super(context);
            mContext = context;
            mConsultantProfilesBean = consultantProfilesBean;
            setContentView(R.layout.email_write_letters_dialog);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(false);
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            //有私信
            findViewById(R.id.tv_exist).setOnClickListener(v -> {
                // The new dialog is built with cancel enabled, which overrides the false set in
                // its own constructor. Back or an outside touch closes it without reaching its
                // close handler. That handler also finishes mContext.
                new EmailWriteSorryDialog.Builder((mContext))
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .show();
            });
            //无私信
            findViewById(R.id.tv_no_exist).setOnClickListener(v -> {
                // The activity is started before this dialog is dismissed, and it receives the
                // bean this dialog shows.
                EmailSettleActivity.start(mContext, mConsultantProfilesBean);
                dismiss();
            });
            findViewById(R.id.iv_off).setOnClickListener(v -> {
                dismiss();
            });
        }

        private void loadData() {

            // A null or empty avatar URL skips the image load, so the view keeps whatever image
            // the layout inflated with.
            if (!TextUtils.isEmpty(mConsultantProfilesBean.getAvatar())) {
                GlideUtil.setImage(getContext(), mIvAvatar, mConsultantProfilesBean.getAvatar());
            }
            mTvName.setText("写给" + CommonUtils.getStr(mConsultantProfilesBean.getName(), "亲爱的陌生人"));

            // The price line is the fixed prefix, then the cost count, then the cost's name, with
            // no separator. For example, a costNums of 2 and a name of 积分 end the text with 2积分.
            if (mConsultantProfilesBean.getCost().getDiscount()==1) {
                mConsignmentPrice.setText("无需提前预约本服务计次收费，每封信消耗"+ mConsultantProfilesBean.getCost().getCostNums() + mConsultantProfilesBean.getCost().getName());
            }else {
                mConsignmentPrice.setText("无需提前预约本服务计次收费，每封信消耗"+ mConsultantProfilesBean.getCost().getCostNums() + mConsultantProfilesBean.getCost().getName());
            }

        }

        /**
         * Must run before loadData, which dereferences all three of these fields.
         */
        private void loadView() {
            mIvAvatar = (ImageView) findViewById(R.id.comments_head_tv);
            mTvName = (TextView) findViewById(R.id.tv_name);
            mConsignmentPrice = (TextView) findViewById(R.id.consignment_price);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
    }

}
