/*
 * Builds a read-only dialog that shows one letter. It displays the receiver's avatar, name and up
 * to three tags, the letter's stamp image, a shortened update date, the sender's name and the
 * scrollable letter content. Everything is read from the bean once, in the constructor, so
 * changing the bean later has no effect on an open dialog. Only the close button reacts to input,
 * and it just dismisses the dialog.
 */
package com.bw.diary.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.base.BaseDialog;
import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.EmailDetailNewBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.LanguageUtils;
import com.bw.diary.widget.CircleImageView;

/**
 *    desc   : 信件详情弹窗
 */
public final class EmailWriteDetailsDialog {
    public static final class Builder extends BaseDialog.Builder<Builder> {
        private CircleImageView mIvAvatar;
        private TextView mTvName;
        private TextView tvTab1;
        private TextView tvTab2;
        private TextView tvTab3;

        private EmailDetailNewBean.LettersBean mLettersBean;

        private ImageView ivEmail;
        private TextView tvTime;
        private TextView tvContent;
        private TextView tvToName;

        /**
         * The bean must be non-null. Its receiver user, letter and sender user are also
         * dereferenced without null checks in loadData.
         */
        public Builder(Context context, EmailDetailNewBean.LettersBean lettersBean) {
            super(context);

            mLettersBean = lettersBean;

            setContentView(R.layout.email_write_details_dialog);
            setAnimStyle(BaseDialog.ANIM_DEFAULT);
            setCancelable(false);
            // loadView has to come before loadData, because loadData writes into the views that
            // loadView finds.
            loadView();
            loadData();
            loadListener();
        }

        private void loadListener() {
            findViewById(R.id.dialog_close).setOnClickListener(view -> dismiss());
        }

        private void loadData() {
            // The avatar is loaded only when its URL is non-empty. Otherwise the image view keeps
            // whatever the layout gives it.
            if (!TextUtils.isEmpty(mLettersBean.getReceiverUser().getAvatar()))
                GlideUtil.setImage(getContext(),mIvAvatar,mLettersBean.getReceiverUser().getAvatar());
            mTvName.setText(CommonUtils.getStr(mLettersBean.getReceiverUser().getName(),"亲爱的陌生人"));
            // All three tag views are hidden first and then shown one per existing tag index. For
            // example, a list of two tags shows tab1 and tab2 and leaves tab3 hidden, while a null
            // or empty list shows none.
            tvTab1.setVisibility(View.GONE);
            tvTab2.setVisibility(View.GONE);
            tvTab3.setVisibility(View.GONE);
            if (mLettersBean.getReceiverUser().getTags() != null) {
                if (mLettersBean.getReceiverUser().getTags().size() > 2) {
                    tvTab3.setText(LanguageUtils.newInstance().getMyString(mLettersBean.getReceiverUser().getTags().get(2)));
                    tvTab3.setVisibility(View.VISIBLE);
                }
                if (mLettersBean.getReceiverUser().getTags().size() > 1) {
                    tvTab2.setText(LanguageUtils.newInstance().getMyString(mLettersBean.getReceiverUser().getTags().get(1)));
                    tvTab2.setVisibility(View.VISIBLE);
                }
                if (mLettersBean.getReceiverUser().getTags().size() > 0) {
                    tvTab1.setText(LanguageUtils.newInstance().getMyString(mLettersBean.getReceiverUser().getTags().get(0)));
                    tvTab1.setVisibility(View.VISIBLE);
                }
            }

            // A missing stamp becomes an empty string, which is still passed to GlideUtil.
            String imageStamp = mLettersBean.getLetter().getStamp() != null ? CommonUtils.getStr(mLettersBean.getLetter().getStamp().getImage()) : "";
            GlideUtil.setImage(getActivity(), ivEmail, imageStamp);
            String updateTime = CommonUtils.getStr(mLettersBean.getLetter().getUpdateTime());
            // Only strings longer than 16 characters are rewritten. Characters 0–3, 5–6 and 8–9
            // are taken as year, month and day and joined with the Chinese year, month and day
            // markers. This assumes a fixed "YYYY-MM-DD hh:mm..." layout. Shorter strings are
            // shown unchanged.
            if (updateTime.length() > 16){
                String year = updateTime.substring(0, 4);
                String month = updateTime.substring(5, 7);
                String day = updateTime.substring(8, 10);
                String hourMinute = updateTime.substring(11, 16);
                updateTime = year+"年"+month+"月"+day+"日";
            }
            // The sender's name is shown after the "TO" label, and the same fallback text as the
            // receiver's name is used when it is absent.
            tvToName.setText("TO  "+CommonUtils.getStr(mLettersBean.getSenderUser().getName(),"亲爱的陌生人"));
            tvTime.setText(updateTime);
            tvContent.setText(CommonUtils.getStr(mLettersBean.getLetter().getContent()));
            // This lets long content scroll inside the TextView itself, since the dialog has no
            // surrounding scroll container for it in this code.
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        private void loadView() {
            tvTab1 = findViewById(R.id.tv_tab1);
            tvTab2 = findViewById(R.id.tv_tab2);
            tvTab3 = findViewById(R.id.tv_tab3);
            mIvAvatar = findViewById(R.id.iv_avatar);
            mTvName = findViewById(R.id.tv_name);
            ivEmail = findViewById(R.id.iv_email);
            tvTime = findViewById(R.id.email_time);
            tvContent = findViewById(R.id.email_content);
            tvToName = findViewById(R.id.email_to_name);
        }

        @Override
        public BaseDialog create() {
            return super.create();
        }
    }
}
