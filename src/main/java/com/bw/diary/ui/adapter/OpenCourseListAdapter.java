/*
 * Shows public course cards with title, learner count, section count, rounded cover image and a
 * price label. setNewData always replaces the whole list. Tapping a card records a tracking event
 * and then opens that course's detail page.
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
import com.bw.diary.net.okhttputil.bean.CourseIndexBean;
import com.bw.diary.ui.activity.OpenStudyDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.PointEvent;
import com.bw.diary.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OpenCourseListAdapter extends RecyclerView.Adapter<OpenCourseListAdapter.ViewHolder> {

    private List<CourseIndexBean.DataDTO.PublicCourseDTO> mData = new ArrayList<>();

    private boolean isPl = false;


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
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_course, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Clears before adding, so each call fully replaces the list; data must not be null.
     */
    public void setNewData(List<CourseIndexBean.DataDTO.PublicCourseDTO> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CourseIndexBean.DataDTO.PublicCourseDTO publicCourseDTO = mData.get(position);
        holder.name_tv.setText(publicCourseDTO.getName());
        holder.learnerNum.setText(publicCourseDTO.getLearnerNum() + "人 已学习");
        holder.sectionNum.setText(publicCourseDTO.getSectionNum() + "");
        // The corner radius is 3dp, converted to pixels for the image's own display density.
        GlideUtil.loadImg(holder.pic_iv.getContext(),publicCourseDTO.getIcon(), ScreenUtils.dip2px(holder.pic_iv.getContext(),3),holder.pic_iv);
        // Prices above 0 and below 1 use the pattern "0.00", so 0.5 becomes "0.50"; under "#.00"
        // it would become ".50". Prices of 1 or more use "#.00", so 12.5 becomes "12.50". A price
        // of 0 or less shows the limited-time-free label.
        if (publicCourseDTO.getPrice() > 0) {
            if (publicCourseDTO.getPrice() < 1) {
                DecimalFormat df = new DecimalFormat("0.00");
                String priceDf = df.format(publicCourseDTO.getPrice());
                holder.price_tv.setText("￥" + priceDf );
            }else {
                DecimalFormat df = new DecimalFormat("#.00");
                String priceDf = df.format(publicCourseDTO.getPrice());
                holder.price_tv.setText("￥" + priceDf );
            }
        }else {
            holder.price_tv.setText("限时免费");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tracking event is logged before navigation, once on each tap.
                PointEvent.newInstance().ck_hygkk_details();
                // The numeric id is turned into a string by concatenating it with an empty string.
                OpenStudyDetailsActivity.start(v.getContext(),publicCourseDTO.getId()+"","",0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 :mData.size();
    }

    /**
     * Holds the card's views, each looked up once when the card is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView name_tv;//标题
        private TextView learnerNum;//已学习人数
        private TextView sectionNum;//节量
        private ImageView pic_iv;//图片和头像
        private TextView price_tv;//价格


        public ViewHolder(@NonNull View view) {
            super(view);
            name_tv = view.findViewById(R.id.name_tv);
            learnerNum = view.findViewById(R.id.learnerNum);
            sectionNum  =view.findViewById(R.id.sectionNum);
            pic_iv = view.findViewById(R.id.pic_iv);
            price_tv = view.findViewById(R.id.price_tv);
        }
    }

}
