/*
 * Shows each skill as an icon and a name in item_psychological_skills rows, and opens
 * SkillDetailsActivity with the skill's id when a row is tapped. Data arrives only through
 * setNewData, which swaps the list and redraws every row.
 */
package com.bw.diary.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GrowthPlanDetailNewBean;
import com.bw.diary.ui.activity.SkillDetailsActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class PsychologicalSkillsAdapter extends RecyclerView.Adapter<PsychologicalSkillsAdapter.ViewHolder> {

    /**
     * Starts as an empty list so the adapter can be attached before any data arrives.
     */
    private List<GrowthPlanDetailNewBean.DataDTO.SkillsDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        this.mPOSClickListener = POSClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_psychological_skills, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A null list becomes a new empty one, so mData is never null after this call. A non-null list
     * is kept by reference, not copied.
     */
    public void setNewData(List<GrowthPlanDetailNewBean.DataDTO.SkillsDTO> mData) {
        this.mData = mData == null ? new ArrayList<>() : mData;
        // Rebinds every row, since no finer change is worked out.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        GrowthPlanDetailNewBean.DataDTO.SkillsDTO classType = mData.get(position);

        GlideUtil.loadImg(holder.circle.getContext(), classType.getIcon(),1,holder.circle);
        // A null or empty name is shown as an empty string.
        holder.name.setText(TextUtils.isEmpty(classType.getName())?"":classType.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the skill captured when this row was bound.
                SkillDetailsActivity.start(v.getContext(), classType.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the icon and name views, looked up once per row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView circle;
        private TextView name;

        public ViewHolder(View view) {
            super(view);
            circle = (ImageView) view.findViewById(R.id.circle);
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    public interface POSClickListener {
        void Pos(int pos);
    }
}
