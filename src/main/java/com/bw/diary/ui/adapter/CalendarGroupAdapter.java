/*
 * Shows a list of group entries, each with its start and end time, a signed-up count against a
 * member limit, and the leader's name and avatar, and marks one row at a time as shown. setNewData
 * replaces the list and redraws every row. A row tap clears the show flag on every entry, sets it
 * on the tapped one and redraws. During binding, the shown entry gets the highlighted background
 * and is passed to the registered POSClickListener, so the show flag on the data beans is the only
 * selection state.
 */
package com.bw.diary.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bw.diary.R;
import com.bw.diary.net.okhttputil.bean.GroupListByDateBean;
import com.bw.diary.utils.GlideUtil;
import com.bw.diary.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CalendarGroupAdapter extends RecyclerView.Adapter<CalendarGroupAdapter.ViewHolder> {

    /**
     * Holds the very list given to setNewData, so the show flags written on tap land in the
     * caller's beans.
     */
    private List<GroupListByDateBean.DataBean> mData = new ArrayList<>();

    private POSClickListener mPOSClickListener;

    public void setPOSClickListener(POSClickListener listener) {
        this.mPOSClickListener = listener;
    }

    public interface POSClickListener {
        /**
         * Called with the shown entry each time its row is bound, not only once per tap.
         */
        void Pos(GroupListByDateBean.DataBean dataBean);
    }

    @NonNull
    @Override
    public CalendarGroupAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_front_preselection, parent, false);
        return new CalendarGroupAdapter.ViewHolder(view);
    }


    @SuppressLint({"NotifyDataSetChanged"})
    public void setNewData(List<GroupListByDateBean.DataBean> list) {
        // A null list becomes an empty one, so binding and getItemCount never meet null.
        if (list == null) {
            mData = new ArrayList<>();
        } else {
            mData = list;

        }
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final CalendarGroupAdapter.ViewHolder holder, final int position) {
        final GroupListByDateBean.DataBean item = mData.get(position);
        holder.startTime.setText(TextUtils.isEmpty(item.getStartTime()) ? "" : item.getStartTime());
        // The "end" suffix is always appended, so an empty end time shows the suffix alone.
        holder.endTime.setText((TextUtils.isEmpty(item.getEndTime()) ? "" : item.getEndTime()) + "结束");

        if (item.getMembers() != null) {
            // For example, 3 members and a limit of 5 show "已报名3/5"; a null member list counts as
            // 0.
            holder.memberNum.setText("已报名" + item.getMembers().size() + "/" + item.getMemberNum());
        } else {
            holder.memberNum.setText("已报名0/" + item.getMemberNum());
        }
        // getLeader() is used without a null check, so every entry must carry a leader.
        holder.name.setText(item.getLeader().getName());

        // A null or empty avatar is passed on as an empty string, together with the default head
        // drawable.
        GlideUtil.setImage(holder.iv_mine_image1, TextUtils.isEmpty(item.getLeader().getAvatar()) ? "" : item.getLeader().getAvatar(), R.drawable.mine_detaful_head);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loop also clears the tapped item, so the toggle that follows always sets it
                // to true: a tap selects a row and never deselects it, and at most one entry is
                // shown.
                for (GroupListByDateBean.DataBean bean : mData) {
                    bean.setShow(false);
                }
                item.setShow(!item.isShow());
                // Rebinding every row repaints all backgrounds and reports the newly shown entry
                // to the listener.
                notifyDataSetChanged();
            }

        });
        // The listener runs from binding, so it fires again whenever the shown row is rebound, for
        // example after scrolling or another redraw.
        if (item.isShow()) {
            if (mPOSClickListener != null) {
                mPOSClickListener.Pos(item);
            }
        }
        holder.group_llyt.setBackgroundResource(item.isShow() ? R.drawable.bg_radius_4_group_ffc64b : R.drawable.bg_radius_4_group_ffc64b1);


    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up the item_front_preselection views once per holder so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView startTime;
        private TextView endTime;
        private TextView memberNum;
        private TextView name;
        private CircleImageView iv_mine_image1;
        private LinearLayout group_llyt;

        public ViewHolder(View view) {
            super(view);
            startTime = view.findViewById(R.id.startTime);
            endTime = view.findViewById(R.id.endTime);
            memberNum = view.findViewById(R.id.memberNum);
            iv_mine_image1 = view.findViewById(R.id.iv_mine_image1);
            name = view.findViewById(R.id.name);
            group_llyt = view.findViewById(R.id.group_llyt);

        }
    }
}
