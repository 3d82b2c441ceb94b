/*
 * Wraps one View built elsewhere as a RecyclerView list of at most one item; the row exists only
 * while a view is set.
 */
package com.bw.diary.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CustomViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private View customView;

    public CustomViewAdapter() {
    }

    public CustomViewAdapter(View customView) {
        this.customView = customView;
    }

    /**
     * Does not notify the RecyclerView, so a caller that changes the view must notify before the
     * item count is read again.
     */
    public void setCustomView(View customView) {
        this.customView = customView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder wraps the same View instance, so there is nothing to inflate or bind.
        return new CustomViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 不需要绑定数据，因为只有一个自定义的View
    }

    @Override
    public int getItemCount() {
        // Zero items when no view is set, which keeps onCreateViewHolder from being asked to wrap
        // null.
        return customView == null ? 0 : 1;
    }

    static class CustomViewHolder extends RecyclerView.ViewHolder {
        public CustomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
