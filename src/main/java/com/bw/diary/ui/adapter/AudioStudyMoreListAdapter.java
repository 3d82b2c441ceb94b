/*
 * Shows a user's courses page by page as cards with name, learner count, section count, a rounded
 * icon and a price label. setNewData either starts a fresh list or appends to it, and it records
 * whether the latest page was short; binding then shows the "down" text only under the last row. A
 * tap records a PointEvent click and opens AudioStudyDetailsActivity for that course.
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
import com.bw.diary.ui.activity.AudioStudyDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AudioStudyMoreListAdapter extends RecyclerView.Adapter<AudioStudyMoreListAdapter.ViewHolder>
{
    private List<UserCourseListBean.DataDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl =false;
    public void setPOSClickListener( POSClickListener POSClickListener ){
        mPOSClickListener = POSClickListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_more_audio, parent ,false);
        return new ViewHolder(view);
    }

    /**
     * pages == 1 clears before appending, and isDown is true when the incoming page holds fewer
     * than 10 items. For example, page 1 with 10 items leaves isDown false; page 2 with 4 items
     * sets it true and gives 14 rows. The flag reflects only the latest call, so an empty page
     * also sets it true.
     */
    public void setNewData(List<UserCourseListBean.DataDTO> data ,int pages){
        if (pages==1)
            mData.clear();
        isDown = data.size()<10;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Written by setNewData and read during binding to decide whether the last row shows the
     * "down" view.
     */
    boolean isDown = false;
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final UserCourseListBean.DataDTO item = mData.get(position);
        holder.name_tv.setText(item.getName());
        holder.learnerNum.setText(item.getLearnerNum()+"人 已学习");
        holder.sectionNum.setText(""+item.getSectionNum());
        GlideUtil.loadImg(holder.pic_iv.getContext(),item.getIcon(), ScreenUtils.dip2px(holder.pic_iv.getContext(),3),holder.pic_iv);
        // Same price rule as the other course cards: a positive price below 1 is formatted as
        // "0.00", so 0.3 shows "0.30", a price of 1 or more uses "#.00", and zero or less shows
        // the free text.
        if (item.getPrice()>0) {
            if (item.getPrice() < 1)
                holder.price_tv.setText("￥" + new DecimalFormat("0.00").format(item.getPrice()));
            else
                holder.price_tv.setText("￥" + new DecimalFormat("#.00").format(item.getPrice()));
        }else{
            holder.price_tv.setText("限时免费");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointEvent.newInstance().ck_jpypk_details();
                AudioStudyDetailsActivity.start(view.getContext(),item.getId()+"","");
            }
        });

        // Only the last row may show the "down" view. Every other row sets it to GONE because
        // holders are recycled and could otherwise keep a VISIBLE state from an earlier last row.
        if (position==mData.size()-1){
            holder.down.setVisibility(isDown?View.VISIBLE:View.GONE);

        }else {
            holder.down.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null?0:mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name_tv,learnerNum,sectionNum,price_tv,down;
        private ImageView pic_iv;

        public ViewHolder(View view) {
            super(view);
            name_tv = view.findViewById(R.id.name_tv);
            learnerNum = view.findViewById(R.id.learnerNum);
            sectionNum = view.findViewById(R.id.sectionNum);
            price_tv = view.findViewById(R.id.price_tv);
            pic_iv = view.findViewById(R.id.pic_iv);
            down = view.findViewById(R.id.down);

        }
    }


    /**
     * Declares a callback that takes a course id as a string.
     */
    public interface POSClickListener{
        void Pos(String id);
    }
}
