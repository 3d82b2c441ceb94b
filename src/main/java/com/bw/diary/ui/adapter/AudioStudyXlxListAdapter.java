/*
 * Shows public courses as cards with name, learner count, section count, an icon with rounded
 * corners and a price label, using the item_open_audio layout. setNewData discards earlier rows,
 * copies the new ones and redraws everything. A tap records a PointEvent click, then opens
 * AudioStudyDetailsActivity with the course id as a string. The stored POSClickListener is not
 * called anywhere in this code.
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
import com.bw.diary.net.okhttputil.bean.CourseIndexBean;
import com.bw.diary.ui.activity.AudioStudyDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AudioStudyXlxListAdapter extends RecyclerView.Adapter<AudioStudyXlxListAdapter.ViewHolder>
{
    private List<CourseIndexBean.DataDTO.PublicCourseDTO> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    private boolean isPl =false;
    public void setPOSClickListener( POSClickListener POSClickListener ){
        mPOSClickListener = POSClickListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_audio, parent ,false);
        return new ViewHolder(view);
    }

    public void setNewData(List<CourseIndexBean.DataDTO.PublicCourseDTO> data)
    {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final CourseIndexBean.DataDTO.PublicCourseDTO item = mData.get(position);
        holder.name_tv.setText(item.getName());
        holder.learnerNum.setText(item.getLearnerNum()+"人 已学习");
        holder.sectionNum.setText(""+item.getSectionNum());
        // The radius passed to GlideUtil is 3 dp, converted to pixels through ScreenUtils using
        // the image view's context.
        GlideUtil.loadImg(holder.pic_iv.getContext(),item.getIcon(), ScreenUtils.dip2px(holder.pic_iv.getContext(),3),holder.pic_iv);

        // The label depends on the price: 0.8 gives "￥0.80" through "0.00", 25 gives "￥25.00"
        // through "#.00", and 0 or below shows the free text.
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
                // The id is turned into a string by concatenation, and an empty string is passed
                // as the third argument.
                AudioStudyDetailsActivity.start(view.getContext(),item.getId()+"","");
            }
        });


    }

    @Override
    public int getItemCount() {
        return mData == null?0:mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name_tv,learnerNum,sectionNum,price_tv;
        private ImageView pic_iv;

        public ViewHolder(View view) {
            super(view);
            name_tv = view.findViewById(R.id.name_tv);
            learnerNum = view.findViewById(R.id.learnerNum);
            sectionNum = view.findViewById(R.id.sectionNum);
            price_tv = view.findViewById(R.id.price_tv);
            pic_iv = view.findViewById(R.id.pic_iv);
        }
    }


    /**
     * Declares a callback that takes a course id as a string.
     */
    public interface POSClickListener{
        void Pos(String id);
    }
}
