/*
 * Shows a day-by-day schedule in which each outer row prints a date and hosts its own vertical
 * RecyclerView of that day's items. Binding a row builds a fresh StudyCalendarShowAdapter from the
 * day's content and isUnlock flag, and the public field keeps whichever inner adapter was bound
 * last. Taps on a row's layout_kebiao report the row position through StudyOnCLickListener, which
 * must be set before rows are bound.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.DayWeekBean;
import com.bw.diary.utils.RcyUtils;

import java.util.List;

public class StudyCalendarAdapter extends RecyclerView.Adapter<StudyCalendarAdapter.StudyHolder> {


    public StudyOnCLickListener studyOnCLickListener;

    public void setStudyOnCLickListener(StudyOnCLickListener studyOnCLickListener) {
        this.studyOnCLickListener = studyOnCLickListener;
    }

    public Context context;
    public List<DayWeekBean.DataDTO> scheduel;
    public Activity activity;
    public StudyCalendarAdapter(Context context, Activity activity, List<DayWeekBean.DataDTO> scheduel) {
        this.context = context;
        this.scheduel = scheduel;
        this.activity = activity;
    }


    @NonNull
    @Override
    public StudyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_study_calendar,parent,false));
    }

    /**
     * Overwritten on every bind, so it refers only to the most recently bound row's inner adapter,
     * not to any particular day.
     */
    public StudyCalendarShowAdapter studyCalendarShowAdapter;
    @Override
    public void onBindViewHolder(StudyHolder holder, int position) {

        holder.tv_date.setText(""+scheduel.get(position).date);

        studyCalendarShowAdapter=new StudyCalendarShowAdapter(context,activity,scheduel.get(position).content,scheduel.get(position).isUnlock);
        holder.rcy_calendar.setAdapter(studyCalendarShowAdapter);
        // The click handler is attached only if a listener is set at bind time. The position is
        // read at click time with getLayoutPosition rather than taken from the bind argument.
        if(studyOnCLickListener != null) {
            holder.layout_kebiao.setOnClickListener(view -> {
                int position1 = holder.getLayoutPosition();
                    studyOnCLickListener.zhineng(position1);
            });
        }





    }



    @Override
    public int getItemCount() {
        if (scheduel == null || scheduel.size() == 0) {
            return 0;
        } else {
            return scheduel.size();
        }
    }

    class StudyHolder extends RecyclerView.ViewHolder {
       private TextView tv_date;
       private RelativeLayout layout_kebiao;
        private RecyclerView rcy_calendar;
        public StudyHolder(@NonNull View itemView) {
            super(itemView);
            tv_date=itemView.findViewById(R.id.tv_date);
            layout_kebiao=itemView.findViewById(R.id.layout_kebiao);
            rcy_calendar=itemView.findViewById(R.id.rcy_calendar);

            // The layout manager is set once per holder from the activity, while the inner adapter
            // is replaced on each bind.
            rcy_calendar.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(activity));

        }
    }
    public interface StudyOnCLickListener{
        void zhineng(int position);
    }


}
