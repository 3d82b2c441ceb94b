/*
 * Shows a row of tag names where the selected tag is drawn larger, and reports taps on any other
 * tag by position. The selection lives in currentPosition, and setCurrentPosition rebinds only the
 * old and new rows so their text sizes swap. Tapping does not change the selection by itself: the
 * listener must call setCurrentPosition for the larger text to move. Row views and item lookup
 * come from AppAdapter.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.AllTabBean;

public class SelectDownTagAdapter extends AppAdapter<AllTabBean.TagsBean.ItemsBean> {

    private POSClickListener mPOSClickListener;

    public SelectDownTagAdapter(Context context) {
        super(context);
    }

    public void setPOSClickListener(POSClickListener value) {
        this.mPOSClickListener = value;
    }

    /**
     * -1 means no tag is selected, so every row starts at the smaller size.
     */
    private int currentPosition = -1;

    public void setCurrentPosition(int currentPosition) {
        // Passing the current position again is ignored, which avoids needless rebinds.
        if (this.currentPosition != currentPosition) {
            int oldCurrentPosition = this.currentPosition;
            this.currentPosition = currentPosition;
            // Moving from 2 to 5 rebinds row 5 at size 14 and row 2 at size 12; the old value is
            // saved first because the field is overwritten before both notifies.
            notifyItemChanged(currentPosition);
            notifyItemChanged(oldCurrentPosition);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private TextView mTvTitle;

        private ViewHolder() {
            super(R.layout.item_top_tag);
            mTvTitle = findViewById(R.id.tv_title);
        }

        @Override
        public void onBindView(int position) {
            // Sizes are in scaled pixels, the TextView default: 14 for the selected row and 12 for
            // all others.
            if (position != currentPosition) {
                mTvTitle.setTextSize(12);
            } else {
                mTvTitle.setTextSize(14);
            }
            AllTabBean.TagsBean.ItemsBean item = getItem(position);
            mTvTitle.setText(item.getName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tag that is already selected is ignored, and with no listener
                    // set, taps do nothing.
                    if (position != currentPosition &&  mPOSClickListener!= null) {
                        mPOSClickListener.Pos(position);
                    }

                }
            });
        }
    }


    public interface POSClickListener {
        void Pos(int value);
    }
}
