/*
 * Renders a row of series titles in which the index held in check is drawn as selected, with a
 * colored bold title and a visible indicator view. A tap only passes the row's current position to
 * the registered listener. The adapter never changes check on a tap, so the highlight moves only
 * when setCheck is called.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.SeriesListBean;
import com.bw.diary.utils.DensityUtils;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

public class StudyRecommendAdapter extends RecyclerView.Adapter<StudyRecommendAdapter.StudyHolder> {
    public List<SeriesListBean.DataDTO> data;
    public Context context;
    public Activity activity;
    public StudyOnCLickListener studyOnCLickListener;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted until
     * setCheck runs.
     */
    public int check=-1;
    public void setStudyOnCLickListener(StudyOnCLickListener studyOnCLickListener) {
        this.studyOnCLickListener = studyOnCLickListener;
    }
    public StudyRecommendAdapter(Context context, Activity activity, List<SeriesListBean.DataDTO> data) {
        this.context = context;
        this.data = data;
        this.activity=activity;
    }
    /**
     * Redraws every row because both the previously highlighted row and the new one must be
     * rebound.
     */
    public void setCheck(int check){
        this.check=check;
        this.notifyDataSetChanged();
    }

    public void setNotifyData(List<SeriesListBean.DataDTO> data) {
        if (null != this.data || this.data.size()> 0) {
            this.data.clear();
        }
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }


    @NonNull
    @Override
    public StudyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_study_recommend_title, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudyHolder holder, int position) {
        holder.title.setText(""+data.get(position).name);
        // Each branch sets color, typeface and indicator visibility, so a recycled row that was
        // highlighted is fully reset when it binds to another position.
        if (check==position){
            holder.title.setTextColor(Color.parseColor("#31C5CA"));
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.view_select.setVisibility(View.VISIBLE);
        }else {
            holder.title.setTextColor(Color.parseColor("#666666"));
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.view_select.setVisibility(View.GONE);
        }
        // Every row gets 14dp as the second margin value; the third is 12dp for the last title and
        // 24dp for the rest, so with five titles only position 4 uses 12dp.
        if (data.size() - 1 == position) {

            DensityUtils.setMargins(holder.layout_study, 0, ScreenUtils.dip2px(holder.itemView.getContext(), 14), ScreenUtils.dip2px(holder.itemView.getContext(), 12), 0);
        } else {

            DensityUtils.setMargins(holder.layout_study, 0, ScreenUtils.dip2px(holder.itemView.getContext(), 14), ScreenUtils.dip2px(holder.itemView.getContext(), 24), 0);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (studyOnCLickListener!=null){
                    // Reads the holder's position at tap time rather than the position captured at
                    // bind time, so the index stays correct if rows moved after binding.
                    int pos = holder.getLayoutPosition();
                    studyOnCLickListener.study(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data==null||data.size()==0?0:data.size();
    }

    class StudyHolder extends RecyclerView.ViewHolder {

        TextView title;
        View view_select;
        RelativeLayout layout_study;


        public StudyHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            view_select = itemView.findViewById(R.id.view_select);
            layout_study = itemView.findViewById(R.id.layout_study);
        }

    }

    /**
     * Receives the index of the tapped title.
     */
    public interface StudyOnCLickListener {
        void study(int  pos);
    }
}
