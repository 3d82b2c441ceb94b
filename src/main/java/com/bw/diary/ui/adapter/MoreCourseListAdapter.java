/*
 * Lists courses page by page, with a name, learner count, section count, a cover image with
 * rounded corners, and a price. Page 1 replaces the list and later pages append to it. A page
 * shorter than 10 items is taken as the last one. That shows the `down` view under the final item.
 * Tapping an item opens the course detail screen with the course id.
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
import com.bw.diary.ui.activity.OpenStudyDetailsActivity;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MoreCourseListAdapter extends RecyclerView.Adapter<MoreCourseListAdapter.ViewHolder> {

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener mPOSClickListener) {
        this.mPOSClickListener = mPOSClickListener;
    }

    private List<UserCourseListBean.DataDTO> mData = new ArrayList<>();

    private boolean isPl = false;
    /**
     * True once the latest page returned fewer than 10 items. It is read only when binding the
     * last position.
     */
    boolean isDown = false;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder viewHolder = new ViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_open_my_course, viewGroup, false));
        return viewHolder;
    }

    /**
     * `mPage == 1` clears earlier pages first, so a refresh does not duplicate items. `data` must
     * be non-null. For example, pages of 10 then 7 give 17 items, and `isDown` becomes true after
     * the second page.
     */
    public void setNewData(List<UserCourseListBean.DataDTO> data, int mPage) {

        if (mPage == 1) {
            mData.clear();
        }
        isDown =(data.size()>=10?false:true);
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final UserCourseListBean.DataDTO item = mData.get(position);

        holder.name_tv.setText(item.getName());
        holder.learnerNum.setText( item.getLearnerNum()+ "人 已学习");
        holder.sectionNum.setText(item.getSectionNum() + "");
        GlideUtil.loadImg(holder.pic_iv.getContext(),item.getIcon(), ScreenUtils.dip2px(holder.pic_iv.getContext(),3),holder.pic_iv);
        // A price of 0 or less shows the "限时免费" label instead of an amount.
        if (item.getPrice()>0) {
            // Prices below 1 use "0.00" so 0.5 prints as "￥0.50". The "#.00" pattern used for
            // larger prices would print ".50" with no leading zero. 12.5 prints as "￥12.50" either
            // way.
            if (item.getPrice()<1){
                holder.price_tv.setText("￥"+new DecimalFormat("0.00").format(item.getPrice()));
            }else {
                holder.price_tv.setText("￥"+new DecimalFormat("#.00").format(item.getPrice()));
            }



        } else {
            holder.price_tv.setText("限时免费");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed as a string, with an empty second argument and 0 for the third.
                OpenStudyDetailsActivity.start(v.getContext(), item.getId() + "","",0);

            }
        });

        // Only the last row can show `down`, and every other row hides it. Otherwise a recycled
        // holder that was once last would keep showing it.
        if (position==mData.size()-1){
            holder.down.setVisibility(isDown?View.VISIBLE:View.GONE);
        }else {
            holder.down.setVisibility(View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView pic_iv;

        private TextView name_tv;
        private TextView learnerNum;
        private TextView sectionNum;
        private TextView down;
        private TextView price_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name_tv = itemView.findViewById(R.id.name_tv);
            learnerNum = itemView.findViewById(R.id.learnerNum);
            sectionNum = itemView.findViewById(R.id.sectionNum);
            pic_iv = itemView.findViewById(R.id.pic_iv);
            down = itemView.findViewById(R.id.down);
            price_tv = itemView.findViewById(R.id.price_tv);

        }
    }


    public interface POSClickListener {
        void Pos(String message);


    }
}
