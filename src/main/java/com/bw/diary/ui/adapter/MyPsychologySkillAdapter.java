/*
 * Shows an unpaged list of skills from a plan review, using the same row layout as the psychology
 * list: icon, name, level and progress. setNewData swaps in the whole list and treats null as
 * empty. Tapping a row opens SkillDetailsActivity with the skill id turned into a string.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.PlanReviewBean;
import com.bw.diary.ui.activity.SkillDetailsActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPsychologySkillAdapter extends RecyclerView.Adapter<MyPsychologySkillAdapter.ViewHolder> {

    private List<PlanReviewBean.DataDTO.SkillsDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener POSClickListener) {
        mPOSClickListener = POSClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_psychology, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the caller's list itself rather than a copy; null becomes an empty list so
     * getItemCount returns 0.
     */
    public void setNewData(List<PlanReviewBean.DataDTO.SkillsDTO> data) {
        mData = (data == null) ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlanReviewBean.DataDTO.SkillsDTO dataBean = mData.get(position);
        GlideUtil.loadImg(holder.bgm.getContext(),dataBean.getIcon(),10,holder.bgm);
        holder.name.setText(dataBean.getName());
        holder.text.setText("Lv." + dataBean.getLevel());
        // The max is set before the progress so the progress is clamped to this skill's total, not
        // to a total left on a recycled row.
        holder.mProgressBar.setMax(dataBean.getTotalNum());
        holder.mProgressBar.setProgress(dataBean.getCurNum());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id becomes text by joining it with an empty string, so 42 is passed as "42".
                SkillDetailsActivity.start(v.getContext(),dataBean.getId()+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * This layout's `down` view is not looked up here, so rows from this adapter never change it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView text;
        private ImageView bgm;
        private ProgressBar mProgressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            text = itemView.findViewById(R.id.text);
            bgm = itemView.findViewById(R.id.bgm);
            mProgressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    public interface POSClickListener {
        void Pos(int position);
    }
}
