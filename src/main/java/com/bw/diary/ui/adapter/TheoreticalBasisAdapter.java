/*
 * Lists a growth plan's skills as an icon and a name, and opens a BasicTheoryDialog for the tapped
 * skill. setNewData replaces the whole list, turning null into an empty list, and refreshes every
 * row. Each bind loads the icon, sets the name and attaches a click handler that captures that
 * row's skill item.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GrowthPlanDetailNewBean;
import com.bw.diary.ui.dialog.BasicTheoryDialog;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class TheoreticalBasisAdapter extends RecyclerView.Adapter<TheoreticalBasisAdapter.ViewHolder> {
    private List<GrowthPlanDetailNewBean.DataDTO.SkillsDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;


    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theoretical_basis, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Replaces the list instead of appending to it, so the caller must pass the complete set of
     * skills each time.
     */
    public void setNewData(List<GrowthPlanDetailNewBean.DataDTO.SkillsDTO> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mData = list;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GrowthPlanDetailNewBean.DataDTO.SkillsDTO item = mData.get(position);

        GlideUtil.loadImg(holder.circle.getContext(), item.getIcon(), 1, holder.circle);
        // A null or empty name becomes an empty string before it reaches the label.
        holder.name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The dialog receives the whole skill item captured at bind time, so it shows the
              // data the row was last bound with.
              new BasicTheoryDialog.Builder(holder.itemView.getContext(), item).show();
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns 0 when no list has been set, so a null list is never sized.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView circle;
        private TextView name;

        public ViewHolder(View view) {
            super(view);
            //在这里findviewbyid
            this.circle = (ImageView) view.findViewById(R.id.circle);
            this.name = (TextView) view.findViewById(R.id.name);
        }
    }

    public interface POSClickListener {
        void Pos(int position);
    }
}
