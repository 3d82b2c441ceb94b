/*
 * Shows a numbered list of plan rows, each with a title, a time and up to four tag labels.
 * setNewData copies the given rows into the adapter's own list and redraws everything.
 * onBindViewHolder then reads that list by position and fills one recycled row.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.ui.activity.GrowthPlanDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GrowthPlanDetailHAdapter extends RecyclerView.Adapter<GrowthPlanDetailHAdapter.ViewHolder> {
    /**
     * Owned by the adapter and never replaced, only cleared and refilled. Changes a caller makes
     * to its own list later are not seen until setNewData is called again.
     */
    private List<GrowthPlanDetailBean.DataBean.rows> mData = new ArrayList<>();
    private GrowthPlanDetailHAdapter.POSClickListener mPOSClickListener;
    private boolean isPl = false;

    public void setPOSClickListener(GrowthPlanDetailHAdapter.POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    @Override
    public GrowthPlanDetailHAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获得视图
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_plan_detail_s1, parent, false);
        return new GrowthPlanDetailHAdapter.ViewHolder(view);
    }

    /**
     * Clears before adding, so each call replaces the rows rather than appending. A null argument
     * makes ArrayList.addAll throw, after the old rows are already gone.
     */
    public void setNewData(List<GrowthPlanDetailBean.DataBean.rows> mData) {
        this.mData.clear();
        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(GrowthPlanDetailHAdapter.ViewHolder holder, int position) {
        GrowthPlanDetailBean.DataBean.rows item = mData.get(position);
        // The shown number is one-based: position 0 shows "1" and position 4 shows "5".
        // Concatenating with "" turns the int into text, so setText is not given an int resource
        // id.
        holder.number.setText(position + 1 + "");
        holder.title.setText(item.getTitle());
        holder.time.setText(item.getTime());

        // All four tag containers are hidden first because holders are recycled. A view that last
        // showed four tags would otherwise keep stale tags when bound to a row with fewer.
        holder.tag_llyt1.setVisibility(View.GONE);
        holder.tag_llyt2.setVisibility(View.GONE);
        holder.tag_llyt3.setVisibility(View.GONE);
        holder.tag_llyt4.setVisibility(View.GONE);
        // The four checks are independent and each reveals one slot. With two items, only the size
        // > 1 and size > 0 checks pass, so slots 1 and 2 show items 0 and 1. Items past the fourth
        // are never shown, and a null list leaves every slot hidden.
        if (item.getItems() != null) {
            if (item.getItems().size() > 3) {
                holder.tag_llyt4.setVisibility(View.VISIBLE);
                holder.tag4.setText(item.getItems().get(3));
            }
            if (item.getItems().size() > 2) {
                holder.tag_llyt3.setVisibility(View.VISIBLE);
                holder.tag3.setText(item.getItems().get(2));
            }
            if (item.getItems().size() > 1) {
                holder.tag_llyt2.setVisibility(View.VISIBLE);
                holder.tag2.setText(item.getItems().get(1));
            }
            if (item.getItems().size() > 0) {
                holder.tag_llyt1.setVisibility(View.VISIBLE);
                holder.tag1.setText(item.getItems().get(0));
            }
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than throwing when the list is null.
        return mData == null ? 0 : mData.size();
    }

    public interface POSClickListener {
        void Pos(String ID);
    }

    /**
     * Looks up every child view once per inflated row, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView number, title, time;
        private TextView tag1, tag2, tag3, tag4;
        private LinearLayout tag_llyt1, tag_llyt2, tag_llyt3, tag_llyt4;

        public ViewHolder(View view) {
            super(view);
            number = (TextView) view.findViewById(R.id.number);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            tag_llyt1 = (LinearLayout) view.findViewById(R.id.tag_llyt1);
            tag_llyt2 = (LinearLayout) view.findViewById(R.id.tag_llyt2);
            tag_llyt3 = (LinearLayout) view.findViewById(R.id.tag_llyt3);
            tag_llyt4 = (LinearLayout) view.findViewById(R.id.tag_llyt4);
            tag1 = (TextView) view.findViewById(R.id.tag1);
            tag2 = (TextView) view.findViewById(R.id.tag2);
            tag3 = (TextView) view.findViewById(R.id.tag3);
            tag4 = (TextView) view.findViewById(R.id.tag4);
        }
    }


}
