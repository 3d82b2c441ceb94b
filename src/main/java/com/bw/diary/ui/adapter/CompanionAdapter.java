/*
 * Shows courses as cards with a cover image, title, brief, learner count, section count and type
 * label, and opens a details screen when a card is tapped. The list passed to the constructor is
 * kept by reference. setNotifyData empties and refills that same list, then rebinds every row. The
 * type string of each course selects both the label background and the details screen that opens.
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
import com.bw.diary.net.okhttputil.bean.AllCourseBean;
import com.bw.diary.ui.activity.AudioCompanionDetailsActivity;
import com.bw.diary.ui.activity.CompanionDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;

public class CompanionAdapter extends RecyclerView.Adapter<CompanionAdapter.StudyHolder> {
    public Context context;
    /**
     * This is the caller's list object, not a copy. Both binding and setNotifyData work on it
     * directly.
     */
    public List<AllCourseBean.DataDTO> data;
    public CompanionOnCLickListener companionOnCLickListener;


    public void setStudyOnCLickListener(CompanionOnCLickListener studyOnCLickListener) {
        this.companionOnCLickListener = studyOnCLickListener;
    }

    public CompanionAdapter(Context context, List<AllCourseBean.DataDTO> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Clears the held list and then appends the new items, so the list object the caller passed in
     * is emptied and refilled instead of replaced.
     */
    public void setNotifyData(List<AllCourseBean.DataDTO> dashanBeans) {
        if (data != null || data.size() > 0) {
            data.clear();
        }
        data.addAll(dashanBeans);
        notifyDataSetChanged();
    }

    @Override
    public StudyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_study, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StudyHolder holder, int position) {
        // Passes the 3dip value converted to pixels for the current screen together with the cover
        // URL.
        GlideUtil.loadImg(context, data.get(position).icon, ScreenUtils.dip2px(context, 3f), holder.img_study);
        holder.tv_title_study.setText(data.get(position).name + "");//标题
        holder.tv_kecheng_study.setText(data.get(position).brief + "");//简介
        holder.tv_xuexi_study.setText(data.get(position).learnerNum + "人学习过");//人数
        holder.tv_count_study.setText("共" + data.get(position).sectionNum + "讲");//次数
        holder.tv_type_kecheng.setText(data.get(position).courseType + "");
        // Types "0" to "3" each pick a label background. type must be non-null because equals is
        // called on it.
        if (data.get(position).type.equals("0")) {
            holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_fe8589_study);
        } else if (data.get(position).type.equals("1")) {
            holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_f58735_study);
        } else if (data.get(position).type.equals("2")) {
            holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_e8e8f4_study);
        } else if (data.get(position).type.equals("3")) {
            holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_faf6ea_study);
        }
        // Only types "0" and "1" open a screen: "0" opens the plain details and "1" opens the
        // audio details, each given the course id as text. A tap on any other type does nothing.
        holder.layout_study.setOnClickListener(view -> {
            if (data.get(position).type.equals("0")) {
                CompanionDetailsActivity.start(context, data.get(position).id + "");
            } else if (data.get(position).type.equals("1")) {
                AudioCompanionDetailsActivity.start(context, data.get(position).id + "");
            }
        });
    }


    @Override
    public int getItemCount() {
        if (data == null || data.size() == 0)
            return 0;
        else
            return data.size();
    }

    class StudyHolder extends RecyclerView.ViewHolder {
        ImageView img_study;
        TextView tv_kecheng_study;
        TextView tv_title_study;
        TextView tv_xuexi_study;
        TextView tv_count_study;
        TextView tv_type_kecheng;
        RelativeLayout layout_study;

        public StudyHolder(View itemView) {
            super(itemView);
            img_study = itemView.findViewById(R.id.img_study);
            tv_title_study = itemView.findViewById(R.id.tv_title_study);
            tv_kecheng_study = itemView.findViewById(R.id.tv_kecheng_study);
            tv_xuexi_study = itemView.findViewById(R.id.tv_xuexi_study);
            tv_count_study = itemView.findViewById(R.id.tv_count_study);
            layout_study = itemView.findViewById(R.id.layout_study);
            tv_type_kecheng = itemView.findViewById(R.id.tv_type_kecheng);
        }
    }

    public interface CompanionOnCLickListener {
        void companion();
    }
}
