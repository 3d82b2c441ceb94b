/*
 * Shows VIP charge options as selectable cards, one of which is the current position with its root
 * marked selected. setCurrentPosition rebinds the old and new rows. getCurrentItem hands the
 * selected charge back to the caller, or null when the position is -1.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.VipBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;

public class VipTwoAdapter extends AppAdapter<VipBean.GoodsBean.ChargeBean> {

    /**
     * Starts at 0, so the first item counts as selected before any tap; -1 means no selection.
     */
    private int currentPosition = 0;

    public VipTwoAdapter(@NonNull Context context) {
        super(context);
    }

    public void setCurrentPosition(int position) {
        if (currentPosition == position) return;
        int oldPosition = currentPosition;
        currentPosition = position;
        notifyItemChanged(currentPosition);
        notifyItemChanged(oldPosition);
    }

    /**
     * Returns null for -1; any other value must be a valid index for getItem.
     */
    public VipBean.GoodsBean.ChargeBean getCurrentItem(){
        if (currentPosition == -1) return null;
        return getItem(currentPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private final View viewRoot = findViewById(R.id.view_root);
        private final View viewTip = findViewById(R.id.view_tip);
        private final AppCompatTextView tvTitle = findViewById(R.id.tv_title);
        private final AppCompatImageView ivItem = findViewById(R.id.iv_item);
        private final AppCompatTextView tvPrice = findViewById(R.id.tv_price);

        private ViewHolder() {
            super(R.layout.item_vip_two);
        }

        @Override
        public void onBindView(int position) {
            // Only the card at the current position has its root marked selected; every other card
            // is unselected, including recycled ones.
            viewRoot.setSelected(currentPosition == position);
            VipBean.GoodsBean.ChargeBean item = getItem(position);
            GlideUtil.setImage(getContext(),ivItem,CommonUtils.getStr(item.image));

            // A count of 30, for example, shows "X30".
            tvTitle.setText("X" + item.numbers);
            tvPrice.setText(CommonUtils.getStr(item.price));

            // A discount of "1" shows the tip. Any other value, including null, uses INVISIBLE,
            // which hides the tip but keeps its space so the cards stay aligned.
            viewTip.setVisibility(TextUtils.equals("1", item.discount) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
