/*
 * Lists training camps by name and shows a check mark on the camp whose id equals select. Because
 * select holds a camp id and not a list position, the mark stays on the same camp across paging.
 * setNewData replaces the rows on page 1 and appends on later pages. A click hands the tapped camp
 * to XiLieOnClickListener.
 */
package com.bw.diary.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.TrainingCampBean;

import java.util.List;

public class TrainAdapter extends RecyclerView.Adapter<TrainAdapter.LocationHolder> {

    public Context context;
    /**
     * Id of the camp to mark; -1 marks nothing unless some camp has id -1.
     */
    public int select = -1;
    public List<TrainingCampBean.DataDTO> data;
    public XiLieOnClickListener xiLieOnClickListener;

    public void setXiLieOnClickListener(XiLieOnClickListener xiLieOnClickListener) {
        this.xiLieOnClickListener = xiLieOnClickListener;
    }

    public TrainAdapter(Context context, List<TrainingCampBean.DataDTO> data, int select) {
        this.context = context;
        this.data = data;
        this.select = select;
    }

    /**
     * Mutates the constructor's list in place, so that list must be mutable and stays shared with
     * the caller. Example: page 1 with 10 camps, then page 2 with 5, gives 15 rows.
     */
    public void setNewData(List<TrainingCampBean.DataDTO> data, int pageIndex) {
        if (pageIndex == 1) {
            this.data.clear();
            this.data.addAll(data);
        } else {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LocationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationHolder(LayoutInflater.from(context).inflate(R.layout.item_choice_xunlianying, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocationHolder holder, int position) {
        holder.tv_name.setText(data.get(position).name + "");
        // Compares with the item's id, so setSelect takes a camp id and the mark lands on that
        // camp wherever it sits in the list.
        if (select == data.get(position).id) {
            holder.img_select.setVisibility(View.VISIBLE);
        } else {
            holder.img_select.setVisibility(View.GONE);
        }
        // The handler goes on layout_loc, not on itemView, and it is attached only when a listener
        // exists at bind time.
        if (xiLieOnClickListener != null)
            holder.layout_loc.setOnClickListener((view) -> {
                // Uses the holder's layout position at click time, so the camp passed on matches
                // the row as it is currently laid out.
                int layoutPosition = holder.getLayoutPosition();
                xiLieOnClickListener.xilie(data.get(layoutPosition));
            });
    }

    @Override
    public int getItemCount() {
        return data == null || data.size() == 0 ? 0 : data.size();
    }

    class LocationHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public RelativeLayout layout_loc;
        public ImageView img_select;

        public LocationHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            layout_loc = itemView.findViewById(R.id.layout_loc);
            img_select = itemView.findViewById(R.id.img_select);
        }
    }

    public interface XiLieOnClickListener {
        void xilie(TrainingCampBean.DataDTO dataDTO);
    }
}
