/*
 * Renders a row of stamp category titles with the one at currentPosition highlighted. A tap on a
 * title that is not highlighted reports its position to the POSClickListener and tints that title.
 * The highlight itself moves only when setCurrentPosition is called, which rebinds the old and new
 * rows.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.StampBean;

public class EmailStampAdapter extends AppAdapter<StampBean.StampListBean> {

    private POSClickListener mPOSClickListener;
    /**
     * Starts at 0, so the first title is highlighted before any selection is made.
     */
    private int currentPosition = 0;

    public void setPOSClickListener(POSClickListener pOSClickListener) {
        this.mPOSClickListener = pOSClickListener;
    }

    public EmailStampAdapter(Context context) {
        super(context);
    }

    /**
     * Both indices are notified so the old title is redrawn in its plain style and the new one
     * highlighted; the same index does nothing.
     */
    public void setCurrentPosition(int position) {
        if (currentPosition != position) {
            int oldCurrentPosition = currentPosition;
            currentPosition = position;
            notifyItemChanged(position);
            notifyItemChanged(oldCurrentPosition);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private TextView mTvTitle = findViewById(R.id.tv_title);

        private ViewHolder() {
            super(R.layout.item_stamp_title);
        }

        @Override
        public void onBindView(int position) {
            // Each bind sets both colour and background, so a recycled holder never keeps the
            // previous row's style.
            if (position != currentPosition) {
                mTvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_333333));
                mTvTitle.setBackgroundResource(R.drawable.bg_radius_10_line);
            } else {
                mTvTitle.setTextColor(Color.WHITE);
                mTvTitle.setBackgroundResource(R.drawable.bg_radius_10_333333);
            }

            StampBean.StampListBean stampListBean = getItem(position);
            mTvTitle.setText(stampListBean.getName());

            // Each bind installs a new listener that replaces the old one and captures this bind's
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the highlighted title are ignored.
                    if (position != currentPosition) {
                        if (mPOSClickListener != null) {
                            mPOSClickListener.Pos(position);
                        }
                        // This tint lasts only until the next bind, which redraws the title from
                        // currentPosition.
                        mTvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_00ddd1));
                    }
                }
            });
        }
    }

    /**
     * Receives the adapter position of the tapped title.
     */
    public interface POSClickListener {
        void Pos(int position);
    }
}
