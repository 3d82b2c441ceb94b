/*
 * Adapter for a horizontal list of string items, each row inflated from item_plan_detail_h2 and
 * looked up through the same image_h1 id. setNewData copies the strings in and redraws, and the
 * row count follows the list size.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

import java.util.ArrayList;
import java.util.List;

public class GrowthPlanDetailH2Adapter extends RecyclerView.Adapter<GrowthPlanDetailH2Adapter.ViewHolder> {
    /**
     * Starts empty and is only cleared and refilled, so it is never null.
     */
    private List<String> mData = new ArrayList<>();
    private boolean isPl = false;

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener posClickListener) {
        mPOSClickListener = posClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_plan_detail_h2, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Copies the strings, so later changes to the caller's list do not affect the rows. list must
     * not be null.
     */
    public void setNewData(List<String> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String item = mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        /**
         * Looks up the image view once for each inflated row.
         */
        public ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.image_h1);
        }
    }

    public interface POSClickListener {
        void Pos(String content);
    }
}
