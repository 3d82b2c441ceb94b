/*
 * Lists the letters of one correspondence through AppAdapter. Each row shows the stamp image, a
 * dotted date with a sent or received label, and the letter body collapsed to three lines. A row
 * counts as sent when the sender's mobile matches the signed-in user's mobile from UserHelper, and
 * that result is written back onto the letter bean. After layout, a posted check shows the expand
 * control when the body reaches three lines. Tapping the control, or the body while the control is
 * visible, expands the text and records an event through PointEvent.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.EmailDetailListBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.UserHelper;

public class EmailDetailListAdapter extends AppAdapter<EmailDetailListBean.LettersBean> {

    public EmailDetailListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        /**
         * These lookups run as field initialisers, after the superclass constructor has been given
         * item_email_detail_list.
         */
        AppCompatTextView tvShowAll = findViewById(R.id.expand_collapse);
        AppCompatTextView tvTime = findViewById(R.id.tv_time);
        TextView tvContent = findViewById(R.id.expandable_text);
        AppCompatImageView ivEmailLogo = findViewById(R.id.iv_email_logo);
        AppCompatImageView ivEmail = findViewById(R.id.iv_email);

        private ViewHolder() {
            super(R.layout.item_email_detail_list);
        }

        @Override
        public void onBindView(int position) {
            EmailDetailListBean.LettersBean letterBean = getItem(position);
            EmailDetailListBean.LettersBean.LetterBean letter = letterBean.letter;
            String updateTime = CommonUtils.getStr(letter.updateTime);
            // The three-line limit is reset on every bind because a recycled holder may still be
            // expanded from an earlier row.
            tvContent.setMaxLines(3);
            tvContent.setText(CommonUtils.getStr(letter.content));
            boolean isSendState = false; //默认是收件状态
            // The sent check needs both users to be present; otherwise the row stays in received
            // state.
            if (letterBean.receiverUser != null && letterBean.senderUser != null) {
                if (TextUtils.equals(letterBean.senderUser.mobile, UserHelper.getUserMobile(getContext()))) { //发件
                    isSendState = true;
                }
            }
            // This mutates the list item itself: the computed direction is stored on the letter
            // bean on every bind.
            letter.isSendState = isSendState;
            tvTime.setSelected(!isSendState);
            // Dates of at least ten characters are cut to their first ten and dashes become dots,
            // so "yyyy-MM-dd..." turns into "yyyy.MM.dd".
            if (updateTime.length() >= 10) {
                updateTime = updateTime.substring(0, 10).replace("-", ".");
            }
            tvTime.setText(updateTime + (isSendState ? "寄出" : "收信"));
            String stamp = "";
            if (letter.stamp != null) {
                stamp = CommonUtils.getStr(letter.stamp.image);
            }
            GlideUtil.setImage(getContext(), ivEmail, stamp);
            ivEmailLogo.setVisibility(View.VISIBLE);
            tvShowAll.setOnClickListener(v -> {
                showAll(true);
            });
            // Tapping the body expands only while the expand control is visible; otherwise
            // showAll(false) restores three lines and shows the control again.
            tvContent.setOnClickListener(v -> showAll(tvShowAll.getVisibility() == View.VISIBLE));
            // getLineCount is only meaningful after layout, so the check is posted to run once the
            // TextView has been laid out with the three-line limit.
            tvContent.post(() -> {
                if (tvContent.getLineCount() >= 3) {
                    tvShowAll.setVisibility(View.VISIBLE);
                } else {
                    tvShowAll.setVisibility(View.INVISIBLE);
                }
            });
        }

        /**
         * true removes the line limit, hides the control and records the expand event; false
         * restores the three-line limit and shows the control.
         */
        private void showAll(boolean flag) {
            if (flag) {
                tvContent.setMaxLines(Integer.MAX_VALUE);
                tvShowAll.setVisibility(View.INVISIBLE);
                PointEvent.newInstance().mail_zhankaiLetter();
            } else {
                tvContent.setMaxLines(3);
                tvShowAll.setVisibility(View.VISIBLE);
            }
        }
    }
}
