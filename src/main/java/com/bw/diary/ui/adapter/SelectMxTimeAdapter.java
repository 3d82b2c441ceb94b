/*
 * Single-choice list of plain strings. A check mark shows on the picked row, and each tap reports
 * that row's position to the listener. `mSelectedPos` is the only selection state; a tap
 * overwrites it and rebinds every row.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.List;

public class SelectMxTimeAdapter extends RecyclerView.Adapter<SelectMxTimeAdapter.ViewHolder> {
    private POSClickListener mPOSClickListener;
    /**
     * `setNewData` stores the caller's list itself rather than a copy.
     */
    private List<String> mData = new ArrayList<>();
    private Context mContext;
    /**
     * -1 means nothing is picked. `setNewData` does not reset it, so the same index stays picked
     * across new data.
     */
    private int mSelectedPos = -1;

    public SelectMxTimeAdapter(Context context) {
        mContext = context;
    }

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_mx_time, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void setNewData(List<String> data) {
        // A null list becomes an empty one, so `get` and `getItemCount` never see null.
        if (data == null) {
            mData = new ArrayList<>();
        } else {
            mData = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String item = mData.get(position);
        holder.name.setText(item);
        // `GONE` on unpicked rows clears a check mark left on a recycled view.
        holder.select_yes.setVisibility(position == mSelectedPos ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedPos = position;
                // A full refresh clears the old mark without tracking its index. For example, with
                // row 2 picked and row 5 tapped, row 2 hides its check and row 5 shows one.
                notifyDataSetChanged();
                if (mPOSClickListener != null) {
                    mPOSClickListener.Pos(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView select_yes;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            select_yes = (ImageView) view.findViewById(R.id.select_yes);
        }
    }


    public interface POSClickListener {
        public void Pos(int pos);
    }

}
