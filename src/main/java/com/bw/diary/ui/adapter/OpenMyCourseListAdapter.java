/*
 * Shows the user's own courses in pages, with title, learner count, section count and cover image.
 * setNewData replaces the list on page 1 and appends on later pages. It also records whether the
 * latest page was short. That flag controls a footer view shown only on the last row. Tapping a
 * row opens the audio study detail for that course.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.UserCourseListBean;
import com.bw.diary.ui.activity.AudioStudyDetailsActivity;
import com.bw.diary.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class OpenMyCourseListAdapter extends RecyclerView.Adapter<OpenMyCourseListAdapter.ViewHolder> {

    private List<UserCourseListBean.DataDTO> mData = new ArrayList<>();

    private boolean isPl = false;

    /**
     * Reflects only the most recently loaded page, and is read only when binding the final row.
     */
    boolean isDown = false;


    public interface POSClickListener {
        void Pos(String answer);
    }


    // 声明一个监听器
    private POSClickListener mPOSClickListener;

    // 提供一个公共的 setter 方法
    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_my_course, parent, false);
        return new ViewHolder(inflate);
    }

    public void setNewData(List<UserCourseListBean.DataDTO> data,int page){
        if (page == 1){
            mData.clear();
        }
        // Fewer than 10 items means no more pages. For example, a page of 4 sets isDown to true
        // and shows the footer, while a full page of 10 sets it to false.
        isDown = data.size()<10?true :false;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserCourseListBean.DataDTO publicCourseDTO = mData.get(position);
        holder.name_tv.setText(publicCourseDTO.getName());
        holder.learnerNum.setText(publicCourseDTO.getLearnerNum() + "人 已学习");
        holder.sectionNum.setText(publicCourseDTO.getSectionNum() + "");
        GlideUtil.setImage(holder.pic_iv.getContext(),holder.pic_iv,publicCourseDTO.getIcon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The course id is passed as a string, with an empty string as the second value.
                AudioStudyDetailsActivity.start(v.getContext(),publicCourseDTO.getId()+"","");
            }
        });
        // Only the final row can show the footer. Every other row hides it explicitly, because a
        // recycled holder may still have it visible from an earlier bind.
        if (position == mData.size()-1){
            holder.down.setVisibility(isDown ? View.VISIBLE : View.GONE);
        }else {
            holder.down.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 :mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name_tv;//标题
        private TextView learnerNum;//已学习人数
        private TextView sectionNum;//节量
        private ImageView pic_iv;//图片和头像
        private TextView down;


        public ViewHolder(@NonNull View view) {
            super(view);
            name_tv = view.findViewById(R.id.name_tv);
            learnerNum = view.findViewById(R.id.learnerNum);
            sectionNum  =view.findViewById(R.id.sectionNum);
            pic_iv = view.findViewById(R.id.pic_iv);
            down = view.findViewById(R.id.down);
        }
    }

}
