/*
 * Shows stamp choices with a single selection tracked by currentPosition, which starts at the
 * first item. Each row loads the stamp image and shows the owned count over the cost per letter.
 * Rows that cannot cover the cost are marked selected, and the count is hidden when receiverType
 * is "2". setCurrentPosition moves the selection and rebinds only the old and new rows.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.EmailStampBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;

public class EmailSettleAdapter extends AppAdapter<EmailStampBean.ObjectsAllBean> {
    /**
     * This is the index of the selected item, 0 by default; getCurrentItem treats -1 as no
     * selection.
     */
    private int currentPosition = 0;
    private String receiverType;

    public EmailSettleAdapter(Context context, String receiverType) {
        super(context);
        this.receiverType = receiverType;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Both rows are notified, so the old one hides its check mark and the new one shows it;
     * selecting the same index again does nothing.
     */
    public void setCurrentPosition(int position) {
        if (currentPosition != position) {
            int oldCurrentPosition = currentPosition;
            currentPosition = position;
            notifyItemChanged(position);
            notifyItemChanged(oldCurrentPosition);
        }
    }

    public EmailStampBean.ObjectsAllBean getCurrentItem() {
        // Returns null for -1; any other index goes straight to getItem, so it must lie within the
        // list.
        return currentPosition == -1 ? null : getItem(currentPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final AppCompatImageView ivCheck = findViewById(R.id.iv_check);
        private final AppCompatImageView ivEmail = findViewById(R.id.iv_email);
        private final AppCompatTextView tvEmailCount = findViewById(R.id.tv_email_count);

        private ViewHolder() {
            super(R.layout.item_email_settle);
        }

        @Override
        public void onBindView(int position) {
            ivCheck.setVisibility(currentPosition == position ? View.VISIBLE : View.GONE);
            EmailStampBean.ObjectsAllBean objectsAllBean = getItem(position);
            GlideUtil.setImage(getContext(), ivEmail, CommonUtils.getStr(objectsAllBean.image));
            // With objectNums 1 and letterCostNums 3 this shows "1/3", and because 1 < 3 it sets
            // the selected state.
            tvEmailCount.setText(objectsAllBean.objectNums + "/" + objectsAllBean.letterCostNums);
            tvEmailCount.setSelected(objectsAllBean.objectNums < objectsAllBean.letterCostNums);
            // INVISIBLE hides the count while keeping its space in the layout.
            tvEmailCount.setVisibility(TextUtils.equals("2", receiverType) ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
