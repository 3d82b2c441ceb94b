/*
 * Shows chapters as a selectable row of names and highlights the one at upPosition. The caller
 * sets the first selection through setNewData. A tap moves the selection, tells the listener the
 * tapped index and redraws every row, so the old highlight is cleared.
 */
package com.bw.diary.ui.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.ChaptersBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节列表
 */
public class NewTheatreTopAdapter extends RecyclerView.Adapter<NewTheatreTopAdapter.ViewHolder> {
    private List<ChaptersBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_theatre_top, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Index of the highlighted chapter, 0 by default. A value outside the list highlights nothing.
     */
    private int upPosition = 0;

    /**
     * Replaces the data and the selection together, so both are drawn in the same refresh.
     */
    public void setNewData(List<ChaptersBean.DataBean> data, int upPosition) {
        this.mData = data == null ? new ArrayList<>() : data;
        this.upPosition = upPosition;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ChaptersBean.DataBean item = mData.get(position);

        // Text is the 1-based number, a dot, then the name; index 0 named Intro shows as 1.Intro.
        holder.name.setText((position + 1) + "." + item.getName());

        // The selected row shows the indicator in 16 sp bold. The others use 14 sp normal, and
        // their indicator is INVISIBLE rather than GONE, so it still takes up space.
        if (upPosition == position) {
            holder.name_down.setVisibility(View.VISIBLE);
            holder.name.setTextSize(16);
            holder.name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.name_down.setVisibility(View.INVISIBLE);
            holder.name.setTextSize(14);
            holder.name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stores the position captured at bind time. The full notify below then rebinds
                // every row, so only the tapped row is highlighted: with row 2 selected, tapping
                // row 0 sets 0 and row 2 returns to normal.
                upPosition = position;

                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(position);
                }
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface POSClickListener {
        void Pos(int pos);
    }

    /**
     * Only name and name_down are looked up; the other fields stay unassigned.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView start3;
        private TextView name;
        private TextView time;
        private TextView content;
        private TextView unlock;
        private TextView collection;
        private ImageView start2;
        private ImageView name_down;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            name_down = view.findViewById(R.id.name_down);
        }
    }
}
