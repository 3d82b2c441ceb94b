/*
 * Lists the items of one schedule day, each with a status icon, a done-text and a name. The
 * isUnlock flag is fixed when the adapter is built, so the icon depends on that flag and on each
 * item's isDone. Clicks on an item report its layout position through StudyOnCLickListener if one
 * was set before binding.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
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
import com.bw.diary.net.okhttputil.bean.DayWeekBean;

import java.util.List;

public class StudyCalendarShowAdapter extends RecyclerView.Adapter<StudyCalendarShowAdapter.StudyHolder> {


    public StudyOnCLickListener studyOnCLickListener;

    public void setStudyOnCLickListener(StudyOnCLickListener studyOnCLickListener) {
        this.studyOnCLickListener = studyOnCLickListener;
    }

    public Context context;
    public List<DayWeekBean.Content> content;
    public Activity activity;
    /**
     * Copied once from the day bean as a primitive, so changing the bean afterwards does not
     * change this adapter's rows.
     */
    private  boolean isUnlock;
    public StudyCalendarShowAdapter(Context context, Activity activity, List<DayWeekBean.Content> content,boolean isUnlock) {
        this.context = context;
        this.content=content;
        this.activity = activity;
        this.isUnlock = isUnlock;
    }


    @NonNull
    @Override
    public StudyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_study_calendar_show,parent,false));
    }

    @Override
    public void onBindViewHolder(StudyHolder holder, int position) {

        // Locked days always show icon_renwu_unlocked, whatever isDone says, and unlocked days
        // pick the finish or unfinish icon from isDone. For example, isUnlock false with isDone
        // true still shows icon_renwu_unlocked.
        if (isUnlock){
            if (content.get(position).isDone){
                holder.img_finish.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_renwu_finish));
            }else {
                holder.img_finish.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_renwu_unfinish));
            }
        }else {
            holder.img_finish.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_renwu_unlocked));
        }


        // The empty-string prefix shows a null doneStr or name as the text "null".
        holder.tv_finish.setText(""+content.get(position).doneStr);
        holder.tv_date.setText(""+content.get(position).name);
        // Without a listener at bind time the row gets no click handler. With one, the position is
        // read when tapped.
        if(studyOnCLickListener != null) {
            holder.layout_kebiao.setOnClickListener(view -> {
                int position1 = holder.getLayoutPosition();
                    studyOnCLickListener.zhineng(position1);
            });
        }
    }



    @Override
    public int getItemCount() {
        // Null content from the day bean yields zero rows instead of an exception.
        if (content == null || content.size() == 0) {
            return 0;
        } else {
            return content.size();
        }
    }

    class StudyHolder extends RecyclerView.ViewHolder {
        private ImageView img_finish;
        private TextView tv_date;
        private TextView tv_finish;
        private RelativeLayout layout_kebiao;
        public StudyHolder(@NonNull View itemView) {
            super(itemView);
            img_finish=itemView.findViewById(R.id.img_finish);
            tv_date=itemView.findViewById(R.id.tv_date);
            tv_finish=itemView.findViewById(R.id.tv_finish);
            layout_kebiao=itemView.findViewById(R.id.layout_kebiao);

        }
    }
    public interface StudyOnCLickListener{
        void zhineng(int position);
    }


}
