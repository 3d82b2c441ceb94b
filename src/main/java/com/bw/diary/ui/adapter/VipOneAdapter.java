/*
 * Shows VIP benefit items, one of which is highlighted as the current position. setCurrentPosition
 * moves the highlight by rebinding only the old and new rows. Each bound row shows a name, an
 * image, an optional count tip, and the highlight background when its position matches.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.VipBean;
import com.bw.diary.utils.CommonUtils;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

public class VipOneAdapter extends AppAdapter<VipBean.GoodsBean.ChargeBean.InterestBean> {

    private int currentPosition = 0;

    public VipOneAdapter(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns early when the position is unchanged; otherwise both rows are refreshed, so moving
     * from 0 to 2 rebinds rows 2 and 0.
     */
    public void setCurrentPosition(int position) {
        if (currentPosition == position) return;
        int oldPosition = currentPosition;
        currentPosition = position;
        notifyItemChanged(currentPosition);
        notifyItemChanged(oldPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        /**
         * Field initializers run after the super constructor call, so these lookups see the view
         * set up for item_vip_one.
         */
        private final AppCompatTextView tvTitle =  findViewById(R.id.tv_title);
        private final CircleImageView ivItem = findViewById(R.id.iv_item);
        private final AppCompatTextView tvTip = findViewById(R.id.tv_tip);
        private final View ivBg = findViewById(R.id.iv_bg);

        private ViewHolder() {
            super(R.layout.item_vip_one);
        }

        @Override
        public void onBindView(int position) {
            VipBean.GoodsBean.ChargeBean.InterestBean item = getItem(position);
            tvTitle.setText(CommonUtils.getStr(item.name));
            GlideUtil.setImage(getContext(),ivItem,CommonUtils.getStr(item.image));
            // A count of 0 hides the tip; otherwise the count is shown as text, for example "5".
            tvTip.setVisibility(item.numbers == 0 ? View.GONE :  View.VISIBLE);
            tvTip.setText(item.numbers+"");
            ivBg.setVisibility(position == currentPosition ? View.VISIBLE : View.GONE);
        }
    }
}
