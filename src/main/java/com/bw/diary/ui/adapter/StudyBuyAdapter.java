/*
 * Shows course cards from AllCourseBean entries with image, title, brief, time studied, section
 * count and a type tag coloured by type code. setNotifyData pages into the caller's own list: page
 * 1 replaces it and later pages append. A tap routes by cmodule first and type second to one of
 * five detail screens, passing the course id as a string.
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
import com.bw.diary.ui.activity.AudioStudyDetailsActivity;
import com.bw.diary.ui.activity.CompanionDetailsActivity;
import com.bw.diary.ui.activity.OpenStudyDetailsActivity;
import com.bw.diary.ui.activity.StudyDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class StudyBuyAdapter extends RecyclerView.Adapter<StudyBuyAdapter.StudyHolder> {


    /**
     * Stored for callers but not invoked by this adapter.
     */
    public StudyOnCLickListener studyOnCLickListener;

    public void setStudyOnCLickListener(StudyOnCLickListener studyOnCLickListener) {
        this.studyOnCLickListener = studyOnCLickListener;
    }

    public Context context;
    public List<AllCourseBean.DataDTO> data;
    public StudyBuyAdapter(Context context, List<AllCourseBean.DataDTO> data) {
        this.context = context;
        this.data=data;

    }
    /**
     * Page 1 clears and then adds, so reloading page 1 with ten items leaves ten rows, and page 2
     * with ten more gives twenty. Any page other than 1 appends, including 0.
     */
    public void setNotifyData(List<AllCourseBean.DataDTO> data,int page) {
        if (page==1){
            this.data.clear();
            this.data.addAll(data);
        }else {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StudyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_study,parent,false));
    }


    @Override
    public void onBindViewHolder(@NonNull StudyHolder holder, int position) {
        GlideUtil.loadImg(context,data.get(position).icon, ScreenUtils.dip2px(context,3),holder.img_study);
        holder.tv_title_study.setText(""+data.get(position).name);
        holder.tv_kecheng_study.setText(""+data.get(position).brief);
        // totalTime is parsed as a whole number of seconds. 0 reads as 0 minutes, 1 to 59 show in
        // seconds, and 60 or more are converted to whole minutes by truncation, so 125 becomes 2.
        // Negative values fall into the seconds branch, and a non-numeric string throws
        // NumberFormatException.
        if (Integer.parseInt(data.get(position).totalTime)==0){
            holder.tv_xuexi_study.setText("已学习"+data.get(position).totalTime+"分钟");
        }else if (Integer.parseInt(data.get(position).totalTime)<60){
            holder.tv_xuexi_study.setText("已学习"+data.get(position).totalTime+"秒");
        }else {
            holder.tv_xuexi_study.setText("已学习"+TimeUnit.SECONDS.toMinutes(Integer.parseInt(data.get(position).totalTime))+"分钟");
        }

        holder.tv_count_study.setText("共"+data.get(position).sectionNum+"讲");
        // Unlike StudyAdapter, the tag text is always set, even when courseType is empty.
        holder.tv_type_kecheng.setText(""+data.get(position).courseType);
        // Picks the background from type codes "0" to "3", using the same drawables as
        // StudyAdapter.
        if (data.get(position).type.equals("0")){
            holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_fe8589_study);
        }else if (data.get(position).type.equals("1")){
            holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_f58735_study);
        }else if (data.get(position).type.equals("2")){
            holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_e8e8f4_study);
        }else  if (data.get(position).type.equals("3")){
            holder.tv_type_kecheng.setBackgroundResource(R.drawable.bg_radius_3_faf6ea_study);
        }
        holder.layout_study.setOnClickListener(view -> {

            // cmodule "0" uses the course detail screens, and types "1" and "3" both go to the
            // audio screen. Any other cmodule goes to the companion screens, where only types "0"
            // and "1" navigate. A null cmodule or type throws on equals.
            if (data.get(position).cmodule.equals("0")){
                if (data.get(position).type.equals("0")) {
                    OpenStudyDetailsActivity.start(context,""+data.get(position).id,"",4);
                } else if (data.get(position).type.equals("1")){
                    AudioStudyDetailsActivity.start(context,""+data.get(position).id,"");

                }else if (data.get(position).type.equals("2")) {
                    StudyDetailsActivity.start(context,""+data.get(position).id,"",4);

                }else  if (data.get(position).type.equals("3")) {
                    AudioStudyDetailsActivity.start(context,""+data.get(position).id,"");

                }
            }else {
                if (data.get(position).type.equals("0")) {
                    CompanionDetailsActivity.start(context,""+data.get(position).id);
                } else if (data.get(position).type.equals("1")){
                    AudioCompanionDetailsActivity.start(context,""+data.get(position).id);

                }
            }

        });

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        if (data == null || data.size() == 0) {
            return 0;
        } else {
            return data.size();
        }
    }

    /**
     * Holds the seven views written by onBindViewHolder, looked up once per inflated row.
     */
    class StudyHolder extends RecyclerView.ViewHolder {
        ImageView img_study;
        TextView tv_title_study;
        TextView tv_kecheng_study;
        TextView tv_xuexi_study;
        TextView  tv_count_study;
        RelativeLayout layout_study;
        TextView tv_type_kecheng;

        public StudyHolder(@NonNull View itemView) {
            super(itemView);
            img_study=itemView.findViewById(R.id.img_study);
            tv_title_study=itemView.findViewById(R.id.tv_title_study);
            tv_kecheng_study=itemView.findViewById(R.id.tv_kecheng_study);
            tv_xuexi_study=itemView.findViewById(R.id.tv_xuexi_study);
            tv_count_study=itemView.findViewById(R.id.tv_count_study);
            layout_study=itemView.findViewById(R.id.layout_study);
            tv_type_kecheng=itemView.findViewById(R.id.tv_type_kecheng);

        }
    }
    public interface StudyOnCLickListener{
        void study();
    }

}
