/*
 * Holds a string array and reports one row per entry, inflated from the same
 * item_qualifications_one layout as ConsultantTrainAdapter, with setNewData replacing the array
 * and redrawing all rows.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;

public class ConsultantTrainTwoAdapter extends RecyclerView.Adapter<ConsultantTrainTwoAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Null until setNewData is called.
     */
    private String[] mData = null;

    public ConsultantTrainTwoAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qualifications_one, parent, false));
    }


    /**
     * Stores the caller's array reference as given, so later changes to its elements appear on the
     * next bind.
     */
    public void setNewData(String[] data) {
        this.mData = data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String two = mData[position];
    }

    @Override
    public int getItemCount()  {
        // A null array counts as zero rows.
        return mData == null ? 0 :mData.length ;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
