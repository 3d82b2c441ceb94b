/*
 * Lists completed groups with their phase progress, start date and time, and price. Deleting a
 * group takes two taps: the first delete button reveals a second button, and only a tap on that
 * second button sends the group id to the listener. A single lastClickTime is shared by every row.
 * So a confirm tap within a second of any earlier reported confirm is dropped, whichever row the
 * earlier one came from.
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
import com.bw.diary.im.chat.entity.DoneGroupBean;

import java.util.ArrayList;
import java.util.List;

public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.ViewHolder> {
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击的时间间隔
    /**
     * Time of the last reported confirm tap, in milliseconds. Starting at 0 lets the first tap
     * through.
     */
    private long lastClickTime = 0L;
    private List<DoneGroupBean.GroupsBean> mData = new ArrayList<>();
    private POSClickListener mPOSClickListener;
    public void setPOSClickListener(POSClickListener listener) {
        mPOSClickListener = listener;
    }


    public CompleteAdapter() {
    }

    @NonNull
    @Override
    public CompleteAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_complete, parent, false);
        return new ViewHolder(view);
    }

    public void setNewData(List<DoneGroupBean.GroupsBean> data) {
        // Keeps the caller's list by reference instead of copying it, so the caller's later
        // changes appear on the next redraw. null becomes an empty list.
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final DoneGroupBean.GroupsBean item = mData.get(position);
        holder.name.setText(item.getName());

        // For example, current phase 2 of a total of 5 gives "第2/5期" (phase 2 of 5).
        holder.PhaseNum.setText("第" + item.getCurrentPhaseNum() + "/" + item.getTotalPhaseNum() + "期");
        holder.time.setText(item.getStartDate() + "   " + item.getStartTime());
        // A positive price is shown in grey as a price per person per phase. Zero or a negative
        // price shows "免费" (free) in red.
        if (item.getSinglePrice() > 0) {
            holder.singlePrice.setTextColor(0xff999999);
            holder.singlePrice.setText(item.getSinglePrice() + "元/人/期");
        } else {
            holder.singlePrice.setTextColor(0xffdb1e1e);
            holder.singlePrice.setText("免费");
        }
        // Every bind resets the row to its first step with the confirm button hidden, so a
        // recycled holder never shows another row's revealed confirm.
        holder.delete_btn.setVisibility(View.VISIBLE);
        holder.delete_btn_show.setVisibility(View.GONE);
        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.delete_btn_show.setVisibility(View.VISIBLE);
                // The confirm listener is attached on the first tap and captures this bind's item,
                // so the id it sends belongs to the row currently shown.
                holder.delete_btn_show.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击间隔
                        if (System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME) {
                            return;
                        } else {
                            // Only reported taps update lastClickTime. With taps at 400 ms and
                            // 1200 ms after a report, the first is dropped and the second is sent
                            // and restarts the timer.
                            if (mPOSClickListener != null)
                                mPOSClickListener.Pos("" + item.getId());
                            lastClickTime = System.currentTimeMillis();
                        }
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private TextView PhaseNum; //期数
        private TextView time; //时间
        private TextView singlePrice; //花费
        private ImageView delete_btn;   //删除按钮
        private ImageView delete_btn_show;   //删除按钮

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            PhaseNum = itemView.findViewById(R.id.phase_num);
            time = itemView.findViewById(R.id.time);
            singlePrice = itemView.findViewById(R.id.singlePrice);
            delete_btn = itemView.findViewById(R.id.delete_btn);
            delete_btn_show = itemView.findViewById(R.id.delete_btn_show);
        }
    }

    public interface POSClickListener {
        /**
         * Receives the group id as a string.
         */
        void Pos(String Id);
    }
}
