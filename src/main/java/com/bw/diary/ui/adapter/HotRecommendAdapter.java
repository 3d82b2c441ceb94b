/*
 * Shows recommended course groups as cards, each with a nested vertical list of that group's
 * items. onBindViewHolder sets the group name and rotates among three backgrounds by position. It
 * then gives the card's inner RecyclerView a new StudyItemAdapter built from the group's items.
 * setNotifyData replaces the whole list in place and redraws.
 */
package com.bw.diary.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.CourseKeChengBean;
import com.bw.diary.utils.RcyUtils;

import java.util.ArrayList;
import java.util.List;

public class HotRecommendAdapter extends RecyclerView.Adapter<HotRecommendAdapter.StudyHolder> {

    public Context context;
    public List<CourseKeChengBean.Recommend> data;
    public Activity activity;
    public StudyOnCLickListener studyOnCLickListener;
    /**
     * Replaced on every bind, so it holds only the adapter of the card bound most recently.
     */
    public StudyItemAdapter studyItemAdapter;

    public void setStudyOnCLickListener(StudyOnCLickListener studyOnCLickListener) {
        this.studyOnCLickListener = studyOnCLickListener;
    }

    public HotRecommendAdapter(Context context, Activity activity, List<CourseKeChengBean.Recommend> data) {
        this.context = context;
        this.data = data;
        this.activity = activity;
    }

    /**
     * Empties the held list in place and copies the new entries into it. A list passed to the
     * constructor therefore changes too, and data must not be null because addAll does not accept
     * null.
     */
    public void setNotifyData(List<CourseKeChengBean.Recommend> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        } else if (this.data.size() > 0) {
            this.data.clear();
        }
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public StudyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(StudyHolder holder, int position) {
        // Concatenating with "" turns name into a String, so a null name shows as the text "null".
        holder.title.setText("" + data.get(position).name);

        // Backgrounds repeat every three rows; for example, position 4 gives 4 % 3 = 1 and so the
        // second background.
        if (position % 3 == 0) {
            holder.layout_study.setBackgroundResource(R.drawable.bg_hot_recommend_one);
        } else if (position % 3 == 1) {
            holder.layout_study.setBackgroundResource(R.drawable.bg_hot_recommend_two);
        } else if (position % 3 == 2) {
            holder.layout_study.setBackgroundResource(R.drawable.bg_hot_recommend_three);
        }

        // Each bind builds a fresh inner adapter from this group's items instead of reusing the
        // holder's old one.
        studyItemAdapter = new StudyItemAdapter(context, activity, data.get(position).items);
        holder.rcy_hot.setAdapter(studyItemAdapter);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for both a null list and an empty list.
        return data != null && data.size() != 0 ? data.size() : 0;
    }

    class StudyHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView rcy_hot;
        RelativeLayout layout_study;

        public StudyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            layout_study = itemView.findViewById(R.id.layout_study);
            rcy_hot = itemView.findViewById(R.id.rcy_hot);
            // StudyHolder is an inner class, so it can use the adapter's activity. The layout
            // manager is set once per holder, when the holder is created.
            rcy_hot.setLayoutManager(RcyUtils.getLinearManagerVERTICAL(activity));
        }
    }


    public interface StudyOnCLickListener {
        void study();
    }
}
