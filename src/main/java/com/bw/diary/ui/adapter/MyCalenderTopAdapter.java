/*
 * Keeps the whole list of plans handed to setNewData but reports at most MAX_ROWS of them, so only
 * the first two plans in list order are bound and shown by name.
 */
package com.bw.diary.ui.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.net.okhttputil.bean.UserGrowthPlanDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 进行中的计划: the names of the user's running plans, at most two rows (the page has a "more").
 */
public class MyCalenderTopAdapter extends RecyclerView.Adapter<MyCalenderTopAdapter.ViewHolder> {

    /**
     * Cap on visible rows, applied in getItemCount.
     */
    private static final int MAX_ROWS = 2;

    private final List<UserGrowthPlanDataBean.DataBean.PlansBean> mData = new ArrayList<>();

    public void setNewData(List<UserGrowthPlanDataBean.DataBean.PlansBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(0xFF333333);
        // 12 dp of padding on every side, e.g. 36 px at density 3.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position is always below MAX_ROWS here, so only the first two entries are ever read.
        holder.text.setText(mData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // Five plans give 2 rows, one plan gives 1, and an empty or null list gives 0.
        return Math.min(mData.size(), MAX_ROWS);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
