/*
 * Binds stamp items into rows through AppAdapter: a row is marked when its stamp id equals
 * mStampId, shows an owned count when getObjectNums is positive and a cost from getLetterCostNums
 * otherwise, and sends taps to POSClickListener by position. setStampId redraws every row because
 * the marked row is found by id. setCurrentPosition tracks a position separately and refreshes
 * only the old and new rows; onBindView takes the mark from mStampId alone.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.StampBean;

public class EmailChartAdapter extends AppAdapter<StampBean.StampListBean.StampsBean> {

    /**
     * Starts at row 0 before any call to setCurrentPosition.
     */
    private int currentPosition = 0;
    private POSClickListener mPOSClickListener;

    /**
     * -1 until setStampId is called, so no row is marked unless an item's id is -1.
     */
    private int mStampId = -1;

    public EmailChartAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; the row layout is fixed inside the ViewHolder constructor.
        return new ViewHolder();
    }

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    /**
     * Setting the same position returns early with no refresh; moving from 2 to 5 refreshes rows 5
     * and 2.
     */
    public void setCurrentPosition(int currentPosition) {
        // The old position is saved first because the field is overwritten before the second
        // notify.
        int index = this.currentPosition;
        if (index == currentPosition) {
            return;
        }
        this.currentPosition = currentPosition;
        notifyItemChanged(currentPosition);
        notifyItemChanged(index);
    }

    /**
     * Refreshes all rows since the marked stamp may move to any position.
     */
    public void setStampId(int stampId) {
        mStampId = stampId;
        notifyDataSetChanged();
    }

    public interface POSClickListener {
        void Pos(int position);
    }


    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * Field initializers run after the super(...) call, so these lookups run once the
         * AppAdapter ViewHolder constructor has taken the row layout.
         */
        private TextView mTvNum = findViewById(R.id.tv_num);
        private ImageView mIvStamp = findViewById(R.id.iv_stamp);
        private ImageView mSelectStamp = findViewById(R.id.select_stamp);
        private TextView mTvName = findViewById(R.id.tv_name);
        private TextView tvLetterCostNums = findViewById(R.id.tv_letterCostNums);
        private ImageView ivBgStamp = findViewById(R.id.iv_bg_stamp);

        private ViewHolder() {
            super(R.layout.item_stamp_chart);
        }

        @Override
        public void onBindView(final int position) {
            StampBean.StampListBean.StampsBean item = getItem(position);
            // Both branches set visibility so a recycled row does not keep a mark from another
            // stamp.
            if (item.getId() != mStampId) {
                mSelectStamp.setVisibility(View.GONE);
            } else {
                mSelectStamp.setVisibility(View.VISIBLE);
            }
            mTvName.setText(item.getName());

            // A count of zero or less is treated as not owned.
            if (item.getObjectNums() > 0) {
                mTvName.setTextColor(0xff333333);
                ivBgStamp.setVisibility(View.GONE);
                mTvNum.setVisibility(View.VISIBLE);
                tvLetterCostNums.setVisibility(View.GONE);
                // For example, an owned count of 3 shows "已拥有x3".
                mTvNum.setText("已拥有x" + item.getObjectNums());

            } else {
                mTvName.setTextColor(0xff999999);
                ivBgStamp.setVisibility(View.VISIBLE);
                mTvNum.setVisibility(View.GONE);
                tvLetterCostNums.setVisibility(View.VISIBLE);
                // For example, a cost of 5 shows "x5".
                tvLetterCostNums.setText("x" + item.getLetterCostNums());
            }
            // The listener reports the position captured at this bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until setPOSClickListener has been called.
                    if (mPOSClickListener != null) mPOSClickListener.Pos(position);
                }
            });
        }
    }
}
