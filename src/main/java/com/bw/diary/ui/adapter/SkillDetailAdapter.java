/*
 * Shows each skill record as a horizontal row built in code, with the record's name on the left
 * and its time on the right; setNewData replaces the list and refreshes all rows.
 */
package com.bw.diary.ui.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.net.okhttputil.bean.UserSoulSkillDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of a soul skill: what was done (name) and when (time), one row each.
 */
public class SkillDetailAdapter extends RecyclerView.Adapter<SkillDetailAdapter.ViewHolder> {

    private final List<UserSoulSkillDetailBean.DataBean.RowsBean> mData = new ArrayList<>();

    public void setNewData(List<UserSoulSkillDetailBean.DataBean.RowsBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        // LinearLayout defaults to horizontal, so the two TextViews sit side by side.
        LinearLayout row = new LinearLayout(parent.getContext());
        // Only vertical padding of 12 dp; rows reach the list's edges.
        row.setPadding(0, padding, 0, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        name.setTextColor(0xFF333333);
        // Width 0 with weight 1 gives the name all the width the time does not take, pushing the
        // time to the right end and letting long names wrap instead of overlapping it.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView time = new TextView(parent.getContext());
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        time.setTextColor(0xFF999999);
        // Added without params, so it wraps its content.
        row.addView(time);
        return new ViewHolder(row, name, time);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserSoulSkillDetailBean.DataBean.RowsBean item = mData.get(position);
        holder.name.setText(item.getName());
        // Time is shown as the string the record carries, with no formatting.
        holder.time.setText(item.getTime());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;

        ViewHolder(LinearLayout view, TextView name, TextView time) {
            super(view);
            this.name = name;
            this.time = time;
        }
    }
}
