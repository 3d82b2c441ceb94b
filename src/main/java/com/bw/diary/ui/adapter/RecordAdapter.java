/*
 * Lists usage records as rows showing each record's name and creation time. setNewData replaces
 * the whole list and redraws. Rows are display only: no click handling is bound.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserActionRecordListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用记录
 */

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.ViewHolder> {

    /**
     * Adapter-owned list that starts empty, so the adapter can be attached before any data
     * arrives.
     */
    private List<UserActionRecordListBean.DataBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }


    @Override
    public RecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_record, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears, then copies the given records, so the caller's list is not kept. A null list makes
     * addAll throw.
     */
    public void setNewData(List<UserActionRecordListBean.DataBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecordAdapter.ViewHolder holder, final int position) {

        final UserActionRecordListBean.DataBean item = mData.get(position);
        holder.name.setText(item.getName());
        holder.createAt.setText(item.getCreateAt());
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name, createAt;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            createAt = (TextView) view.findViewById(R.id.createAt);
        }
    }

    public interface POSClickListener {
        void Pos(String type);
    }
}
