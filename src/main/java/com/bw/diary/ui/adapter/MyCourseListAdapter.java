/*
 * Shows the user's courses page by page, each row with a name, learner count, cover image and
 * series badge. Tapping a row opens StudyDetailsActivity for that course. setNewData clears the
 * list for page 1 or appends, and records whether the page just loaded was short. That flag shows
 * a footer only on the last row.
 */
package com.bw.diary.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserCourseListBean;
import com.bw.diary.ui.activity.StudyDetailsActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCourseListAdapter extends RecyclerView.Adapter<MyCourseListAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    public interface POSClickListener {
        void Pos(String id);
    }

    private List<UserCourseListBean.DataDTO> mData = new ArrayList<>();
    private boolean isPl = false;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_video_course, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Set by every setNewData call: true when the latest page had fewer than 10 items, which ends
     * the data.
     */
    boolean isDown = false;

    public void setNewData(List<UserCourseListBean.DataDTO> mData, int pg){
        if(pg == 1){   this.mData.clear(); }
        // For example, page 1 with 10 items sets false. Page 2 with 4 items then sets true, giving
        // 14 rows with the footer on the row at index 13. A null list throws here.
        isDown = mData.size() < 10;

        this.mData.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserCourseListBean.DataDTO item = mData.get(position);

        holder.name_tv.setText(item.getName());
        // The count is shown followed by a fixed suffix text.
        holder.learnerNum.setText(item.getLearnerNum() + "人 已学习");
        GlideUtil.setImage(holder.pic_iv.getContext(), holder.pic_iv, item.getIcon());
        // The series badge shows only when the series value is above 0.
        holder.series.setVisibility(item.getSeries() > 0 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the course detail screen with the id as a String, an empty string and 0.
                StudyDetailsActivity.start(v.getContext(), item.getId()+"", "", 0);
            }
        });

        // Every row other than the last hides the footer explicitly. A recycled holder that was
        // last may be reused in the middle, and the full refresh after appending rebinds the old
        // last row.
        if(position == mData.size() - 1){
            holder.down.setVisibility(isDown ? View.VISIBLE : View.GONE);
        }else {
            holder.down.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name_tv;
        private TextView learnerNum;
        private TextView series;
        private TextView down;
        private ImageView pic_iv;

        public ViewHolder(View view) {
            super(view);
            name_tv = (TextView) view.findViewById(R.id.name_tv);
            learnerNum = (TextView) view.findViewById(R.id.learnerNum);
            series =  (TextView) view.findViewById(R.id.series);
            down =  (TextView) view.findViewById(R.id.down);
            pic_iv =  (ImageView) view.findViewById(R.id.pic_iv);
        }
    }
}
