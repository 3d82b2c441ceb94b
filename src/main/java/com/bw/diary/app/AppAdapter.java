/*
 * Keeps a list of T behind a RecyclerView adapter and sends the matching change notice on each
 * edit. setData swaps the whole list and redraws every row, while addData and addItem append and
 * report only the inserted positions. The list starts as null and counts as empty until the first
 * set or add. The adds create an ArrayList when needed, but removeItem and getItem expect a list
 * to be there already.
 */
package com.bw.diary.app;

import android.content.Context;
import android.view.View;

import com.bw.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter base over a list of T. Every change of the list notifies the RecyclerView.
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /**
     * Held by reference: setData keeps the caller's list, and later adds and removes change that
     * same list.
     */
    private List<T> mDataSet;

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        // The old size is the first new position; e.g. 3 rows plus 2 added reports positions 3 and
        // 4.
        int start = mDataSet.size();
        mDataSet.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void addItem(T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.add(item);
        // The new item is last, so its position is size - 1.
        notifyItemInserted(mDataSet.size() - 1);
    }

    public void removeItem(int position) {
        // position must be 0 to getCount() - 1; later items shift down by one, which
        // notifyItemRemoved mirrors.
        mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public abstract class ViewHolder extends BaseAdapter<?>.ViewHolder {

        public ViewHolder(int id) {
            super(id);
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
