/*
 * Shows a list of date-and-text records, one row per item inflated from item_strike_block. Callers
 * feed pages through setNewData, which keeps everything in one internal list that the binder reads
 * by position. Page 1 replaces the list, and any other page number appends to it.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GetDailyPlanTaskRewardListBean;

import java.util.ArrayList;
import java.util.List;

public class StrikeBlockRecordAdapter extends RecyclerView.Adapter<StrikeBlockRecordAdapter.ViewHolder> {

    /**
     * Created empty and never reassigned, so getItemCount's null guard never triggers. Rows change
     * only through setNewData.
     */
    private List<GetDailyPlanTaskRewardListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public interface POSClickListener {
        void Pos(String text);
    }

    public StrikeBlockRecordAdapter() {
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strike_block, parent, false);
        return new ViewHolder(view);
    }
    private boolean isPl = false;
    /**
     * num==1 clears first, so a refresh with page 1 and three beans leaves exactly three rows, and
     * num 2 with three more gives six. A null list makes addAll throw NullPointerException, after
     * the clear when num is 1.
     */
    public void setNewData(List<GetDailyPlanTaskRewardListBean.DataDTO> data, int num) {
        if (num==1){
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GetDailyPlanTaskRewardListBean.DataDTO mBean = mData.get(position);
        holder.date.setText(mBean.getDate());
        holder.text.setText(mBean.getText());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView date;
        private TextView text;
        public ViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.date);
            text = (TextView) view.findViewById(R.id.text);
        }
    }

}
