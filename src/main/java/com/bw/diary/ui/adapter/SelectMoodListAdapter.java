/*
 * Shows mood entries as tappable chips and lets the user pick several of them. The picks are kept
 * in a list of the entries' texts, not their positions. Each tap toggles the tapped text in that
 * list, rebinds the row, then hands the list to the listener. Because matching is by text, picks
 * survive setNewData replacing the rows, and rows that share a text are highlighted together.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.MoodListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectMoodListAdapter extends RecyclerView.Adapter<SelectMoodListAdapter.ViewHolder> {
    /**
     * Optional; when null, taps still change the selection but nothing is reported.
     */
    private POSClickListener mPOSClickListener;
    private List<MoodListBean.DataDTO> mData = new ArrayList<>();
    /**
     * Holds picked texts in tap order. The listener gets this same instance, so later taps change
     * the list it was given.
     */
    private List<String> select = new ArrayList<>();
    private boolean isPl = false;


    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_mood, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Copies the rows into the adapter's own list, so `data` must be non-null. The selection is
     * kept, not cleared.
     */
    public void setNewData(List<MoodListBean.DataDTO> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoodListBean.DataDTO item = mData.get(position);
        // Picked rows get black text and the outlined background; others get grey text and the
        // other background, both keyed on `select.contains`.
        holder.name.setTextColor(select.contains(item.getText()) ? 0xFF000000: 0xFF666666);
        holder.bg_llyt.setBackgroundResource(select.contains(item.getText()) ? R.drawable.bg_radius_1_line_333333: R.drawable.bg_radius_3_50ffffff);
        holder.name.setText(item.getText());
        holder.bg_llyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches act as a plain toggle. With an empty list the text is added;
                // tapping "Calm" twice adds it and then removes it.
                if (select.size()>0){
                    if (select.contains(item.getText())){
                        //有了
                        select.remove(item.getText());
                    }else{
                        //没有 就是添加
                        select.add(item.getText());
                    }
                }else{
                    select.add(item.getText());
                }

                // Only this position is rebound, so it picks up the new colours and background.
                notifyItemChanged(position);
                if (mPOSClickListener!=null){
                    mPOSClickListener.Pos(select);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // `mData` is created at construction and never reassigned, so this is just its size.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private LinearLayout bg_llyt;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            bg_llyt = view.findViewById(R.id.bg_llyt);
        }
    }


    public interface POSClickListener {
        public void Pos(List<String> select);
    }

}
