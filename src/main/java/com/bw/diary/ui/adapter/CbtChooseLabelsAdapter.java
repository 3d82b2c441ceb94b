/*
 * Shows a list of label strings as tappable chips and keeps the selected positions and their label
 * text in two sets. Each tap runs addOrRemove, which toggles the chip, updates both sets, reports
 * the change to OnItemClickListener and redraws. When answerType is 1, a tap first clears both
 * sets, so only one label stays selected. setData resets all selection state but does not redraw,
 * so the caller must notify the adapter after it.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.utils.LanguageUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 思维工具Adapter
 *
 */

public class CbtChooseLabelsAdapter extends RecyclerView.Adapter<CbtChooseLabelsAdapter.ViewHolder> {
    private List<String> list;

    /**
     * Static, so every instance of this adapter shares one selection set, and setData on any
     * instance clears it for all.
     */
    public static Set<Integer> positionSet = new HashSet<>();
    /**
     * Holds the label text of each selected position, kept in step with positionSet.
     */
    public Set<String>checkTYpeNameSet = new HashSet<>();

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;

    /**
     * 1 means single choice; any other value lets labels be toggled on and off freely.
     */
    public int answerType;


    public CbtChooseLabelsAdapter(Context context, OnItemClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public void setData(List<String> data) {
        // Empties the previously supplied list object itself before replacing it, so a caller
        // still holding that list sees it emptied.
        if (this.list != null) {
            this.list.clear();
        }

        if (positionSet != null) {
            positionSet.clear();
        }

        if (checkTYpeNameSet != null) {
            checkTYpeNameSet.clear();
        }
        this.list = data;
    }

    @Override
    public CbtChooseLabelsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CbtChooseLabelsAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_cbt_classificationcabels_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final CbtChooseLabelsAdapter.ViewHolder holder, final int position) {

        if (positionSet.contains(position)) {
            holder.labelsRl.setBackgroundResource(R.drawable.cbt_tv_bg_green);
            holder.labelsTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.labelsRl.setBackgroundResource(R.drawable.cbt_tv_bg_green_light);
            holder.labelsTv.setTextColor(mContext.getResources().getColor(R.color.common_gray));
        }
        // Each label string is passed through LanguageUtils before display.
        holder.labelsTv.setText(LanguageUtils.newInstance().getMyString(list.get(position)));
        // With no listener given, no click handler is attached and the chips cannot be selected.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so the chip's current place in the layout
                    // is used rather than the one it had when bound.
                    int pos = holder.getLayoutPosition();
                    addOrRemove(pos);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private void addOrRemove(int pos) {
        // In single-choice mode both sets are cleared first, so the check below never finds pos
        // and the tap always selects; a chip cannot be unselected.
        if(answerType==1){
            positionSet.clear();
            checkTYpeNameSet.clear();
        }

        if (positionSet.contains(pos)) {
            // Set has no remove(int), so pos is boxed and the value is removed, not an index.
            positionSet.remove(pos);
            checkTYpeNameSet.remove(list.get(pos));
            mOnItemClickListener.OnLabelsItemClick(false, pos);
        } else {
            // With answerType 0, tapping rows 1, 3, then 1 leaves {3} and reports (true,1),
            // (true,3), (false,1).
            positionSet.add(pos);
            checkTYpeNameSet.add(list.get(pos));
            mOnItemClickListener.OnLabelsItemClick(true, pos);
        }
        // A full redraw repaints every chip from the sets.
        notifyDataSetChanged();
    }

    private void remove(int pos) {
        if (positionSet.contains(pos)) {
            positionSet.remove(pos);
            checkTYpeNameSet.remove(list.get(pos));
            mOnItemClickListener.OnLabelsItemClick(false, pos);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the label text and its background container from the inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView labelsTv;
        RelativeLayout labelsRl;

        public ViewHolder(View itemView) {
            super(itemView);
            labelsTv = (TextView) itemView.findViewById(R.id.tv_labels);
            labelsRl = (RelativeLayout) itemView.findViewById(R.id.rl_labels);
        }
    }

    public interface OnItemClickListener {
        /**
         * Called after both sets are updated, with whether the position is now selected.
         */
        void OnLabelsItemClick(Boolean isChecked, int position);
    }

}
