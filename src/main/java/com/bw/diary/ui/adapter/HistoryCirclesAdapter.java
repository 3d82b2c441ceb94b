/*
 * Shows a list of history circle names and reports the tapped row's position through
 * POSClickListener. The list starts empty, so rows appear only after setNewData, which replaces
 * the whole list and redraws it.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.HistoryCirclesBean;

import java.util.ArrayList;
import java.util.List;

public class HistoryCirclesAdapter extends RecyclerView.Adapter<HistoryCirclesAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;
    private PopupWindow menuWindow;
    private List<HistoryCirclesBean.DataBean> mData = new ArrayList<>();
    private Boolean flag = true;

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_circles, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * Null is replaced by an empty list, so onBindViewHolder never sees null; the given list is
     * kept by reference, not copied.
     */
    public void setNewData(List<HistoryCirclesBean.DataBean> mData) {
        this.mData = mData == null ? new ArrayList<>() : mData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HistoryCirclesBean.DataBean item = mData.get(position);
        holder.history_name.setText(item.getName());

        // The position is captured at bind time, so it stays correct only while every change to
        // the list goes through a full refresh; setNewData always calls notifyDataSetChanged,
        // which rebinds with current positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HistoryCirclesAdapter.this.mPOSClickListener != null) {
                    HistoryCirclesAdapter.this.mPOSClickListener.Pos(position);// 点击子项事件
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView history_name;


        public ViewHolder(View view) {
            super(view);
            //初始化控件
            history_name = view.findViewById(R.id.history_name);
        }
    }


    public interface POSClickListener {
        void Pos(int position);
    }
}
