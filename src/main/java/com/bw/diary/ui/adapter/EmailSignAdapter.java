/*
 * Lays out sign-in rewards as cells whose first signDay positions count as already signed. For
 * each cell it reads the reward's first SignInfoBean and shows its description and image. The
 * check mark, background and title state all switch on whether the position is below signDay.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.EmailSignBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;

public class EmailSignAdapter extends AppAdapter<EmailSignBean.SignRewardBean> {
    /**
     * Used as each cell's height, so cells are as tall as the width the caller passes in.
     */
    private final int itemWidth;
    private int signDay;

    public EmailSignAdapter(Context context, int itemWidth) {
        super(context);
        this.itemWidth = itemWidth;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * This does not notify the adapter, so the list must be refreshed for a new value to show.
     */
    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private final View viewRoot = findViewById(R.id.view_root);
        private final AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        private final AppCompatImageView ivSign = findViewById(R.id.iv_sign);
        private final AppCompatImageView ivItem = findViewById(R.id.iv_item);

        private ViewHolder() {
            super(R.layout.item_email_sign);
        }

        @Override
        public void onBindView(int position) {
            EmailSignBean.SignRewardBean rewardBean = getItem(position);
            // Only the first entry is used, and signInfo must hold at least one element or get(0)
            // throws.
            EmailSignBean.SignRewardBean.SignInfoBean signInfoBean = rewardBean.signInfo.get(0);
            viewRoot.getLayoutParams().height = itemWidth;
            tvTitle.setText(signInfoBean.itemDes);
            // Positions are zero-based, so with signDay 3 cells 0, 1 and 2 show as signed and cell
            // 3 onward does not.
            ivSign.setVisibility(signDay > position ? View.VISIBLE : View.INVISIBLE);
            viewRoot.setBackgroundResource(signDay > position ? R.drawable.selector_shape_yes_10
                : R.drawable.selector_shape_no_10);
            tvTitle.setSelected(signDay > position);
            GlideUtil.setImage(getContext(), ivItem, CommonUtils.getStr(signInfoBean.object.signImage));
        }
    }
}
