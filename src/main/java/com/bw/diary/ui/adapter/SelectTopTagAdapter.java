/*
 * Shows a row of tag titles in which one entry, found by its index in currentPosition, is drawn
 * smaller and tinted as selected. Taps on other entries go to a POSClickListener, and
 * setCurrentPosition moves the highlight.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bw.base.BaseAdapter;
import com.bw.diary.R;
import com.bw.diary.app.AppAdapter;
import com.bw.diary.net.okhttputil.bean.AllTabBean;

public class SelectTopTagAdapter extends AppAdapter<AllTabBean.TagsBean> {

    private POSClickListener mPOSClickListener;


    public SelectTopTagAdapter(Context context) {
        super(context);

    }

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }


    /**
     * Index of the highlighted tag, starting at the first entry. Only setCurrentPosition changes
     * it.
     */
    private int currentPosition=0;
    /**
     * Rebinds only the two rows involved. For example, moving from 0 to 3 redraws rows 3 and 0,
     * and passing the current index does nothing.
     */
    public void setCurrentPosition(int newPosition) {
        int oldPosition = currentPosition;
        if (oldPosition!=newPosition){
            currentPosition=newPosition;
            notifyItemChanged(newPosition);
            notifyItemChanged(oldPosition);
        }

    }

    @Override
    public SelectTopTagAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectTopTagAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private TextView mTvTitle;
        private final ColorStateList mDefaultColors;


        private ViewHolder() {
            super(R.layout.item_top_tag);
            mTvTitle = findViewById(R.id.tv_title);
            // Captured before any restyling, so that unselected rows of a reused holder go back to
            // the layout's own colors.
            mDefaultColors = mTvTitle.getTextColors();
        }

        @Override
        public void onBindView(int position) {
            // Both branches set size and color because recycled holders would otherwise keep
            // another row's style.
            if (position!=currentPosition){
                mTvTitle.setTextSize(14);
                mTvTitle.setTextColor(mDefaultColors);
            }else {
                mTvTitle.setTextSize(12);
                mTvTitle.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_00ddd1));
            }

            AllTabBean.TagsBean data = getItem(position);
            mTvTitle.setText(data.getName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps on the selected entry are ignored. Other taps pass the bind-time index
                    // and tint the text, while currentPosition stays as it was.
                    if (position!=currentPosition){
                        if (mPOSClickListener != null) {
                            mPOSClickListener.Pos(position);
                        }
                        mTvTitle.setTextColor(ContextCompat.getColor(v.getContext(), R.color.color_00ddd1));
                    }
                }
            });

        }

    }


    public interface POSClickListener {
        public void Pos(int pos);
    }

}
